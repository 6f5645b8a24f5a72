/*
 * Robolectric tests of the SQLite event cache: each test fetches an event's JSON from the event
 * server over HTTP, parses it with JsonParser.JsonToEventReceive, stores it through
 * JsonParser.addEventToCache or DataBaseAccessEvent.insertEvent, and reads it back from the
 * recent, next and free lists and the detail tables. describe flattens an event into one
 * comparable line, rows counts table rows, and released checks that every open of the database was
 * matched by a close.
 */
package com.welvonix.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.welvonix.EventServer;
import com.welvonix.model.Event;
import com.welvonix.server.JsonParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseAccessEventTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DataBaseAccessEvent db;

    @Before
    public void setUp() {
        // ensureRunning returns at once when the server already answers, so repeating it before
        // each test costs only a socket probe.
        EventServer.ensureRunning();
        db = DataBaseAccessEvent.getInstance();
    }

    /** GET /api/events/id: the event object as the server sends it. */
    private static JSONObject serverJson(int id) throws Exception {
        // The whole body is read and decoded as UTF-8 before parsing, and the stream is closed by
        // try-with-resources even when parsing throws.
        try (InputStream in = new URL("http://localhost:" + EventServer.PORT + "/api/events/" + id).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Event parse(JSONObject json) {
        Event event = new Event();
        // A payload JsonParser refuses fails the test here rather than passing on a partly filled
        // Event.
        assertTrue(JsonParser.JsonToEventReceive(event, json));
        return event;
    }

    private long rows(String table, String where) {
        // queryNumEntries counts rows matching the where clause: rows("EventsDates", "_idEvent=7")
        // is how many dates event 7 has stored.
        return DatabaseUtils.queryNumEntries(db.dataBase().getReadableDatabase(), table, where);
    }

    /** True when no caller still holds the database open: one more open and close closes it. */
    private boolean released() {
        android.database.sqlite.SQLiteDatabase sql = db.openDatabase();
        db.closeDatabase();
        return !sql.isOpen();
    }

    /** What the screens show of an event, in one line. */
    private static String describe(Event e) {
        // Parts are joined with '|' in list order, so dates, categories, tickets or guests that
        // come back in another order make the lines differ just as a changed value does.
        StringBuilder s = new StringBuilder(e.getNameEvent());
        for (Event.DateTimeEvent d : e.getDateTimes()) {
            s.append('|').append(d.getStartDate()).append(' ').append(d.getStartTime()).append(' ').append(d.getEndDate()).append(' ').append(d.getEndTime());
        }
        s.append('|').append(e.getLocation().getName()).append(", ").append(e.getLocation().getDistrict()).append(" - ").append(e.getLocation().getProvince());
        for (Event.Category c : e.getCategories()) {
            s.append('|').append(c.getIdCategory()).append(c.getNameCategory()).append(c.getType());
        }
        Event.Organizer o = e.getOrganizer();
        s.append('|').append(o.getName()).append(o.getType().getDescription()).append(o.getContact()).append(o.getEmail()).append(o.getSite());
        for (Event.Ticket t : e.getTicket()) {
            s.append('|').append(t.getName()).append(t.getPrice()).append(t.getCurrency()).append(t.getDescription());
        }
        for (Event.Guess g : e.getGuess()) {
            s.append('|').append(g.getGuessName()).append(g.getDescription());
        }
        return s.append('|').append(e.getStatus().getNumber()).append(e.getStatus().getDescription())
                .append(e.getCancellationReason()).append(e.getEventFree()).append(e.getUpdatedOn()).toString();
    }

    @Test
    public void serverEventComesBackFromTheTablesAsSent() throws Exception {
        db.CountryPreferences(1); // provinces and districts, as Splash stores them
        for (int id : new int[]{1, 5, 17}) { // tickets and guests; three dates; cancelled
            Event sent = parse(serverJson(id));
            JsonParser.addEventToCache(app, 0, sent);
            Event stored = null;
            // Keeps the last event in recent with this id; if none matches, stored stays null and
            // describe throws rather than failing the assertion.
            for (Event e : db.getTable("recent")) {
                stored = e.getIdEvent() == id ? e : stored;
            }
            assertEquals(describe(sent), describe(stored));
        }
        // Loading the drawer before released() makes that check cover its opens and closes too.
        com.welvonix.mainSplit.MainDrawer.getInstance().LoadMenuDrawer();
        assertTrue(released());
    }

    @Test
    public void detailsAreStoredOnceAndRewrittenOnlyWhenUpdatedOnChanges() throws Exception {
        JSONObject json = serverJson(7); // free and upcoming: goes to recent and free
        JsonParser.addEventToCache(app, 3, parse(json));
        assertTrue(db.ExistEvent("recent", 7) && db.ExistEvent("free", 7) && !db.ExistEvent("next", 7));
        // One information row per event, and as many date and category rows as the JSON arrays
        // hold.
        assertEquals(1, rows("EventsInformation", "_idEvent=7"));
        assertEquals(json.getJSONArray("dates").length(), rows("EventsDates", "_idEvent=7"));
        assertEquals(json.getJSONArray("categories").length(), rows("EventsCategory", "_idEvent=7"));
        assertEquals(1, db.getTable("free").size());
        assertTrue(db.getTable("next").isEmpty());

        // Same updatedOn, different name: the stored details must not change, so the name read
        // back is still the server's.
        json.put("name", "Outro nome");
        JsonParser.addEventToCache(app, 0, parse(json));
        assertEquals(serverJson(7).getString("name"), db.getTableEventsList(7).getNameEvent());

        // A later updatedOn, sent as dd/MM/yyyy HH:mm:ss.SSS, makes the details be rewritten; one
        // guest is removed so the rewrite shows in the guest count as well as the name.
        json.put("updatedOn", "01/01/2099 10:00:00.000");
        json.getJSONArray("guests").remove(0);
        JsonParser.addEventToCache(app, 0, parse(json));
        Event stored = db.getTableEventsList(7);
        assertEquals("Outro nome", stored.getNameEvent());
        assertEquals(json.getJSONArray("guests").length(), stored.getGuess().size());
        assertEquals(json.getJSONObject("organizer").getJSONArray("phoneNumber").length(), stored.getOrganizer().getContact().size());
        // Stored reformatted to yyyy-MM-dd HH:mm:ss.SSS in both lists the event is in: 01/01/2099
        // 10:00:00.000 becomes 2099-01-01 10:00:00.000.
        assertEquals("2099-01-01 10:00:00.000", db.getEventExist("recent", 7).getUpdatedOn());
        assertEquals("2099-01-01 10:00:00.000", db.getEventExist("free", 7).getUpdatedOn());
    }

    @Test
    public void aFullTableKeepsTheNewestRecentAndTheSoonestNext() throws Exception {
        int[] ids = {2, 6, 13, 14};
        String[] updated = {"01/01/2026 10:00:00.000", "01/01/2026 12:00:00.000", "01/01/2026 14:00:00.000", "01/01/2026 11:00:00.000"};
        for (int i = 0; i < ids.length; i++) {
            JSONObject json = serverJson(ids[i]).put("updatedOn", updated[i]);
            if (i == 2) {
                // Events 2 and 6 are stored while the count is low; 13 and 14 arrive with the
                // count set to 300, the full state this test drives.
                db.setCountDataBaseRecent(300);
            }
            JsonParser.addEventToCache(app, 0, parse(json));
        }
        // The newest (13) replaced the oldest (2); one older than the newest (14) is dropped.
        assertTrue(!db.ExistEvent("recent", 2) && db.ExistEvent("recent", 6) && db.ExistEvent("recent", 13) && !db.ExistEvent("recent", 14));

        // next, full: an event replaces the first stored one that starts after it, else is dropped.
        JsonParser.addEventToCache(app, 1, parse(serverJson(22))); // starts in 12 days
        JsonParser.addEventToCache(app, 1, parse(serverJson(6)));  // in 3 days
        // Stored directly in recent so that 22 is removed while another stored event still has its
        // organizer.
        db.insertEvent("recent", parse(serverJson(3))); // organizer 1, as 22
        // Set after 22 and 6 are in, so 8 and 16 meet a full next table.
        db.setCountDataBaseNext(300);
        JsonParser.addEventToCache(app, 1, parse(serverJson(8)));  // in 5 days
        JsonParser.addEventToCache(app, 1, parse(serverJson(16))); // in 9 days
        // 8 (5 days) finds 22 (12 days) starting after it and replaces it; 16 (9 days) finds
        // neither 6 (3 days) nor 8 (5 days) starting later, so it is dropped.
        assertTrue(!db.ExistEvent("next", 22) && db.ExistEvent("next", 6) && db.ExistEvent("next", 8) && !db.ExistEvent("next", 16));
        // Being replaced removed 22's detail rows too, not only its list entry.
        assertEquals(0, rows("EventsInformation", "_idEvent=22"));
        assertTrue(released());
    }

    @Test
    public void finishedEventsAreNotListedAsNextAndAreDeletedFromIt() throws Exception {
        Event finished = parse(serverJson(21)); // ended two days ago
        // An event whose dates are over is not stored in next through addEventToCache.
        JsonParser.addEventToCache(app, 1, finished);
        assertFalse(db.ExistEvent("next", 21));

        // Stored while upcoming: 21 only in next, 19 (also finished) in recent and next, 23 still running.
        db.insertEvent("next", finished);
        Event alsoRecent = parse(serverJson(19));
        db.insertEvent("recent", alsoRecent);
        db.insertEvent("next", alsoRecent);
        db.insertEvent("next", parse(serverJson(23)));
        db.deleteEventForData("next");
        assertFalse(db.ExistEvent("next", 21) || db.ExistEvent("next", 19));
        assertTrue(db.ExistEvent("next", 23));
        // 21 was in next only, so its details go; 19 is still in recent, and the check below reads
        // its name back from there.
        assertEquals(0, rows("EventsInformation", "_idEvent=21"));
        assertEquals(alsoRecent.getNameEvent(), db.getTable("recent").get(0).getNameEvent());
    }

    @Test
    public void anEndedEventLeavesTheOrganizerOfAnotherStoredEvent() throws Exception {
        db.CountryPreferences(1);
        db.insertEvent("recent", parse(serverJson(3))); // organizer 1
        db.insertEvent("next", parse(serverJson(23)));  // organizer 1 too
        android.database.sqlite.SQLiteDatabase sql = db.openDatabase();
        // Moving 23's dates into 2000 makes it ended; the update goes through openDatabase and
        // closeDatabase so the open count stays balanced.
        sql.execSQL("update EventsDates set startDate = ?, endDate = ? where _idEvent = ?", new Object[]{"2000-01-01", "2000-01-02", 23});
        db.closeDatabase();
        // Removing 23 from next must not take organizer 1 with it, since event 3 still uses it;
        // the checks below read 3's organizer back in full.
        db.deleteEventForData("next");
        assertFalse(db.ExistEvent("next", 23));
        assertEquals(0, rows("EventsInformation", "_idEvent=23"));
        JSONObject sent = serverJson(3).getJSONObject("organizer");
        Event.Organizer organizer = db.getTableEventsList(3).getOrganizer();
        assertEquals(sent.getString("name"), organizer.getName());
        assertEquals(sent.getJSONArray("phoneNumber").length(), organizer.getContact().size());
        assertEquals(sent.getString("email") + sent.getString("website"), organizer.getEmail() + organizer.getSite());
    }
}
