/*
 * Robolectric tests of searching from the main screen. A query typed in the menu's search bar
 * leads to one of three outcomes: the SearchResults screen, a started intent that carries cached
 * event ids, or a dialog when nothing matches. The search and history helpers both click the
 * search menu item before touching the edit text, and history idles before it reads rows so the
 * filter can run. The tests read the application's event-wanted map and cached lists, and the
 * Binder shadow registered through Config sends every started intent through a parcel.
 */
package com.welvonix.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonix.model.Event;
import com.welvonix.notify.SearchResults;
import com.welvonix.view_event.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.Binder.class)
public class SearchTest {

    /** A phone hands a started intent over as a parcel at once; SearchInitiate clears its id list right after. */
    @Implements(Instrumentation.class)
    public static class Binder extends ShadowInstrumentation {
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            // The parcel is written at offset 0 and then rewound, so that createFromParcel reads
            // from the start; without setDataPosition(0) the read would begin after the written
            // data.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            // A new Intent is rebuilt from the parcel, so it holds its own extras; clearing the id
            // list in the caller's original intent afterwards does not change this one.
            Intent sent = Intent.CREATOR.createFromParcel(parcel);
            // The parcel is recycled only after createFromParcel has read everything it needs from
            // it.
            parcel.recycle();
            // The superclass records the rebuilt intent rather than the caller's, so
            // getNextStartedActivity returns the parceled extras.
            return super.execStartActivity(who, thread, token, target, sent, requestCode, options);
        }
    }

    /** Opens the search bar from the menu, types text and presses the keyboard's search key. */
    private static void search(MainWelvonix main, String text) {
        // The menu item is clicked first, so the edit text is looked up in the opened search bar.
        shadowOf(main).clickMenuItem(R.id.search);
        EditText edit = main.findViewById(R.id.edit_text_search);
        edit.setText(text);
        // This fires the keyboard's search action; setting the text alone is not what the test
        // treats as submitting the search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The message of the dialog shown once the search has run, while no screen was started. */
    private static String nothingFound() {
        Phone.idle(3000);
        // No activity may have started, because a search with no hits must stay on the main
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the framework's message view inside an alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The event names on the rows of the results screen. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Only rows the ListView has laid out as children are read, so a row outside the visible
        // area would not be in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.search_card_event_name)).getText().toString());
        }
        return names;
    }

    private static void tap(ListView list, String name) {
        // The child index is passed as both position and id, which matches the adapter only while
        // the list shows its first row at the top.
        int i = names(list).indexOf(name);
        list.performItemClick(list.getChildAt(i), i, i);
    }

    /** Opens the search bar, types text and returns the history entries shown. */
    private static List<String> history(MainWelvonix main, String text) {
        shadowOf(main).clickMenuItem(R.id.search);
        ((EditText) main.findViewById(R.id.edit_text_search)).setText(text);
        // Half a second lets the history filter the typed text before its rows are read.
        Phone.idle(500);
        return Phone.texts(history(main));
    }

    private static ListView history(MainWelvonix main) {
        return main.findViewById(R.id.listView);
    }

    /** Taps the first row of list, if any, and returns the title of the event screen started. */
    private static CharSequence title(ListView list) {
        // A null list skips the tap, for callers where an earlier tap already started the event
        // screen.
        if (list != null) {
            list.performItemClick(list.getChildAt(0), 0, 0);
        }
        ViewEvent view = Phone.open(ViewEvent.class, Phone.nextStarted());
        // The event's name is read from the collapsing toolbar's title.
        return ((CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar)).getTitle();
    }

    @Test
    public void searchShowsServerResultsKeepsHistoryAndOpensEvents() {
        MainWelvonix main = Phone.start();
        search(main, "noite");
        SearchResults results = Phone.open(SearchResults.class, Phone.nextStarted());
        ListView list = results.findViewById(R.id.list_events_search);
        // The stand-in's events whose names hold "noite": 1 and 19 (not stored on the phone).
        assertEquals(new HashSet<>(Arrays.asList("Noite de Semba na Kianda", "Noite de Rebita")),
                new HashSet<>(names(list)));

        tap(list, "Noite de Semba na Kianda");
        // The intent from the first tap is taken off here, so title(null) opens the screen started
        // by the second tap.
        Phone.nextStarted();
        tap(list, "Noite de Rebita");
        assertEquals("Noite de Rebita", title(null));
        // The application maps each opened event's name to its id; 0 is the default if the name is
        // missing.
        assertEquals(19, ((WelvoNix) main.getApplication()).getEventWanted().getInt("Noite de Rebita", 0));

        // The history under the search bar, filtered as one types: event 19 is downloaded again,
        // event 1 is read from the phone's lists.
        assertEquals(Arrays.asList("Noite de Rebita"), history(main, "REB"));
        // history(main) returns the list left filtered by the previous call; its first row is the
        // single match.
        assertEquals("Noite de Rebita", title(history(main)));
        // The lower-case "semba" matches just as the upper-case "REB" did, so the history filter
        // ignores case.
        assertEquals(Arrays.asList("Noite de Semba na Kianda"), history(main, "semba"));
        assertEquals("Noite de Semba na Kianda", title(history(main)));

        // "zzzz" matches nothing on the server, so no screen starts and the dialog shows the
        // search_find text.
        search(main, "zzzz");
        assertEquals(main.getString(R.string.search_find), nothingFound());

        // Deleting the typed text shows the whole history again.
        assertEquals(1, history(main, "rebita").size());
        ((EditText) main.findViewById(R.id.edit_text_search)).setText("");
        Phone.idle(500);
        // Two entries are expected, one for each event opened above; an empty filter lists every
        // history entry.
        assertEquals(2, Phone.texts(history(main)).size());
    }

    @Test
    public void shortOrOfflineSearchLooksInTheCachedLists() {
        MainWelvonix main = Phone.start();
        WelvoNix app = (WelvoNix) main.getApplication();
        List<Integer> expected = new ArrayList<>();
        // Expected ids are collected from the recent, next and free caches in that order, with
        // duplicates skipped, so an event held in two caches counts once, at its first position.
        for (List<Event> cache : Arrays.asList(app.getCacheEventsRecent(), app.getCacheEventsNext(), app.getCacheEventsFree())) {
            for (Event e : cache) {
                // Only the name is lower-cased here, so the upper-case "DE" typed below must match
                // without regard to case.
                if (e.getNameEvent().toLowerCase().contains("de") && !expected.contains(e.getIdEvent())) {
                    expected.add(e.getIdEvent());
                }
            }
        }
        // A two-letter query is answered from the cached lists, and the started intent carries
        // their ids in its extras.
        search(main, "DE");
        Intent intent = Phone.nextStarted();
        assertEquals(3, intent.getIntExtra("idSearchTable", 0));
        // The list must equal expected in order, not only in content.
        assertEquals(expected, intent.getIntegerArrayListExtra("idEvents"));

        Phone.offline();
        search(main, "noite");
        intent = Phone.nextStarted();
        // Offline, even a longer query searches only the cached lists, where event 1 is the only
        // match for "noite".
        assertEquals(Arrays.asList(1), intent.getIntegerArrayListExtra("idEvents"));
        search(main, "zzzz");
        // When an offline search finds nothing, the dialog shows download_event rather than
        // search_find.
        assertEquals(main.getString(R.string.download_event), nothingFound());
    }

    @Test
    public void aStoredEventOutsideTheChosenCategoryOpensFromTheHistory() {
        MainWelvonix main = Phone.start();
        search(main, "noite");
        ListView list = Phone.open(SearchResults.class, Phone.nextStarted()).findViewById(R.id.list_events_search);
        tap(list, "Noite de Semba na Kianda");
        // Opening the event from the results puts it in the history; the intent it started is
        // discarded here.
        Phone.nextStarted();
        // Choosing this drawer category fills the main lists with events in which the stored event
        // does not appear.
        Phone.drawer(main, "Teatro e Dança", "Dança");
        Phone.idle(2000);
        assertEquals(Arrays.asList("Noite de Semba na Kianda"), history(main, "semba"));
        // The history entry must still open the event even though the event is not in the lists
        // now shown.
        history(main).performItemClick(history(main).getChildAt(0), 0, 0);
        ViewEvent detail = Phone.open(ViewEvent.class, Phone.nextStarted());
        assertEquals("Noite de Semba na Kianda", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Phone.idle(300);
        View details = ((PagerAdapter) ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView();
        // The Detalhes page must show the organizer's name and phone, which shows the event's full
        // data reached the detail screen.
        assertTrue(Phone.texts(details).containsAll(Arrays.asList("Kalunga Produções", "+244 931 220 410")));
    }
}
