/*
 * Builds event search request bodies and turns them into JSON text for the server. Update and
 * SearchServer fill a fresh BodyRawRequest with page 1, their own page size and the given filters,
 * and toJSon then serializes it. isNullOrEmpty is a string test used by the parser.
 */
package com.welvonix.server;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Every request built here asks for the first page; Update uses 10 results per page, while
     * SearchServer uses a fixed 30.
     */
    private static final int page =1;
    private static final int pageSize = 10;

    @Nullable
    public static String toJSon(BodyRawRequest rawRequest){
        String json;

        try  {
            // orderBy, categoryIds and provinceIds must be non-null. Only JSONException is caught,
            // so a null one throws a NullPointerException to the caller.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("page", rawRequest.getPage());
            jsonObj.put("pageSize", rawRequest.getPageSize());

            // JSONObject.put with a null value drops the key, so any date filter, free or
            // includeOccuring left null is absent from the body.
            jsonObj.put("updatedFrom", rawRequest.getUpdatedFrom());
            jsonObj.put("updatedUntil", rawRequest.getUpdatedUntil());
            jsonObj.put("startFrom", rawRequest.getStartFrom());
            jsonObj.put("includeOccuring", rawRequest.getIncludeOccurring());

            JSONObject jsonOrderBy = new JSONObject();
            jsonOrderBy.put("fieldName", rawRequest.getOrderBy().getFieldName());
            jsonOrderBy.put("orderBy", rawRequest.getOrderBy().getOrderBy());
            jsonObj.put("orderBy", jsonOrderBy);


            JSONArray categoryIdsArray = new JSONArray();
            for (int i=0; i < rawRequest.getCategoryIds().length; i++) {
                categoryIdsArray.put(rawRequest.getCategoryIds()[i]);
            }
            jsonObj.put("categoryIds", categoryIdsArray);

            jsonObj.put("free", rawRequest.getFree());

            JSONArray provinceIdsArray = new JSONArray();
            for (int i=0; i < rawRequest.getProvinceIds().length; i++) {
                provinceIdsArray.put(rawRequest.getProvinceIds()[i]);
            }
            jsonObj.put("provinceIds", provinceIdsArray);

            // filterSearch is sent under the key "term". Update never sets it, so its bodies carry
            // no term key.
            jsonObj.put("term", rawRequest.getFilterSearch());

            json=  jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     *
     * @param choice 0 - filter by updatedFrom; 1 - filter by updatedUntil;
     *               2 - filter by startFrom; other - no date filter
     * @param provinceIds Filter by provinces
     * @return Body request with by types of search
     */
    public static BodyRawRequest Update(int choice, String src, int fieldName, int orderByValue, int[] categoryIds, Boolean free, int[] provinceIds){
        // In Update, every branch sets page size 10 and free, and choice only decides which date
        // field receives src. For example, choice 1 puts src in updatedUntil, and any value other
        // than 0 to 2 ignores src. includeOccurring is always true here.
        BodyRawRequest bodyRawRequest = new BodyRawRequest();
        bodyRawRequest.setPage(page);

        bodyRawRequest.setIncludeOccurring(true);

        switch (choice){

            case 0:
                bodyRawRequest.setPageSize(pageSize);
                bodyRawRequest.setFree(free);
                bodyRawRequest.setUpdatedFrom(src);
                break;

            case 1:
                bodyRawRequest.setPageSize(pageSize);
                bodyRawRequest.setFree(free);
                bodyRawRequest.setUpdatedUntil(src);
                break;

            case 2:
                bodyRawRequest.setPageSize(pageSize);
                bodyRawRequest.setFree(free);
                bodyRawRequest.setStartFrom(src);
                break;

            default:
                bodyRawRequest.setPageSize(pageSize);
                bodyRawRequest.setFree(free);

        }


        BodyRawRequest.OrderBy orderBy = bodyRawRequest.new OrderBy();
        orderBy.setFieldName(fieldName);
        orderBy.setOrderBy(orderByValue);
        bodyRawRequest.setOrderBy(orderBy);

        bodyRawRequest.setCategoryIds(categoryIds);

        bodyRawRequest.setProvinceIds(provinceIds);


        return bodyRawRequest;
    }

    public static BodyRawRequest SearchServer(int fieldName, int orderByValue, int[] categoryIds, Boolean free, int[] provinceIds, String filterSearch){

        // Unlike Update, this sets no date filter and leaves includeOccurring null, so toJSon
        // omits that key.
        BodyRawRequest bodyRawRequest = new BodyRawRequest();

        bodyRawRequest.setPage(page);
        bodyRawRequest.setPageSize(30);
        bodyRawRequest.setFree(free);

        BodyRawRequest.OrderBy orderBy = bodyRawRequest.new OrderBy();
        orderBy.setFieldName(fieldName);
        orderBy.setOrderBy(orderByValue);
        bodyRawRequest.setOrderBy(orderBy);

        bodyRawRequest.setCategoryIds(categoryIds);

        bodyRawRequest.setProvinceIds(provinceIds);

        bodyRawRequest.setFilterSearch(filterSearch);

        return bodyRawRequest;
    }

    public static boolean isNullOrEmpty(String text){
        // True for an empty string or the text "null" in any case, for example "NULL". A null
        // argument throws NullPointerException.
        return text.equalsIgnoreCase("null")||text.length()==0;
    }
}
