/*
 * Tests of JsonParser.CompareDates and of WelvoNix.DateTime and todayOrTomorrow; date() builds
 * each span relative to today, so the expectations hold whichever day the tests run.
 */
package com.welvonix.mobile;

import com.welvonix.model.Event;
import com.welvonix.server.JsonParser;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /**
     * The full millisecond form both arguments of CompareDates are given in.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /** A date of an event, days from today (dates as JsonParser stores them: yyyy-MM-dd, HH:mm). */
    private static Event.DateTimeEvent date(int startDay, int endDay) {
        Event.DateTimeEvent date = new Event.DateTimeEvent();
        // LocalDate.toString gives the ISO yyyy-MM-dd form; every span runs 10:00 to 12:00.
        date.setStartDate(LocalDate.now().plusDays(startDay).toString());
        date.setStartTime("10:00");
        date.setEndDate(LocalDate.now().plusDays(endDay).toString());
        date.setEndTime("12:00");
        return date;
    }

    @Test
    public void compareDatesOrdersTwoMomentsAndRefusesOtherForms() {
        // Ordering holds across midnight and down to one millisecond.
        assertTrue(JsonParser.CompareDates("2024-03-01 23:59:59.999", "2024-03-02 00:00:00.000", PATTERN) < 0);
        assertTrue(JsonParser.CompareDates("2024-03-02 10:00:00.001", "2024-03-02 10:00:00.000", PATTERN) > 0);
        assertEquals(0, JsonParser.CompareDates("2024-03-02 10:00:00.000", "2024-03-02 10:00:00.000", PATTERN));
        try {
            // A first argument not in the pattern throws IllegalArgumentException instead of
            // returning a sign.
            JsonParser.CompareDates("02/03/2024 10:00", "2024-03-02 10:00:00.000", PATTERN);
            fail("a date in another form must not compare");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void dateTimeShowsTheFirstDateNotEndedElseTheLast() {
        Event event = new Event();
        Event.DateTimeEvent ended = date(-5, -4), running = date(-1, 2), coming = date(4, 4);
        event.addDateTimes(ended);
        event.addDateTimes(running);
        event.addDateTimes(coming);
        // ended is passed over; running (yesterday to two days ahead) is the first not ended, so
        // it wins over coming.
        assertSame(running, WelvoNix.DateTime(event));

        Event over = new Event();
        Event.DateTimeEvent last = date(-3, -2);
        over.addDateTimes(ended);
        over.addDateTimes(last);
        // With every date ended, the last one in the list is returned.
        assertSame(last, WelvoNix.DateTime(over));

        Event single = new Event();
        single.addDateTimes(ended);
        // A single ended date is still returned, so DateTime gives a result whenever the event has
        // a date.
        assertSame(ended, WelvoNix.DateTime(single));
    }

    @Test
    public void todayOrTomorrowNamesOnlyThoseTwoDays() {
        // 0 means today, 1 tomorrow, and -1 any other day, past ones included.
        assertEquals(0, WelvoNix.todayOrTomorrow(date(0, 0)));
        assertEquals(1, WelvoNix.todayOrTomorrow(date(1, 1)));
        assertEquals(-1, WelvoNix.todayOrTomorrow(date(2, 2)));
        assertEquals(-1, WelvoNix.todayOrTomorrow(date(-1, -1)));
    }
}
