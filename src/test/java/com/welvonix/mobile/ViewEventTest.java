/*
 * Robolectric tests of the event detail screen opened from a card on the main lists. They check
 * the title, poster and tab names, the text of each tab page, the tickets and guests that expand,
 * the organizer's contact intents, the later-dates dialog, and the status shown for finished and
 * cancelled events. Config sets a screen 3000dp tall, which gives the long pages room. open taps a
 * card and builds ViewEvent from the started intent; tab selects a tab, idles, and returns that
 * fragment's view from the PagerAdapter; event reads the shown event back from the application
 * using the intent's id and table extras.
 */
package com.welvonix.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welvonix.model.Event;
import com.welvonix.view_event.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event detail (job 10): tapping a card opens ViewEvent with its tabs and cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ViewEventTest {

    /** Taps the card of the named event in the main lists and opens the detail it starts. */
    private static ViewEvent open(MainWelvonix main, String name) {
        // Within the content frame, this finds the card_mainHolder view for the given name and
        // clicks it.
        Phone.find(main.findViewById(R.id.content_frame), R.id.card_mainHolder, name).performClick();
        Intent intent = Phone.nextStarted();
        // The test fails here if the card started anything other than ViewEvent.
        assertEquals(ViewEvent.class.getName(), intent.getComponent().getClassName());
        return Phone.open(ViewEvent.class, intent);
    }

    private static List<String> tabs(ViewEvent detail) {
        TabLayout tabs = detail.findViewById(R.id.tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** Selects the tab and returns its page. */
    private static View tab(ViewEvent detail, int position) {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(position).select();
        // The idle lets the pager show the selected page before the fragment's view is read.
        Phone.idle(300);
        ViewPager pager = detail.findViewById(R.id.viewpager);
        return ((PagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** A date as the detail writes it: "day month year" and the weekday. */
    private static List<String> date(ViewEvent detail, String isoDate) {
        LocalDate date = LocalDate.parse(isoDate);
        // Month values run from 1, so the month array is read at value minus 1; for example,
        // March, value 3, is index 2. dayOfWeek uses value % 7, so Sunday (7) reads index 0 and
        // Monday (1) reads index 1.
        return asList(date.getDayOfMonth() + " " + detail.getResources().getStringArray(R.array.months)[date.getMonthValue() - 1]
                + " " + date.getYear(), detail.getResources().getStringArray(R.array.dayOfWeek)[date.getDayOfWeek().getValue() % 7]);
    }

    private static Event event(ViewEvent detail) {
        Intent intent = detail.getIntent();
        // If the intent lacks the id or table extra, 0 is used in its place.
        return ((WelvoNix) detail.getApplication()).getEventID(intent.getIntExtra("id", 0), intent.getIntExtra("table", 0));
    }

    private static Intent clicked(ViewEvent detail, View view) {
        view.performClick();
        // The result is the intent that the click started, or null if the click started none.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void tappingACardShowsTheEventDetail() {
        MainWelvonix main = Phone.start();
        ViewEvent detail = open(main, "Festival Vozes do Planalto");
        assertEquals("Festival Vozes do Planalto", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertNotNull(((ImageView) detail.findViewById(R.id.event_image)).getDrawable());
        assertEquals(asList("Evento", "Detalhes", "Convidados"), tabs(detail));

        // Running since yesterday: one status button; the place; the dates; two tickets that expand.
        View event = tab(detail, 0);
        List<String> texts = Phone.texts(event);
        Event.DateTimeEvent dates = event(detail).getDateTimes().get(0);
        // The first text on page 0 is the event's status.
        assertEquals("A decorrer", texts.get(0));
        assertTrue(texts.toString(), texts.containsAll(asList("Jardim da Cultura do Huambo", "Huambo - Huambo",
                "Avenida da Independência, 101\nCidade Alta", "16:00", "23:00", "Passe de um dia", "2.500", "Passe de três dias", "6.000", "Kz")));
        // The start date and the end date must each appear both as day-month-year and as a
        // weekday.
        assertTrue(texts.containsAll(date(detail, dates.getStartDate())) && texts.containsAll(date(detail, dates.getEndDate())));
        View ticket = Phone.find(event, R.id.view_expandable_layout_ticket, "Passe de três dias");
        // The ticket's details live in a sibling of the tapped header, reached through its parent,
        // and they stay GONE until the header is tapped.
        View info = ((View) ticket.getParent()).findViewById(R.id.expandable_layout_ticket);
        assertEquals(View.GONE, info.getVisibility());
        ticket.performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(Phone.texts(info).contains("Pulseira de acesso a todos os dias do festival"));
        ticket.performClick();
        assertEquals(View.GONE, info.getVisibility());

        // Description and organizer: SMS and call per phone, e-mail and site links.
        View details = tab(detail, 1);
        assertEquals(asList("Descrição", "Quatro dias de música do planalto central: bandas, coros e grupos tradicionais do Huambo, "
                        + "do Bié e da Huíla, com feira de artesanato no recinto.", "Organizador", "Associação Cultural Ngoma",
                "+244 923 456 781", "+244 912 334 556", "geral@ngoma.example.ao", "http://ngoma.example.ao"), Phone.texts(details));
        // Each phone number has its own message and call icons, reached through the parent of the
        // number's text.
        View phone = (View) Phone.find(details, R.id.organizer_contact, "+244 912 334 556").getParent();
        Intent sms = clicked(detail, phone.findViewById(R.id.organizer_message));
        // The SMS intent uses the sms: scheme with the number as shown.
        assertEquals(Uri.parse("sms:+244 912 334 556"), sms.getData());
        Intent call = clicked(detail, phone.findViewById(R.id.organizer_phone));
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:+244 912 334 556"), call.getData());
        Intent email = clicked(detail, Phone.find(details, R.id.organizer_title_info, "geral@ngoma.example.ao"));
        // The e-mail click starts an intent that wraps the real one in EXTRA_INTENT, so the mailto
        // data is read from the inner intent.
        Uri mailto = ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("mailto:geral@ngoma.example.ao", mailto.getScheme() + ":" + mailto.getSchemeSpecificPart());
        Intent site = clicked(detail, Phone.find(details, R.id.organizer_title_info, "http://ngoma.example.ao"));
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://ngoma.example.ao"), site.getData());

        // Guests open with their notes shown; a tap folds one away and another shows it again.
        View guests = tab(detail, 2);
        assertEquals(asList("Coro Ondjango", "Cânticos tradicionais em umbundu", "Banda Kuando", "Nené Chilombo",
                "Voz convidada do encerramento"), Phone.texts(guests));
        View guest = Phone.find(guests, R.id.view_expandable_info, "Coro Ondjango");
        guest.performClick();
        // The first tap hides the guest's note, and the second tap shows it again.
        assertFalse(Phone.texts(guests).contains("Cânticos tradicionais em umbundu"));
        guest.performClick();
        assertTrue(Phone.texts(guests).contains("Cânticos tradicionais em umbundu"));

        // Without an app for text messages (a tablet), the message icon says so.
        shadowOf(detail.getApplication()).checkActivities(true);
        phone.findViewById(R.id.organizer_message).performClick();
        assertEquals(detail.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An upcoming event shows its category instead of a status; without guests there is no guests
     * tab; with several dates the card shows the first one not yet over and its button lists the
     * later ones; a ticket without description has no arrow. A free event shows the free label, and
     * an organizer with a site but no e-mail links the site.
     */
    @Test
    public void datesDialogFreeLabelAndSiteWithoutEmail() {
        MainWelvonix main = Phone.start();
        ViewEvent detail = open(main, "A Casa de Nga Rosa");
        assertEquals(asList("Evento", "Detalhes"), tabs(detail));
        View event = tab(detail, 0);
        List<String> texts = Phone.texts(event);
        List<Event.DateTimeEvent> dates = event(detail).getDateTimes();
        assertEquals("Teatro", texts.get(0));
        // The card shows the date at index 1 and not the one at index 2, so index 1 is the first
        // date not yet over.
        assertTrue(texts.containsAll(date(detail, dates.get(1).getStartDate())));
        assertFalse(texts.containsAll(date(detail, dates.get(2).getStartDate())));
        // The Próximo button is the view with id 1 inside dateTime_addLayout.
        Button next = (Button) Phone.find(event, R.id.dateTime_addLayout, null).findViewById(1);
        assertEquals("Próximo", next.getText().toString());
        next.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Próximos Eventos", shadowOf(dialog).getTitle().toString());
        List<String> later = Phone.texts(dialog.findViewById(R.id.dialog_view));
        // One row (start and end: date, time, weekday), then OK.
        assertEquals(7, later.size());
        // The dialog's first text is the later date at index 2, written as day-month-year.
        assertEquals(date(detail, dates.get(2).getStartDate()).get(0), later.get(0));
        // The view with id 1 inside dialog_view is the OK button, and clicking it dismisses the
        // dialog.
        dialog.findViewById(R.id.dialog_view).findViewById(1).performClick();
        assertFalse(dialog.isShowing());
        View plateia = Phone.find(event, R.id.view_expandable_layout_ticket, "Plateia");
        // A ticket with no description keeps its arrow INVISIBLE and has no click listener, so it
        // cannot expand.
        assertEquals(View.INVISIBLE, plateia.findViewById(R.id.more_ticket).getVisibility());
        assertFalse(plateia.hasOnClickListeners());
        detail.onBackPressed();

        detail = open(main, "Ciclo de Cinema Angolano");
        assertTrue(Phone.texts(tab(detail, 0)).contains("Entrada grátis"));
        // With no e-mail, the site is looked up as the organizer_title_info view without giving
        // any text.
        View site = Phone.find(tab(detail, 1), R.id.organizer_title_info, null);
        assertEquals(Uri.parse("http://cineclubewelwitschia.example.ao"), clicked(detail, site).getData());
    }

    /** The status of a finished and of a cancelled event; only the latter has the cancellation cards. */
    @Test
    public void finishedAndCancelledEventsShowTheirStatus() {
        MainWelvonix main = Phone.start();
        Phone.drawer(main, "Teatro e Dança", "Dança");
        // Three seconds of idling let the category's lists load before a card is opened.
        Phone.idle(3000);
        ViewEvent detail = open(main, "Noite de Rebita");
        // The status button is the view with id 0 inside linear_horizontal.
        Button status = (Button) Phone.find(tab(detail, 0), R.id.linear_horizontal, null).findViewById(0);
        assertEquals("Realizado", status.getText().toString());
        // A finished event has no "Cancelado" entry on its Detalhes page.
        assertFalse(Phone.texts(tab(detail, 1)).contains("Cancelado"));
        detail.onBackPressed();

        detail = open(main, "Gala Kuduro Vibra");
        status = (Button) Phone.find(tab(detail, 0), R.id.linear_horizontal, null).findViewById(0);
        assertEquals("Cancelado", status.getText().toString());
        List<String> details = Phone.texts(tab(detail, 1));
        // The reason must come right after the "Cancelado" heading in the page's text order.
        assertEquals("Cancelado por problemas técnicos no recinto. Os bilhetes serão reembolsados nos pontos de venda.",
                details.get(details.indexOf("Cancelado") + 1));
    }
}
