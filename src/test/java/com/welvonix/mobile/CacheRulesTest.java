/*
 * Robolectric tests of the event lists WelvoNix keeps in memory and of its filters, using events
 * assembled here rather than fetched. event builds one event with a single date, a province and
 * named categories; at, updated and in each fix every field but the start and end, the update
 * time, or the place and categories. Each test sets the state it checks first, then asserts the
 * order of ids, the add count and the filter results.
 */
package com.welvonix.mobile;

import com.welvonix.database.TableCategory;
import com.welvonix.model.Category;
import com.welvonix.model.Event;
import com.welvonix.model.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** WelvoNix's in-memory lists: their order, one entry per event, the added count, and the filters. */
@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

    private final WelvoNix app = (WelvoNix) RuntimeEnvironment.getApplication();

    /** An event updated at updatedOn that runs from start to end (yyyy-MM-dd HH:mm). */
    private static Event event(int id, String updatedOn, String start, String end, String province, String... categories) {
        Event e = new Event();
        e.setIdEvent(id);
        // "2030-01-02 10:00" becomes "2030-01-02 10:00:00.000", the yyyy-MM-dd HH:mm:ss.SSS form.
        e.setUpdatedOn(updatedOn + ":00.000");
        Event.DateTimeEvent date = new Event.DateTimeEvent();
        // The first ten characters are the date and everything after the space is the time:
        // "2030-01-05 10:00" gives "2030-01-05" and "10:00".
        date.setStartDate(start.substring(0, 10));
        date.setStartTime(start.substring(11));
        date.setEndDate(end.substring(0, 10));
        date.setEndTime(end.substring(11));
        e.addDateTimes(date);
        e.getLocation().setProvince(province);
        for (String name : categories) {
            Event.Category c = new Event.Category();
            // Only a name is set; the category filter matches events by this name.
            c.setNameCategory(name);
            e.addCategories(c);
        }
        return e;
    }

    private static Event at(int id, String start, String end) {
        return event(id, "2030-01-01 00:00", start, end, "Luanda");
    }

    private static Event updated(int id, String updatedOn) {
        return event(id, updatedOn, "2030-02-01 10:00", "2030-02-01 12:00", "Luanda");
    }

    private static Event in(int id, String province, String... categories) {
        return event(id, "2030-01-01 00:00", "2030-02-01 10:00", "2030-02-01 12:00", province, categories);
    }

    private static List<Integer> ids(List<Event> events) {
        List<Integer> ids = new ArrayList<>();
        for (Event e : events) {
            ids.add(e.getIdEvent());
        }
        return ids;
    }

    @Test
    public void recentListKeepsTheNewestUpdateFirstAndEachEventOnce() {
        // Reset so the count checked at the end comes from this test's calls alone.
        app.setNumberEventAdd(0);
        app.AddCacheEventsRecent(updated(1, "2030-01-02 10:00"));
        app.AddCacheEventsRecent(updated(2, "2030-01-03 10:00"));
        app.AddCacheEventsRecent(updated(3, "2030-01-01 10:00"));
        app.AddCacheEventsRecent(updated(4, "2030-01-02 12:00"));
        // Newest update first: 2 (Jan 3), 4 (Jan 2 12:00), 1 (Jan 2 10:00), 3 (Jan 1).
        assertEquals(Arrays.asList(2, 4, 1, 3), ids(app.getCacheEventsRecent()));
        app.AddCacheEventsRecent(updated(1, "2030-01-04 10:00"));
        // Re-adding 1 with a later update moves it to the front with one entry left, and this
        // fifth call still raises the count to 5.
        assertEquals(Arrays.asList(1, 2, 4, 3), ids(app.getCacheEventsRecent()));
        assertEquals(5, app.getNumberEventAdd());
    }

    @Test
    public void nextAndFreeListsKeepTheEarliestStartFirstAndEachEventOnce() {
        app.setNumberEventAdd(0);
        List<Event> events = Arrays.asList(at(10, "2030-01-05 10:00", "2030-01-05 12:00"),
                at(11, "2030-01-03 10:00", "2030-01-03 12:00"), at(12, "2030-01-01 10:00", "2030-01-31 18:00"),
                at(13, "2030-01-04 10:00", "2030-01-04 12:00"), at(11, "2030-01-07 10:00", "2030-01-07 12:00"));
        for (Event e : events) {
            app.AddCacheEventsNext(e);
        }
        // Ordered by start: 12 (Jan 1, though it runs to Jan 31), 13, 10, then 11, whose Jan 7
        // entry replaced its Jan 3 one; five calls left the count at 4.
        assertEquals(Arrays.asList(12, 13, 10, 11), ids(app.getCacheEventsNext()));
        assertEquals(4, app.getNumberEventAdd());
        for (Event e : events.subList(0, 4)) {
            app.AddCacheEventsFree(e);
        }
        // The free list is separate: it holds 11 with its Jan 3 start, in second place, while next
        // still has 11 last; four more adds bring the count to 8.
        assertEquals(Arrays.asList(12, 11, 13, 10), ids(app.getCacheEventsFree()));
        assertEquals(Arrays.asList(12, 13, 10, 11), ids(app.getCacheEventsNext()));
        assertEquals(8, app.getNumberEventAdd());
    }

    private static Province province(String name, boolean select) {
        Province p = new Province();
        p.setNameProvince(name);
        p.setSelect(select);
        return p;
    }

    @Test
    public void filtersKeepEventsOfTheTickedProvincesAndOfTheChosenCategory() {
        app.setProvinceArrayList(new ArrayList<>(Arrays.asList(province("Luanda", true), province("Huambo", false), province("LUANDA", true))));
        // Inserted as id 4 then id 3, both of type 2, so the checks below show ordering by id, not
        // by insertion.
        for (int id = 4; id >= 3; id--) {
            Category c = new Category();
            c.setIdCategory(id);
            c.setNameCategory(id == 3 ? "Teatro" : "Dança");
            c.setIdType(2);
            new TableCategory().insert(c);
        }
        ArrayList<Event> events = new ArrayList<>(Arrays.asList(in(1, "luanda", "Teatro"), in(2, "Luanda", "Dança"),
                in(3, "Huambo", "Teatro"), in(4, "Luanda", "Dança", "teatro")));
        // Province names match ignoring case, so "luanda" (1) is kept; 3 is dropped because Huambo
        // is not ticked.
        assertEquals(Arrays.asList(1, 2, 4), ids(app.FilterEventHome(events)));
        // Drawer position 1 is the first shown group after "all events": type 2, its categories by id.
        assertEquals(Arrays.asList(1, 4), ids(app.FilterEventCategory(events, 1, 0)));
        // Child 1 is Dança (id 4), after Teatro (id 3); event 4 lists Dança and "teatro", so with
        // case ignored it is in both results.
        assertEquals(Arrays.asList(2, 4), ids(app.FilterEventCategory(events, 1, 1)));
        // A null list gives an empty result.
        assertEquals(0, app.FilterEventHome(null).size());
    }
}
