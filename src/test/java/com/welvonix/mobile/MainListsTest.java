/*
 * Robolectric tests of the main screen's three event lists, run against the event server with a
 * database that Splash fills. Each test starts through Phone. page then switches the ViewPager and
 * finds the live list for a table by the fragment's "table" argument. card and name scroll a row
 * into view before reading its texts, and counts come from the adapter's event list rather than
 * from rows on screen. Phone.offline makes later downloads fail, which the tests use to check that
 * lists stop growing and that an error dialog appears.
 */
package com.welvonix.mobile;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.TableProvince;
import com.welvonix.mainFragment.EventsCardAdapter;
import com.welvonix.mainFragment.FragmentPager;
import com.welvonix.model.Province;
import com.welvonix.server.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5, 6, 8 and 9: the main screen's lists, paging, pull to refresh, province filter, update. */
@RunWith(RobolectricTestRunner.class)
public class MainListsTest {

    /** Swipes the pager to page table (0 recent, 1 next, 2 free) and returns that page's list. */
    private static RecyclerView page(MainWelvonix main, int table) {
        ViewPager pager = main.findViewById(R.id.pager);
        // No smooth scroll, so the switch happens at once; the 300 ms idle lets the page build its
        // view.
        pager.setCurrentItem(table, false);
        Phone.idle(300);
        for (Fragment f : pages(main)) {
            // The parent check skips pages of a replaced pager that are still in a manager; the
            // table argument picks one page among the neighbours the pager keeps alive.
            if (f.getView() != null && f.getView().getParent() == pager
                    && f.getArguments().getInt("table") == table) {
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no page " + table);
    }

    /** The list pages (FragmentPager) the screen holds, wherever they were added. */
    private static List<Fragment> pages(MainWelvonix main) {
        // Copied so that removeIf filters the test's own list and not the manager's.
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        // Pages may also sit in the child manager of the fragment in content_frame; that fragment
        // must exist, or this throws a NullPointerException.
        all.addAll(main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments());
        all.removeIf(f -> !(f instanceof FragmentPager));
        return all;
    }

    /** The events on the list's cards. */
    private static int events(RecyclerView list) {
        return ((EventsCardAdapter) list.getAdapter()).getEvents().size();
    }

    private static List<String> card(RecyclerView list, int position) {
        // findViewByPosition only returns rows that are laid out, so the row is scrolled to and
        // given 100 ms first.
        list.scrollToPosition(position);
        Phone.idle(100);
        return Phone.texts(list.getLayoutManager().findViewByPosition(position));
    }

    private static String name(RecyclerView list, int position) {
        // Called only for its scroll and wait, so that the row below is laid out.
        card(list, position);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.card_eventName)).getText().toString();
    }

    private static int scrollToEnd(RecyclerView list) {
        // Reaching the last item makes the list load its next page; 4 s covers a server round
        // trip.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Phone.idle(4000);
        return events(list);
    }

    /** The user's swipe down reaches the SwipeRefreshLayout's OnRefreshListener. */
    private static void swipeDown(RecyclerView list) throws Exception {
        // The listener is read by reflection because SwipeRefreshLayout offers no getter; the
        // list's parent must be the SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        Phone.idle(3000);
    }

    private static String dialogMessage() {
        // Reads the message view of the dialog shown last, which is where AlertDialog puts its
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A first start after which the stored recent list lacks its newest event (1), which the server has. */
    private static MainWelvonix startWithoutNewest() {
        Phone.splash();
        // Waiting for Splash to start the main screen lets its database load finish before the row
        // is deleted.
        android.content.Intent main = Phone.nextStarted();
        // Deleting before the main screen opens means its first recent list is built without event
        // 1.
        DataBaseAccessEvent.getInstance().deleteEventElement("recent", 1);
        return Phone.open(MainWelvonix.class, main);
    }

    @Test
    public void mainListsShowEventCards() {
        MainWelvonix main = Phone.start();
        assertEquals("Welvonix", Phone.texts(main.findViewById(R.id.toolbar)).get(0));
        assertEquals(Arrays.asList("Recentes", "Próximos", "Grátis"), Phone.texts(main.findViewById(R.id.indicator)));
        RecyclerView recent = page(main, 0);
        // Card texts come in layout order: the day label, name, venue, place, categories, a state
        // when there is one, then the price label.
        assertEquals(Arrays.asList("Amanhã", "Kizomba ao Pôr do Sol", "Arena Baía Azul", "Belas - Luanda", "Semba e Kizomba", "Pago"), card(recent, 1));
        String[] months = main.getResources().getStringArray(R.array.abbreviate_months);
        // Card 2 shows a month abbreviation and a day number taken from event 17's start date, so
        // the check holds whatever the current date; months is zero-based, so March reads
        // months[2].
        LocalDate start = LocalDate.parse(WelvoNix.DateTime(((WelvoNix) main.getApplication()).getEventID(17, 0)).getStartDate());
        assertEquals(Arrays.asList(months[start.getMonthValue() - 1], "" + start.getDayOfMonth(), "Gala Kuduro Vibra",
                "Arena Baía Azul", "Belas - Luanda", "Concertos", "Dança", "Cancelado", "Pago"), card(recent, 2));
        // subList(2, 9) leaves out the two date texts, which depend on the current day.
        assertEquals(Arrays.asList("Festival Vozes do Planalto", "Jardim da Cultura do Huambo", "Huambo - Huambo",
                "Concertos", "Festas e Carnaval", "A decorrer", "Pago"), card(recent, 4).subList(2, 9));
        // Index 6 is the price label of a free event.
        assertEquals("Entrada livre", card(recent, 6).get(6));
        // Back at the top, the first card (two categories) reuses a card that showed one.
        assertEquals(Arrays.asList("Hoje", "Noite de Semba na Kianda", "Centro Cultural Kianda", "Luanda - Luanda",
                "Semba e Kizomba", "Concertos"), card(recent, 0).subList(0, 6));
    }

    @Test
    public void scrollingToTheEndAppendsServerThenLocalPagesAndStopsOffline() {
        MainWelvonix main = Phone.start();
        RecyclerView recent = page(main, 0);
        assertEquals(10, events(recent));
        assertEquals("Estreia: O Último Comboio de Malanje", name(recent, 9));
        // Scrolling on at the end while the server page is on its way asks for it once.
        recent.scrollToPosition(recent.getAdapter().getItemCount() - 1);
        // idleFor advances only looper time, 2.1 s, with no real sleep, so the request for the
        // next page is still under way when the list scrolls again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Scrolling up and back down fires another scroll at the end; 20 events rather than 30
        // shows the page was asked for only once.
        recent.scrollBy(0, -1);
        recent.scrollBy(0, 1);
        Phone.idle(6000);
        assertEquals(20, events(recent));
        assertEquals("Desfile de Carnaval do Lobito", name(recent, 10));
        RecyclerView next = page(main, 1);
        // 13 is the first page of 10 plus the 3 that follow.
        assertEquals(13, scrollToEnd(next));
        assertEquals(Arrays.asList("O Coelho e a Palanca", "Feira de Sabores da Huíla"), Arrays.asList(name(next, 10), name(next, 11)));
        // Moving two pages away drops the recent page, because a ViewPager keeps one page on each
        // side by default; coming back builds it again with 10 events.
        page(main, 2);
        recent = page(main, 0);
        assertEquals(10, events(recent));
        // The second page now comes from what was stored on the first scroll.
        assertEquals(20, scrollToEnd(recent));
        Phone.offline();
        assertEquals(20, scrollToEnd(recent));
    }

    /** FragmentPager's first page is 10 cards, or all when fewer than 9 would be left; so is the next page. */
    @Test
    public void pagesHoldTenAndFoldAShortRest() {
        MainWelvonix main = Phone.start();
        WelvoNix app = (WelvoNix) main.getApplication();
        app.JsonObject(JsonUtil.SearchServer(1, 2, new int[0], null, new int[0], ""), 0, false);
        ArrayList<Integer> ids = app.getIDAllEvent(app.getCacheEventsRecent());
        assertEquals(24, ids.size());
        RecyclerView list = null;
        // With 18 ids, taking 10 would leave 8, fewer than 9, so all 18 show; with 19 the rest is
        // 9 and with 24 it is 14, so both of those show 10.
        for (int n : new int[]{18, 19, 24}) {
            FragmentPager page = FragmentPager.newInstance(0, 0, 0, 0, new ArrayList<>(ids.subList(0, n)), 0);
            // commitNow builds the page's view at once, so it can be read on the next line.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, page).commitNow();
            list = page.getView().findViewById(R.id.list);
            assertEquals(n == 18 ? 18 : 10, events(list));
        }
        // From 24 with 10 shown, a page of 10 would leave 4, fewer than 9, so the remaining 14
        // come in one page.
        assertEquals(24, scrollToEnd(list));
    }

    @Test
    public void pullToRefreshDownloadsNewerEvents() throws Exception {
        MainWelvonix main = startWithoutNewest();
        RecyclerView recent = page(main, 0);
        // With event 1 deleted, the newest stored recent event comes first.
        assertEquals("Kizomba ao Pôr do Sol", name(recent, 0));
        // Kept so the test can check after the refresh that these pages were removed.
        List<Fragment> old = pages(main);
        swipeDown(recent);
        // The rebuilt pager's pages replace the old ones.
        for (Fragment f : old) {
            assertFalse(f.isAdded());
        }
        // The refresh stored the missing event again.
        assertTrue(DataBaseAccessEvent.getInstance().ExistEvent("recent", 1));
        recent = page(main, 0);
        assertEquals("Noite de Semba na Kianda", name(recent, 0));
        Phone.offline();
        // Offline, the refresh fails and shows the download error message.
        swipeDown(recent);
        assertEquals(main.getString(R.string.download_event), dialogMessage());
    }

    @Test
    public void provinceFilterStoresTicksAndFiltersLists() {
        MainWelvonix main = Phone.start();
        shadowOf(main).clickMenuItem(R.id.action_state);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView provinces = dialog.getListView();
        assertEquals(18, provinces.getCount());
        for (int i = 0; i < provinces.getCount(); i++) {
            // Every province except Huambo is tapped; the check below expects Huambo to be the
            // only province still selected afterwards.
            if (!"Huambo".equals(provinces.getItemAtPosition(i).toString())) {
                // setSelection scrolls the row into view; getChildAt counts only visible rows, so
                // the index is shifted by the first visible position, e.g. row 12 with row 8 first
                // visible is child 4.
                provinces.setSelection(i);
                Phone.idle(50);
                provinces.performItemClick(provinces.getChildAt(i - provinces.getFirstVisiblePosition()), i, i);
            }
        }
        // The positive button stores the ticks and reloads the lists, which are given 3 s.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(3000);
        for (Province p : TableProvince.getAllProvinceByIdCountry(1)) {
            // The province name is the assertion message, so a failure names the province.
            assertEquals(p.getNameProvince(), p.getNameProvince().equals("Huambo"), p.getSelect());
        }
        RecyclerView recent = page(main, 0);
        assertEquals(2, events(recent));
        assertEquals("Huambo - Huambo", card(recent, 0).get(4));
        assertEquals("Documentário Rios do Cuanza", name(recent, 1));
        assertEquals("Festival Vozes do Planalto", name(page(main, 1), 0));
        // The free list has no Huambo event; the list's grandparent holds both the list and its
        // empty message, and only that message is visible.
        View free = (View) page(main, 2).getParent().getParent();
        assertEquals(Arrays.asList(main.getString(R.string.no_events)), Phone.texts(free));
    }

    @Test
    public void updateDownloadsTheCurrentChoiceAgain() {
        MainWelvonix main = startWithoutNewest();
        assertEquals("Kizomba ao Pôr do Sol", name(page(main, 0), 0));
        shadowOf(main).clickMenuItem(R.id.action_update);
        Phone.idle(3000);
        RecyclerView recent = page(main, 0);
        assertEquals("Noite de Semba na Kianda", name(recent, 0));
        Phone.offline();
        shadowOf(main).clickMenuItem(R.id.action_update);
        Phone.idle(2000);
        assertEquals(main.getString(R.string.download_event), dialogMessage());
        // assertSame shows that a failed update keeps the same list view and its cards.
        assertSame(recent, page(main, 0));
        assertEquals("Noite de Semba na Kianda", name(recent, 0));
    }
}
