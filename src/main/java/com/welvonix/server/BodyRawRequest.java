/*
 * Holds the paging, date, category, province, price and text filters plus the sort order of an
 * event search as a plain mutable bean. In this code, JsonUtil.Update and JsonUtil.SearchServer
 * fill it, and JsonUtil.toJSon turns it into the JSON request body. Every getter returns the
 * stored value as is, and every setter overwrites it without any check.
 */
package com.welvonix.server;

public class BodyRawRequest {
    private int page;
    private int pageSize;
    /**
     * Date strings are kept exactly as given; nothing here checks their format.
     */
    private String updatedFrom;
    private String updatedUntil;
    private String startFrom;
    /**
     * These are boxed Booleans, so null means not set; toJSon adds them with JSONObject.put, which
     * drops a key whose value is null.
     */
    private Boolean includeOccurring;
    private OrderBy orderBy;
    /**
     * The setters store the caller's array reference itself, so later changes to that array show
     * up here.
     */
    private int[] categoryIds;
    private Boolean free;
    private int[] provinceIds;
    private String filterSearch;

    /**
     * This is a non-static inner class, so it can only be created from an existing request, as in
     * bodyRawRequest.new OrderBy().
     */
    public class OrderBy{
        private int fieldName;
        private int orderBy;

        public int getFieldName() {
            return fieldName;
        }

        public void setFieldName(int fieldName) {
            this.fieldName = fieldName;
        }

        public int getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(int orderBy) {
            this.orderBy = orderBy;
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUpdatedFrom() {
        return updatedFrom;
    }

    public void setUpdatedFrom(String updatedFrom) {
        this.updatedFrom = updatedFrom;
    }

    public String getUpdatedUntil() {
        return updatedUntil;
    }

    public void setUpdatedUntil(String updatedUntil) {
        this.updatedUntil = updatedUntil;
    }

    public String getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(String startFrom) {
        this.startFrom = startFrom;
    }

    public Boolean getIncludeOccurring() {
        return includeOccurring;
    }

    public void setIncludeOccurring(Boolean includeOccurring) {
        this.includeOccurring = includeOccurring;
    }

    public OrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public int[] getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(int[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public int[] getProvinceIds() {
        return provinceIds;
    }

    public void setProvinceIds(int[] provinceIds) {
        this.provinceIds = provinceIds;
    }

    public String getFilterSearch() {
        return filterSearch;
    }

    public void setFilterSearch(String filterSearch) {
        this.filterSearch = filterSearch;
    }
}
