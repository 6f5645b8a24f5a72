/*
 * Robolectric tests of MainWelvonix's drawer, About screen and exit dialog, driven through Phone:
 * Phone.start or Phone.open brings up a screen, Phone.drawer opens the drawer or taps the named
 * group and child, Phone.idle lets queued work run for the given amount, and Phone.texts and
 * Phone.find read the shown rows. The h3000dp qualifier makes the screen tall enough that every
 * drawer row and event card is laid out, so each can be reached as a child view.
 */
package com.welvonix.mobile;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonix.notify.About;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer (job 7), About (12) and exit (13), and which groups the drawer shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DrawerTest {

    /**
     * Resolves a colour resource to its ARGB int, comparable with getCurrentTextColor and
     * ColorDrawable.getColor.
     */
    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /** The event cards under root. */
    private static List<View> cards(View root) {
        // Depth-first walk; a view with id card_mainHolder is taken whole and its children are not
        // searched.
        List<View> cards = new ArrayList<>();
        if (root.getId() == R.id.card_mainHolder) {
            cards.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                cards.addAll(cards(((ViewGroup) root).getChildAt(i)));
            }
        }
        return cards;
    }

    @Test
    public void choosingACategoryShowsItsDownloadedEvents() {
        MainWelvonix main = Phone.start();
        ExpandableListView list = main.findViewById(R.id.expandable);
        Phone.drawer(main);
        Phone.idle(300);
        // Nine rows with every group collapsed: all events, six category groups, About and exit.
        assertEquals(asList("Todos os Eventos", "Música", "Teatro e Dança", "Cinema", "Artes Visuais", "Literatura",
                "Festas e Tradições", "Sobre", "Sair"), Phone.texts(list));
        TypedArray icons = main.getResources().obtainTypedArray(R.array.drawer_icons);
        // getChildAt(i) is row i only because all nine rows are on screen; row i's icon must come
        // from entry i of drawer_icons.
        for (int i = 0; i < 9; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.split_menu_icon);
            assertEquals(icons.getResourceId(i, 0), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // With nothing chosen yet, the all-events row is drawn in indigo.
        assertEquals(color(R.color.hex_indigo), ((TextView) list.getChildAt(0).findViewById(R.id.split_menu_item_type_name)).getCurrentTextColor());

        // Música expands with its categories sorted by id, and collapses once its rows have faded.
        Phone.drawer(main, "Música");
        Phone.idle(300);
        assertEquals(asList("Todos os Eventos", "Música", "Concertos", "Semba e Kizomba", "Teatro e Dança"), Phone.texts(list).subList(0, 5));
        // Right after the second tap the group still reports expanded; only after the wait is it
        // collapsed, with Teatro e Dança back at index 2.
        Phone.drawer(main, "Música");
        assertTrue(list.isGroupExpanded(1));
        Phone.idle(300);
        assertFalse(list.isGroupExpanded(1));
        assertEquals("Teatro e Dança", Phone.texts(list).get(2));

        Phone.drawer(main, "Música", "Concertos");
        // The longer wait lets the category's events download and be shown.
        Phone.idle(3000);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Concertos", toolbar.getTitle());
        // Choosing Concertos under Música recolours the toolbar and the drawer header red and
        // closes the drawer.
        assertEquals(color(R.color.hex_red), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(color(R.color.hex_red), ((ColorDrawable) main.findViewById(R.id.nave_header).getBackground()).getColor());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        List<String> names = new ArrayList<>();
        for (View card : cards(main.findViewById(R.id.content_frame))) {
            // Each card must name the category; the card's texts form the failure message.
            assertTrue(Phone.texts(card).toString(), Phone.texts(card).contains("Concertos"));
            names.add(((TextView) card.findViewById(R.id.card_eventName)).getText().toString());
        }
        // Not stored at the first start: it comes from the category's download.
        assertTrue(names.toString(), names.contains("Batuque do Maiombe"));
        // The choice is highlighted: the group in its colour, the other groups white.
        Phone.drawer(main);
        Phone.idle(300);
        // The highlighted row is found by its text, not by its position.
        View musica = Phone.find(list, R.id.name_titles_split, "Música");
        assertEquals(color(R.color.split_shades), ((ColorDrawable) musica.getBackground()).getColor());
        assertEquals(color(R.color.hex_red), ((TextView) musica.findViewById(R.id.split_menu_item_type_name)).getCurrentTextColor());
        assertEquals(color(R.color.white), ((TextView) Phone.find(list, R.id.split_menu_item_type_name, "Todos os Eventos")).getCurrentTextColor());
    }

    /** A screen rebuilt (rotation, or the process ended) shows the chosen category again. */
    @Test
    public void aChosenCategoryIsShownAgainWhenTheScreenIsRebuilt() {
        Phone.splash();
        // The Intent the splash started is used, so MainWelvonix is built as in a normal launch.
        ActivityController<MainWelvonix> screen = Robolectric.buildActivity(MainWelvonix.class, Phone.nextStarted()).setup().visible();
        Phone.idle(1000);
        Phone.drawer(screen.get(), "Música", "Concertos");
        Phone.idle(3000);
        // recreate destroys and rebuilds the activity with its saved state, as a rotation does;
        // the toolbar and cards must come back on Concertos.
        MainWelvonix main = screen.recreate().get();
        Phone.idle(3000);
        assertEquals("Concertos", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (View card : cards(main.findViewById(R.id.content_frame))) {
            assertTrue(Phone.texts(card).toString(), Phone.texts(card).contains("Concertos"));
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheStoredTerms() throws Exception {
        MainWelvonix main = Phone.start();
        Phone.drawer(main, "Sobre");
        // About is opened as a new activity; nextStarted returns the Intent that started it.
        Intent intent = Phone.nextStarted();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        About about = Phone.open(About.class, intent);
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        // The version line is "Versão " followed by the package's versionName.
        assertEquals("Versão " + version, ((TextView) about.findViewById(R.id.about_version_app)).getText().toString());
        about.findViewById(R.id.tc).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String terms = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(terms, terms.startsWith("Termos e Condições") && terms.contains("A aplicação não vende bilhetes."));
        // No raw <p> tag may reach the shown terms.
        assertFalse(terms, terms.contains("<p>"));
    }

    @Test
    public void backAndTheExitGroupAskBeforeClosing() {
        MainWelvonix main = Phone.start();
        // Back opens the exit dialog rather than closing; the negative button dismisses it and the
        // activity is not finishing.
        main.onBackPressed();
        Phone.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Deseja sair da aplicação?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Phone.idle(200);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        Phone.drawer(main, "Sair");
        Phone.idle(200);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button of the same dialog, reached from the exit group, finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle(200);
        assertTrue(main.isFinishing());
    }

    /**
     * Category groups are shown only when they hold categories: with nothing stored (the
     * notification opens MainWelvonix directly) the drawer keeps three groups and none expands, and
     * the last row is still the exit group.
     */
    @Test
    public void groupsWithoutCategoriesAreHidden() {
        // Opened directly, not through Phone.start, so no categories are stored.
        MainWelvonix main = Phone.open(MainWelvonix.class, new Intent(RuntimeEnvironment.getApplication(), MainWelvonix.class));
        Phone.drawer(main);
        Phone.idle(300);
        ExpandableListView list = main.findViewById(R.id.expandable);
        assertEquals(asList("Todos os Eventos", "Sobre", "Sair"), Phone.texts(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            // INVISIBLE, not GONE: no row shows an expand arrow, yet each arrow keeps its place in
            // the layout.
            assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.split_menu_expandableIcon).getVisibility());
        }
        Phone.drawer(main, "Sair");
        Phone.idle(200);
        // The dialog title comes from R.string.exit, read here through the appcompat alertTitle
        // view.
        assertEquals("Sair", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }
}
