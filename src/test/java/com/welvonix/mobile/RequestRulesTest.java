/*
 * Checks the JSON body that WelvoNix.RawRequest builds for each list (0 recent, 1 next, 2 free),
 * each direction and each cache state, after Splash has filled the database. body turns a request
 * into JSON through JsonUtil.toJSon, sorts the keys recursively through sorted so the comparison
 * ignores key order, and writes the current minute as NOW. Dates from the database are converted
 * by server into the dd/MM/yyyy form the request carries. The province selection is set to Huambo
 * and Luanda first, so every list body expected here carries provinceIds [9, 11].
 */
package com.welvonix.mobile;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.TableProvince;
import com.welvonix.mainSplit.ItemDrawer;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.model.Event;
import com.welvonix.model.Province;
import com.welvonix.server.BodyRawRequest;
import com.welvonix.server.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/** WelvoNix.RawRequest: the body sent for each list and direction, as JsonUtil.toJSon writes it. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    /**
     * Objects become TreeMaps and arrays become Lists, so toString gives keys in alphabetical
     * order, like "{a=…, b=…}", matching the expected strings.
     */
    private static Object sorted(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, sorted(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(sorted(((JSONArray) json).get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans are returned as they are.
        return json;
    }

    /** The body's JSON with sorted keys and the current minute written as NOW. */
    private static String body(BodyRawRequest request) throws Exception {
        // Uses the pattern of the request's dates, so a startFrom in the current minute reads NOW.
        String now = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
        return sorted(new JSONObject(JsonUtil.toJSon(request))).toString().replace(now, "NOW");
    }

    /** yyyy-MM-dd... as the server reads it, dd/MM/yyyy... */
    private static String server(String date) {
        // Characters 8–9 are the day, 5–6 the month and 0–3 the year; everything from index 10,
        // such as a time, is kept as it is, and the input needs at least 10 characters.
        return date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4) + date.substring(10);
    }

    private static String updatedOn(int id) {
        return server(DataBaseAccessEvent.getInstance().getTableEventsList(id).getUpdatedOn());
    }

    private static String start(List<Event> list) {
        // The list's last event; its start date and start time are joined by a space, as the
        // request writes them.
        Event.DateTimeEvent date = WelvoNix.DateTime(list.get(list.size() - 1));
        return server(date.getStartDate()) + " " + date.getStartTime();
    }

    @Test
    public void requestFollowsTheListTheDirectionTheCacheAndTheGroup() throws Exception {
        WelvoNix app = (WelvoNix) Phone.splash().getApplication();
        // Waits for Splash to start the main screen, by which time the database is filled.
        Phone.nextStarted();
        List<Province> provinces = TableProvince.getAllProvince();
        for (Province p : provinces) {
            // Only Huambo and Luanda stay selected; their ids give provinceIds [9, 11].
            p.setSelect(p.getNameProvince().equals("Huambo") || p.getNameProvince().equals("Luanda"));
        }
        TableProvince.updateRow(provinces);
        // The request reads the app's province list, so that list is reloaded from the table after
        // the update.
        app.setProvinceArrayList(TableProvince.getAllProvinceByIdCountry(1));
        // The two %d are orderBy's fieldName and direction; the recent list sorts by field 1 and
        // the other lists by field 3.
        String common = "includeOccuring=true, orderBy={fieldName=%d, orderBy=%d}, page=1, pageSize=10, provinceIds=[9, 11]";
        String recentFirst = "{categoryIds=[], " + String.format(common, 1, 2) + "}";
        String next = "{categoryIds=[], free=%s, " + String.format(common, 3, 1) + ", startFrom=%s}";
        // Nothing cached: the newest updates, and what runs from now on.
        assertEquals(recentFirst, body(app.RawRequest(true, 0, 0, 0)));
        assertEquals(String.format(next, false, "NOW"), body(app.RawRequest(true, 1, 0, 0)));
        assertEquals(String.format(next, true, "NOW"), body(app.RawRequest(true, 2, 0, 0)));

        // Fills the app's caches from the database, so requests now start from cached events.
        app.LoadingCache(0, 0);
        app.setNumberEventAdd(5);
        // Newer than the newest cached event, oldest first; older than the oldest, newest first.
        assertEquals("{categoryIds=[], " + String.format(common, 1, 1) + ", updatedFrom=" + updatedOn(1) + "}",
                body(app.RawRequest(true, 0, 0, 0)));
        // A forward recent request resets the count of added events to 0.
        assertEquals(0, app.getNumberEventAdd());
        assertEquals("{categoryIds=[], " + String.format(common, 1, 2) + ", updatedUntil=" + updatedOn(7) + "}",
                body(app.RawRequest(false, 0, 0, 0)));
        assertEquals(String.format(next, false, "NOW"), body(app.RawRequest(true, 1, 0, 0)));
        // Going back in the next or free list starts from the last cached event's start date and
        // time rather than from now.
        assertEquals(String.format(next, false, start(app.getCacheEventsNext())), body(app.RawRequest(false, 1, 0, 0)));
        assertEquals(String.format(next, true, start(app.getCacheEventsFree())), body(app.RawRequest(false, 2, 0, 0)));

        // A category group sends its category and starts from its own newest event (5, "Teatro").
        List<ItemDrawer> drawer = MainDrawer.getInstance().LoadMenuDrawer();
        int group = 0;
        // Finds the drawer group named "Teatro e Dança"; if it is missing, get throws
        // IndexOutOfBoundsException.
        while (!drawer.get(group).getNameType().equals("Teatro e Dança")) {
            group++;
        }
        assertEquals("{categoryIds=[3], " + String.format(common, 1, 1) + ", updatedFrom=" + updatedOn(5) + "}",
                body(app.RawRequest(true, 0, group, 0)));
        // A search asks for 30 by its term and leaves out what it does not set.
        assertEquals("{categoryIds=[3], orderBy={fieldName=1, orderBy=2}, page=1, pageSize=30, provinceIds=[9], term=semba}",
                body(JsonUtil.SearchServer(1, 2, new int[]{3}, null, new int[]{9}, "semba")));
    }
}
