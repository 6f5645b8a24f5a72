/*
 * Builds the cards of one tab of an event detail screen in a RecyclerView. Each int in cardsView
 * is a card code, and tabPosition decides its meaning: tab 0 has status, location, date and price
 * cards, tab 1 has descriptions and the organizer, and any other tab has the guess list.
 * onCreateViewHolder inflates each card and appends child rows sized from the Event, and
 * onBindViewHolder later fills those rows by child index, so both must add and read rows in the
 * same order and count. Small helper holders are wrapped around rows during binding and stored as
 * view tags, and one shared listener dispatches on the tag's type. Expansion flags live in
 * itemsGuess and ticketInfo, and a single Dialog is laid out during creation and filled during
 * binding.
 */
package com.welvonix.view_event;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonix.mainSplit.ItemDrawer;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.model.Event;
import com.welvonix.server.JsonParser;
import com.welvonix.server.JsonUtil;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * itemsGuess and ticketInfo are sized once in the constructor, so the guess and ticket lists of
 * eventReceive must keep their sizes for the click handler's index lookups to stay in range.
 */
public class ListItemCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private Event eventReceive;
    private List<Integer> cardsView;
    /**
     * tabPosition selects which set of card codes applies; typeColor is an index into mainDrawer,
     * whose getTableColor entry gives the color resource used to tint icons.
     */
    private int tabPosition, typeColor;
    /**
     * Loop cursors for the date dialog rows, shared by onCreateViewHolder and onBindViewHolder.
     * Each method resets all three before its loop, so nothing is carried from one call to the
     * next.
     */
    private int posIndex, childIndex, endIndex;
    private List<ItemDrawer> mainDrawer;
    /**
     * Parses only the date part of a date time entry, in yyyy-MM-dd form. DataTimeAuxSet reuses it
     * together with startCal and endCal as shared scratch state.
     */
    private DateFormat df;
    private Calendar startCal, endCal;
    /**
     * One Item per guess and one per ticket, linked to rows by index through positionGuess and
     * positionTicket.
     */
    private List<Item> itemsGuess;
    private List<Item> ticketInfo;
    /**
     * String arrays indexed by Calendar values: months by MONTH, where January is 0, and dayOfWeek
     * by DAY_OF_WEEK minus 1, where Sunday is 0. So months needs twelve entries and dayOfWeek
     * seven.
     */
    private String[] dayOfWeek, months;
    /**
     * A single dialog per adapter that lists the other date time entries. Its rows are inflated in
     * onCreateViewHolder and filled in onBindViewHolder.
     */
    private Dialog dialog;
    /**
     * The entry shown on the date card and on the status card. dateTimePosition is its index in
     * eventReceive.getDateTimes(), and that index decides whether a dialog button appears and
     * which entries the dialog lists.
     */
    private Event.DateTimeEvent dateTime;
    private int dateTimePosition;

    public ListItemCardAdapter(Context context, int typeColor, int tabPosition,
                               List<Integer> cardsView, Event eventReceive,
                               RecyclerView mRecyclerView) {

        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        dialog = new Dialog(context);
        this.mRecyclerView = mRecyclerView;
        this.eventReceive = eventReceive;
        // DateTime runs first because DateTimePosition takes its result as an argument.
        this.dateTime = WelvoNix.DateTime(eventReceive);
        this.dateTimePosition = WelvoNix.DateTimePosition(eventReceive, dateTime);
        this.tabPosition = tabPosition;
        this.typeColor = typeColor;
        this.cardsView = cardsView;
        this.dayOfWeek = context.getResources().getStringArray(R.array.dayOfWeek);
        this.months = context.getResources().getStringArray(R.array.months);
        // The drawer menu is loaded once, and every tint lookup reads entry typeColor from it.
        this.mainDrawer = MainDrawer.getInstance().LoadMenuDrawer();
        this.df = new SimpleDateFormat("yyyy-MM-dd");
        this.startCal = new GregorianCalendar();
        this.endCal = new GregorianCalendar();
        this.itemsGuess = new ArrayList<>();
        // Each Item starts with isExpand false, one per guess; the ticket loop below does the same
        // for each ticket.
        for (int i = 0; i < eventReceive.getGuess().size(); i++)
            itemsGuess.add(new Item());
        this.ticketInfo = new ArrayList<>();
        for (int i = 0; i < eventReceive.getTicket().size(); i++)
            ticketInfo.add(new Item());

    }

    // Expansion state of an expandable row
    private class Item {
        boolean isExpand;
    }

    @Override
    public int getItemCount() {
        return cardsView.size();
    }

    /**
     * Returns the card code itself. onCreateViewHolder receives the cardsView entry as viewType,
     * and onBindViewHolder reads the same code again through cardsView.get(position).
     */
    @Override
    public int getItemViewType(int position) {
        return cardsView.get(position);
    }

    /**
     * Builds the skeleton of each card. It inflates the card, then appends as many child rows as
     * the event needs, usually giving each row an id equal to its order. Apart from the date
     * dialog layout, no text is set here; binding does that.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {

        View itemView;
        switch (tabPosition) {
            case 0: {
                switch (viewType) {
                    case 0:
                        itemView = layoutInflater.inflate(R.layout.view_linear_horizontal, parents, false);
                        LinearLayoutHorizontal linearLayoutHorizontal = new LinearLayoutHorizontal(itemView);
                        // Formatted with the pattern that CompareDates is given below. The start
                        // is built as date, space, start time, then ":00.000", so a start time
                        // written as HH:mm, such as 18:30, becomes 18:30:00.000 and matches the
                        // pattern.
                        String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                        // Upcoming events show one button per category, otherwise a single status button
                        if (JsonParser.CompareDates(dateTime.getStartDate() + ' '
                                + dateTime.getStartTime() + ":00.000",
                                currentDateTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0
                                && eventReceive.getCancellationReason().length() == 0) {
                            // Exactly one category gets one button, and any other count gets two.
                            // The bind step fills those from categories 0 and 1, so that path
                            // needs at least two categories and shows nothing past the second.
                            if (eventReceive.getCategories().size() == 1) {
                                itemView = layoutInflater.inflate(R.layout.view_button, parents, false);
                                itemView.setId(0);
                                linearLayoutHorizontal.linearLayout.addView(itemView);
                            } else {
                                for (int j = 0; j < 2; j++) {
                                    itemView = layoutInflater.inflate(R.layout.view_button, parents, false);
                                    itemView.setId(j);
                                    linearLayoutHorizontal.linearLayout.addView(itemView);
                                }
                            }
                        } else {
                            // Cancelled, running and finished events share this single full-width,
                            // centered button. onBindViewHolder picks its text and color.
                            itemView = layoutInflater.inflate(R.layout.view_button, parents, false);
                            itemView.setId(0);
                            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            statusParams.gravity = Gravity.CENTER;
                            itemView.setLayoutParams(statusParams);
                            linearLayoutHorizontal.linearLayout.addView(itemView);
                        }
                        return linearLayoutHorizontal;
                    case 1:
                        itemView = layoutInflater.inflate(R.layout.view_card_location, parents, false);
                        Address address = new Address(itemView);
                        int i, index;
                        // Name, district line and street address always take three rows. A
                        // non-empty reference point adds a fourth row, which onBindViewHolder
                        // fills in its default branch.
                        index = 3;
                        if (!JsonUtil.isNullOrEmpty(eventReceive.getLocation().getRefPoint()))
                            index = index + 1;
                        for (i = 0; i < index; i++) {
                            itemView = layoutInflater.inflate(R.layout.view_text_address, parents, false);
                            itemView.setId(i);
                            address.viewAddress.addView(itemView);
                        }
                        return address;
                    case 2:
                        itemView = layoutInflater.inflate(R.layout.view_card_datetime, parents, false);
                        DateTimeAux dateTimeAux = new DateTimeAux(itemView);
                        // The button and dialog appear only when there is another entry to list: a
                        // positive position, or position 0 with more than one entry. A negative
                        // position, or a single entry, gets neither.
                        if (dateTimePosition > 0 || ((dateTimePosition == 0) && (eventReceive.getDateTimes().size() > 1))) {
                            itemView = layoutInflater.inflate(R.layout.view_button, parents, false);
                            // Id 1 matches the getChildAt(1) lookup in the bind step, so one child
                            // must already sit in dateTime_addLayout ahead of this button.
                            itemView.setId(1);
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            buttonParams.gravity = Gravity.RIGHT;
                            itemView.setLayoutParams(buttonParams);
                            dateTimeAux.linearLayout.addView(itemView);
                            // setContentView replaces the dialog's earlier content on every
                            // creation, so the dialog rows match the date card created most
                            // recently.
                            dialog.setContentView(R.layout.view_dialog);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            LinearLayout linearLayoutDialog = (LinearLayout) dialog.findViewById(R.id.dialog_view);
                            childIndex = 0;
                            // Example with four entries: at position 3, the last one, rows cover
                            // indexes 0 to 2, which are all earlier entries. At position 1 the
                            // range is 2 to 3, which are only the later entries. onBindViewHolder
                            // repeats the same split to fill these rows.
                            if (eventReceive.getDateTimes().size() == (dateTimePosition + 1)) {
                                endIndex = eventReceive.getDateTimes().size() - 1;
                                posIndex = 0;
                            } else {
                                endIndex = eventReceive.getDateTimes().size();
                                posIndex = dateTimePosition + 1;
                            }
                            // Adds one dialog row per listed entry with ids 0 upward. childIndex
                            // ends equal to the number of rows.
                            for (; posIndex < endIndex; posIndex++) {
                                itemView = layoutInflater.inflate(R.layout.view_card_datetime, parents, false);
                                itemView.setId(childIndex++);
                                linearLayoutDialog.addView(itemView);
                            }
                            // The closing button goes right after the rows, at index childIndex.
                            // The bind step looks for it there to set the OK text and the dismiss
                            // action.
                            itemView = layoutInflater.inflate(R.layout.view_button, parents, false);
                            itemView.setId(childIndex);
                            LinearLayout.LayoutParams buttonDialogParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            buttonDialogParams.gravity = Gravity.CENTER;
                            itemView.setLayoutParams(buttonDialogParams);
                            itemView.setClickable(true);
                            linearLayoutDialog.addView(itemView);
                        }
                        return dateTimeAux;
                    case 3:
                        itemView = layoutInflater.inflate(R.layout.view_linear_vertical, parents, false);
                        // A free event gets one centered button. Otherwise there is one ticket row
                        // per ticket, with ids 0 upward, and onBindViewHolder reads them back by
                        // the same index.
                        if (eventReceive.getEventFree()) {
                            LinearLayoutVertical linearLayoutVertical = new LinearLayoutVertical(itemView);
                            itemView = layoutInflater.inflate(R.layout.view_button, parents, false);
                            itemView.setId(0);
                            LinearLayout.LayoutParams isFreeParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            isFreeParams.gravity = Gravity.CENTER;
                            itemView.setLayoutParams(isFreeParams);
                            linearLayoutVertical.linearLayout.addView(itemView);
                            return linearLayoutVertical;
                        } else {
                            Ticket ticket = new Ticket(itemView);
                            for (int j = 0; j < eventReceive.getTicket().size(); j++) {
                                itemView = layoutInflater.inflate(R.layout.view_card_ticket, parents, false);
                                itemView.setId(j);
                                ticket.linearLayout.addView(itemView);
                            }
                            return ticket;
                        }
                }
            }
            case 1: {
                switch (viewType) {
                    case 0:
                        itemView = layoutInflater.inflate(R.layout.view_title, parents, false);
                        return new Title(itemView);
                    case 1:
                        itemView = layoutInflater.inflate(R.layout.view_card_description, parents, false);
                        return new CardDescription(itemView);
                    case 2:
                        itemView = layoutInflater.inflate(R.layout.view_title, parents, false);
                        return new Title(itemView);
                    case 3:
                        itemView = layoutInflater.inflate(R.layout.view_card_description, parents, false);
                        return new CardDescription(itemView);
                    case 4:
                        itemView = layoutInflater.inflate(R.layout.view_title, parents, false);
                        return new Title(itemView);
                    case 5:
                        // Row ids start at 1, and the bind step reads rows from getChildAt(1)
                        // onward, so one child of the card_organizer container is expected before
                        // them. Contact rows come first, then an email row, then a site row. Email
                        // and site rows are added only when the value is non-null and non-empty.
                        int id = 0x00000001;
                        itemView = layoutInflater.inflate(R.layout.view_card_organizer, parents, false);
                        CardOrganizer cardOrganizer = new CardOrganizer(itemView);
                        if (eventReceive.getOrganizer().getContact().size() != 0)
                            for (int j = 0; j < eventReceive.getOrganizer().getContact().size(); j++) {
                                itemView = layoutInflater.inflate(R.layout.view_organizer_contact, parents, false);
                                itemView.setId(id++);
                                cardOrganizer.linearLayout_organizer.addView(itemView);
                            }
                        if ((eventReceive.getOrganizer().getEmail() != null) &&
                                (eventReceive.getOrganizer().getEmail().length() > 0)) {
                            itemView = layoutInflater.inflate(R.layout.view_organizer_info, parents, false);
                            itemView.setId(id++);
                            cardOrganizer.linearLayout_organizer.addView(itemView);
                        }
                        if ((eventReceive.getOrganizer().getSite() != null) &&
                                (eventReceive.getOrganizer().getSite().length() > 0)) {
                            itemView = layoutInflater.inflate(R.layout.view_organizer_info, parents, false);
                            itemView.setId(id++);
                            cardOrganizer.linearLayout_organizer.addView(itemView);
                        }
                        return cardOrganizer;
                }
            }
            // Every tab other than 0 and 1 shows the guess list: one expandable row per guess,
            // with ids 0 upward, matched to itemsGuess by index.
            default: {
                itemView = layoutInflater.inflate(R.layout.view_linear_vertical, parents, false);
                LinearLayoutVertical linearLayoutVertical = new LinearLayoutVertical(itemView);
                for (int j = 0; j < eventReceive.getGuess().size(); j++) {
                    itemView = layoutInflater.inflate(R.layout.view_guess_expandable, parents, false);
                    itemView.setId(j);
                    linearLayoutVertical.linearLayout.addView(itemView);
                }
                return linearLayoutVertical;
            }
        }
    }

    /**
     * Holder for the status card. Its buttons are added in onCreateViewHolder and read back by
     * child index when binding.
     */
    private class LinearLayoutHorizontal extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        private LinearLayoutHorizontal(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_horizontal);
        }
    }

    /**
     * Shared by the free-event card and the guess list. Both reach the same linear_vertical
     * container and differ only in the rows added to it.
     */
    private class LinearLayoutVertical extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        private LinearLayoutVertical(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_vertical);
        }
    }

    private class Address extends RecyclerView.ViewHolder {
        ImageView iconLocation;
        LinearLayout viewAddress;

        private Address(View itemView) {
            super(itemView);
            iconLocation = (ImageView) itemView.findViewById(R.id.view_address_icon);
            viewAddress = (LinearLayout) itemView.findViewById(R.id.view_addressLayout);
        }
    }

    /**
     * The start and end halves come from two includes of one layout, so the same child ids are
     * looked up under include_start and under include_end. The bind step also wraps each dialog
     * row in this holder, because those rows use view_card_datetime too.
     */
    private class DateTimeAux extends RecyclerView.ViewHolder {
        ImageView iconDataTime;
        View dateTimeStart;
        TextView dateStart;
        TextView timeStart;
        TextView weekStart;
        View dateTimeEnd;
        TextView dateEnd;
        TextView timeEnd;
        TextView weekEnd;
        LinearLayout linearLayout;

        private DateTimeAux(View view) {
            super(view);
            iconDataTime = (ImageView) view.findViewById(R.id.view_dataTime_icon);
            dateTimeStart = view.findViewById(R.id.include_start);
            dateStart = (TextView) dateTimeStart.findViewById(R.id.view_dateTime_data);
            timeStart = (TextView) dateTimeStart.findViewById(R.id.view_dateTime_time);
            weekStart = (TextView) dateTimeStart.findViewById(R.id.view_dateTime_week);
            dateTimeEnd = view.findViewById(R.id.include_end);
            dateEnd = (TextView) dateTimeEnd.findViewById(R.id.view_dateTime_data);
            timeEnd = (TextView) dateTimeEnd.findViewById(R.id.view_dateTime_time);
            weekEnd = (TextView) dateTimeEnd.findViewById(R.id.view_dateTime_week);
            linearLayout = (LinearLayout) view.findViewById(R.id.dateTime_addLayout);
        }
    }

    /**
     * Holds the same linear_vertical container as LinearLayoutVertical. onBindViewHolder casts to
     * this type when the event is not free.
     */
    private class Ticket extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;

        private Ticket(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear_vertical);
        }
    }

    /**
     * Never returned from onCreateViewHolder. Binding builds one around a ticket row and sets it
     * as the tag of that row's views, and the click listener uses positionTicket to find the row's
     * Item.
     */
    private class CardTicket extends RecyclerView.ViewHolder {
        int positionTicket;
        ImageView ticketImage;
        ExpandableView expandableLayout_TicketInfo;
        RelativeLayout expandableTicketLayout;
        ImageView expandableImageTicket;
        TextView ticketName;
        TextView ticketPrice;
        TextView currency;
        TextView infoTicketJustify;

        private CardTicket(View view) {
            super(view);
            ticketImage = (ImageView) view.findViewById(R.id.ticket_image);
            expandableLayout_TicketInfo = (ExpandableView) view.findViewById(R.id.expandable_layout_ticket);
            expandableTicketLayout = (RelativeLayout) view.findViewById(R.id.view_expandable_layout_ticket);
            expandableImageTicket = (ImageView) view.findViewById(R.id.more_ticket);
            ticketName = (TextView) view.findViewById(R.id.ticket_name);
            ticketPrice = (TextView) view.findViewById(R.id.ticket_price);
            currency = (TextView) view.findViewById(R.id.ticket_currency);
            infoTicketJustify = (TextView) view.findViewById(R.id.view_justifyTicketInfo);
        }
    }

    private class Title extends RecyclerView.ViewHolder {
        TextView title;

        public Title(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_view);
        }
    }

    private class CardDescription extends RecyclerView.ViewHolder {
        TextView description;

        private CardDescription(View view) {
            super(view);
            description = (TextView) view.findViewById(R.id.view_description);
        }
    }

    private class CardOrganizer extends RecyclerView.ViewHolder {
        LinearLayout linearLayout_organizer;
        ImageView imageOrganizer;
        TextView name;

        private CardOrganizer(View view) {
            super(view);
            linearLayout_organizer = (LinearLayout) view.findViewById(R.id.card_organizer);
            imageOrganizer = (ImageView) view.findViewById(R.id.card_organizer_image);
            name = (TextView) view.findViewById(R.id.card_organizer_name);
        }
    }

    /**
     * Built during binding for one contact row. positionContact indexes the organizer's contact
     * list when the message or phone icon is clicked.
     */
    private class ContactOrganizer extends RecyclerView.ViewHolder {
        char contact;
        int positionContact;
        ImageView contactImage;
        TextView textContact;
        ImageView imageMessage;
        ImageView imagePhone;

        private ContactOrganizer(View view) {
            super(view);
            contactImage = (ImageView) view.findViewById(R.id.organizer_image_phone);
            textContact = (TextView) view.findViewById(R.id.organizer_contact);
            imageMessage = (ImageView) view.findViewById(R.id.organizer_message);
            imagePhone = (ImageView) view.findViewById(R.id.organizer_phone);
        }
    }

    /**
     * positionInfo 0 marks the email row, and any other value marks the site row, as the click
     * listener reads it.
     */
    private class ContactInfo extends RecyclerView.ViewHolder {
        int positionInfo;
        ImageView contactImageInfo;
        TextView textContactInfo;

        private ContactInfo(View view) {
            super(view);
            contactImageInfo = (ImageView) view.findViewById(R.id.organizer_image_info);
            textContactInfo = (TextView) view.findViewById(R.id.organizer_title_info);
        }
    }

    /**
     * Wraps one guess row; positionGuess links it to its Item in itemsGuess.
     */
    private class ImageTitleExpandable extends RecyclerView.ViewHolder {
        int positionGuess;
        ImageView imageGuess;
        TextView name;
        ExpandableView expandableLayout;
        ImageView more;
        RelativeLayout expandableInfo;
        TextView description;

        private ImageTitleExpandable(View view) {
            super(view);
            expandableLayout = (ExpandableView) view.findViewById(R.id.expandable_layout_guess);
            expandableInfo = (RelativeLayout) view.findViewById(R.id.view_expandable_info);
            imageGuess = (ImageView) view.findViewById(R.id.view_guess_image);
            name = (TextView) view.findViewById(R.id.view_guess_title);
            more = (ImageView) view.findViewById(R.id.view_guess_image_more);
            description = (TextView) view.findViewById(R.id.view_guess_description_justify);
        }
    }

    /**
     * Fills a date time view from one entry. Dates are parsed with df into the shared startCal and
     * endCal, then shown as day, month name and year, each with its weekday. Times are shown as
     * stored. If a parse fails, a message is printed and that calendar keeps its previous value,
     * which is the last date parsed or the adapter's creation time.
     */
    private void DataTimeAuxSet(DateTimeAux dateTimeAux, Event.DateTimeEvent eventDateTime) {
        try {
            Date auxDate = df.parse(eventDateTime.getStartDate());
            startCal.setTime(auxDate);
            auxDate = df.parse(eventDateTime.getEndDate());
            endCal.setTime(auxDate);
        } catch (ParseException e) {
            System.out.println("Date " + eventDateTime.getStartDate() +
                    " is not valid according to " + ((SimpleDateFormat) df).toPattern() + " pattern."
            );
        } catch (Exception e) {
            System.out.println("Invalid date");
        }
        dateTimeAux.iconDataTime.setColorFilter(ContextCompat.getColor(mContext,
                mainDrawer.get(typeColor).getTableColor()));
        // Example: a date in March gives MONTH 2 and shows months[2]. A Sunday gives DAY_OF_WEEK
        // 1, so dayOfWeek[0] is shown.
        dateTimeAux.dateStart.setText(startCal.get(Calendar.DAY_OF_MONTH) + " " +
                months[startCal.get(Calendar.MONTH)] + " " +
                startCal.get(Calendar.YEAR));
        dateTimeAux.timeStart.setText(eventDateTime.getStartTime());
        dateTimeAux.weekStart.setText(dayOfWeek[startCal.get(Calendar.DAY_OF_WEEK) - 1]);
        dateTimeAux.dateEnd.setText(endCal.get(Calendar.DAY_OF_MONTH) + " " +
                months[endCal.get(Calendar.MONTH)] + " " +
                endCal.get(Calendar.YEAR));
        dateTimeAux.timeEnd.setText(eventDateTime.getEndTime());
        dateTimeAux.weekEnd.setText(dayOfWeek[endCal.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /**
     * One listener serves every clickable row. It dispatches on the type of the clicked view's
     * tag, which onBindViewHolder sets to the helper wrapping that row.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This check stands apart from the chain below. A date button only shows the dialog
            // that binding has already filled.
            if (v.getTag() instanceof DateTimeAux) {
                dialog.show();
            }
            if (v.getTag() instanceof CardTicket) {
                CardTicket cardTicket = (CardTicket) v.getTag();
                boolean flag = cardTicket.expandableLayout_TicketInfo.toggleExpansion();
                Item item = ticketInfo.get(cardTicket.positionTicket);
                // The stored flag flips when toggleExpansion returns true and stays the same when
                // it returns false. For example, false with true returned becomes true, which
                // shows the gray collapse arrow.
                item.isExpand = flag != item.isExpand;
                int res = (item.isExpand ?
                        R.mipmap.collapse_up_gray_small : R.mipmap.expand_down_gray_small);
                cardTicket.expandableImageTicket.setImageResource(res);
            } else if (v.getTag() instanceof ContactInfo) {
                ContactInfo contactInfo = (ContactInfo) v.getTag();
                if (contactInfo.positionInfo == 0) {
                    // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject
                    // and body come from string resources.
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", eventReceive.getOrganizer().getEmail(), null));
                    email.putExtra(Intent.EXTRA_SUBJECT,
                            mContext.getResources().getString(R.string.subject_email));
                    email.putExtra(Intent.EXTRA_TEXT,
                            mContext.getResources().getString(R.string.text_email));
                    try {
                        // If no app can handle the intent, startActivity throws
                        // ActivityNotFoundException, and a short toast is shown instead; the site,
                        // SMS and dial branches handle it the same way.
                        mContext.startActivity(Intent.createChooser(email,
                                mContext.getResources().getString(R.string.send_email)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext.getApplicationContext(),
                                mContext.getResources().getString(R.string.error_email),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String strUrl = eventReceive.getOrganizer().getSite();
                    if (!strUrl.startsWith("http://") && !strUrl.startsWith("https://")) {
                        strUrl = "http://" + strUrl;
                    }
                    Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                    try {
                        mContext.startActivity(site);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext.getApplicationContext(),
                                mContext.getResources().getString(R.string.error_site),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (v.getTag() instanceof ContactOrganizer) {
                ContactOrganizer contactOrganizer = (ContactOrganizer) v.getTag();
                // Both icons carry the same tag, so the view id decides between SMS and dialing.
                // The two checks are separate ifs, but a view has only one id, so only one action
                // runs.
                if (v.getId() == R.id.organizer_message) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_VIEW);
                    // sms: followed by the stored contact string opens a messaging app addressed
                    // to that number.
                    sendIntent.setData(Uri.parse("sms:" + eventReceive.getOrganizer().
                            getContact().get(contactOrganizer.positionContact)));
                    try {
                        mContext.startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext.getApplicationContext(),
                                mContext.getResources().getString(R.string.error_message),
                                Toast.LENGTH_SHORT).show();
                    }
                } if (v.getId() == R.id.organizer_phone) {
                    Intent callIntent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + eventReceive.getOrganizer().
                            getContact().get(contactOrganizer.positionContact)));
                    try {
                        mContext.startActivity(callIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext.getApplicationContext(),
                                mContext.getResources().getString(R.string.error_call),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (v.getTag() instanceof ImageTitleExpandable) {
                ImageTitleExpandable imageTitleExpandable = (ImageTitleExpandable) v.getTag();
                boolean flag = imageTitleExpandable.expandableLayout.toggleExpansion();
                Item item = itemsGuess.get(imageTitleExpandable.positionGuess);
                // The flag flips the same way as for tickets. Here an expanded flag shows
                // expand_down_small and a collapsed one shows collapse_up_small, and the arrow is
                // tinted with the tab color again after each change.
                item.isExpand = flag != item.isExpand;
                int res = (item.isExpand ?
                        R.mipmap.expand_down_small : R.mipmap.collapse_up_small);
                imageTitleExpandable.more.setImageResource(res);
                imageTitleExpandable.more.setColorFilter(ContextCompat.getColor(mContext,
                        mainDrawer.get(typeColor).getTableColor()));
            }
        }
    };

    /**
     * Fills the rows created in onCreateViewHolder, reading them by child index in the same order.
     * A change to the number or order of rows in one method must be matched in the other. Helper
     * holders are rebuilt on each bind and kept alive only as view tags.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Button isFree;
        Address address;
        CardTicket cardTicket;
        switch (tabPosition) {
            case 0:
                switch (cardsView.get(position)) {
                    case 0:
                        LinearLayoutHorizontal linearLayoutHorizontal =
                                (LinearLayoutHorizontal) viewHolder;
                        // Order of precedence: a non-empty cancellation reason wins over any date.
                        // Then a start after now shows category names, an end after now shows the
                        // green running label, and otherwise the yellow finished label is shown.
                        if (eventReceive.getCancellationReason().length() > 0) {
                            Button cancellation = (Button) linearLayoutHorizontal.linearLayout.getChildAt(0);
                            cancellation.setBackgroundColor(ContextCompat.getColor(mContext,
                                    R.color.navigationBarColor_Red));
                            cancellation.setTextColor(Color.WHITE);
                            cancellation.setText(mContext.getResources().getString(R.string.cancellation));
                        } else {
                            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            String currentDateTime = formatDate.format(new Date());
                            if (JsonParser.CompareDates(dateTime.getStartDate() + ' '
                                    + dateTime.getStartTime() + ":00.000",
                                    currentDateTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0) {
                                if (eventReceive.getCategories().size() == 1) {
                                    Button button = (Button) linearLayoutHorizontal.linearLayout.getChildAt(0);
                                    button.setText(eventReceive.getCategories().get(0).getNameCategory());
                                } else {
                                    for (int positionCategory = 0; positionCategory < 2; positionCategory++) {
                                        Button btn = (Button) linearLayoutHorizontal.linearLayout.getChildAt(positionCategory);
                                        btn.setText(eventReceive.getCategories().get(positionCategory).getNameCategory());
                                    }
                                }
                            } else {
                                // The end date and time get the same ":00.000" suffix as the
                                // start, so both comparisons use the pattern given to
                                // CompareDates.
                                if (JsonParser.CompareDates(dateTime.getEndDate() + ' ' +
                                                dateTime.getEndTime() + ":00.000",
                                        currentDateTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0) {
                                    Button inProgress = (Button) linearLayoutHorizontal.linearLayout.getChildAt(0);
                                    inProgress.setBackgroundColor(ContextCompat.getColor(mContext,
                                            R.color.navigationBarColor_Green));
                                    inProgress.setTextColor(Color.WHITE);
                                    inProgress.setText(mContext.getResources().getString(R.string.to_run));
                                } else {
                                    Button realized = (Button) linearLayoutHorizontal.linearLayout.getChildAt(0);
                                    realized.setBackgroundColor(ContextCompat.getColor(mContext,
                                            R.color.navigationBarColor_Yellow));
                                    realized.setTextColor(Color.WHITE);
                                    realized.setText(mContext.getResources().getString(R.string.realized));
                                }
                            }
                        }
                        break;
                    case 1:
                        address = (Address) viewHolder;
                        address.iconLocation.setColorFilter(ContextCompat.getColor(mContext,
                                mainDrawer.get(typeColor).getTableColor()));
                        // The child index decides each row's role. There are three or four rows,
                        // as set in onCreateViewHolder, so the default branch runs only when a
                        // reference point exists.
                        for (int i = 0; i < address.viewAddress.getChildCount(); i++) {
                            TextView desc = (TextView) address.viewAddress.getChildAt(i);
                            switch (i) {
                                case 0:
                                    desc.setText(eventReceive.getLocation().getName());
                                    desc.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                                    desc.setTypeface(null, Typeface.BOLD);
                                    desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.card_location_location_textSize));
                                    break;
                                case 1:
                                    desc.setText(eventReceive.getLocation().getDistrict() +
                                            " - " + eventReceive.getLocation().getProvince());
                                    desc.setTextColor(ContextCompat.getColor(mContext, R.color.gray40));
                                    desc.setTypeface(null, Typeface.BOLD);
                                    desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.card_location_state_textSize));
                                    break;
                                case 2:
                                    // An address2 that reads "null", in any case, is treated as
                                    // absent and only address1 is shown. Otherwise the two lines
                                    // are joined with a newline.
                                    if (!eventReceive.getLocation().getAddress2().equalsIgnoreCase("null"))
                                        desc.setText(eventReceive.getLocation().getAddress1()
                                                + '\n' + eventReceive.getLocation().getAddress2());
                                    else desc.setText(eventReceive.getLocation().getAddress1());
                                    desc.setTextColor(ContextCompat.getColor(mContext, R.color.gray40));
                                    desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.card_location_address_textSize));
                                    // Reuses the row's LinearLayout params and changes only the
                                    // top margin, which spaces the address from the lines above
                                    // it.
                                    LinearLayout.LayoutParams linearLayoutParams1 =
                                            (LinearLayout.LayoutParams) desc.getLayoutParams();
                                    linearLayoutParams1.setMargins(0, mContext.getResources().
                                            getDimensionPixelSize(R.dimen.card_location_address_layout_marginTop), 0, 0);
                                    desc.setLayoutParams(linearLayoutParams1);
                                    break;
                                default:
                                    desc.setText(eventReceive.getLocation().getRefPoint());
                                    desc.setTextColor(ContextCompat.getColor(mContext, R.color.hex_orange));
                                    desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                                            .getDimensionPixelSize(R.dimen.card_location_address_textSize));
                                    LinearLayout.LayoutParams linearLayoutParams2 =
                                            (LinearLayout.LayoutParams) desc.getLayoutParams();
                                    linearLayoutParams2.setMargins(0, mContext.getResources().
                                            getDimensionPixelSize(R.dimen.card_location_address_layout_marginTop), 0, 0);
                                    desc.setLayoutParams(linearLayoutParams2);
                            }
                        }
                        break;
                    case 2:
                        DateTimeAux dateTimeAux = (DateTimeAux) viewHolder;
                        // The card is filled from the chosen entry first; the dialog is handled
                        // only if the same condition used at creation holds.
                        DataTimeAuxSet(dateTimeAux, dateTime);
                        if (dateTimePosition > 0 || ((dateTimePosition == 0) &&
                                (eventReceive.getDateTimes().size() > 1))) {
                            Button btn = (Button) dateTimeAux.linearLayout.getChildAt(1);
                            // At the last entry the button reads "Anterior" and the dialog lists
                            // earlier entries. Otherwise it reads "Próximo" and lists later ones.
                            // The same test picks the index range below.
                            if (eventReceive.getDateTimes().size() == (dateTimePosition + 1)) {
                                btn.setText("Anterior");
                                dialog.setTitle("Anterior Eventos");
                            }
                            else {
                                btn.setText("Próximo");
                                dialog.setTitle("Próximos Eventos");
                            }
                            btn.setAllCaps(false);
                            btn.setClickable(true);
                            btn.setTextColor(ContextCompat.getColor(mContext, R.color.hex_orange));
                            // With the holder as its tag, a click reaches the dialog.show branch
                            // of mOnClickListener.
                            btn.setTag(dateTimeAux);
                            btn.setOnClickListener(mOnClickListener);
                            LinearLayout linearLayoutDialog = (LinearLayout) dialog.findViewById(R.id.dialog_view);
                            childIndex = 0;
                            if (eventReceive.getDateTimes().size() == (dateTimePosition + 1)) {
                                endIndex = eventReceive.getDateTimes().size() - 1;
                                posIndex = 0;
                            } else {
                                endIndex = eventReceive.getDateTimes().size();
                                posIndex = dateTimePosition + 1;
                            }
                            // Each dialog row gets a fresh DateTimeAux and is filled from its own
                            // entry. The rows were created in the same order and count, so
                            // childIndex ends on the closing button.
                            for (; posIndex < endIndex; posIndex++) {
                                View view = linearLayoutDialog.getChildAt(childIndex++);
                                dateTimeAux = new DateTimeAux(view);
                                DataTimeAuxSet(dateTimeAux, eventReceive.getDateTimes().get(posIndex));
                            }
                            Button button = (Button) linearLayoutDialog.getChildAt(childIndex);
                            button.setText("OK");
                            // A new listener is attached on each bind, and the most recent one set
                            // is the one that runs.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                    case 3:
                        // Free events have one button here. Otherwise the holder is a Ticket whose
                        // rows match eventReceive.getTicket() by index.
                        if (eventReceive.getEventFree()) {
                            LinearLayoutVertical linearLayoutVertical = (LinearLayoutVertical) viewHolder;
                            isFree = (Button) linearLayoutVertical.linearLayout.getChildAt(0);
                            isFree.setBackgroundColor(Color.WHITE);
                            isFree.setTextColor(ContextCompat.getColor(mContext, R.color.hex_orange));
                            isFree.setText(mContext.getResources().getString(R.string.free));
                            isFree.setTypeface(null, Typeface.BOLD);
                        } else {
                            Ticket ticket = (Ticket) viewHolder;
                            for (int i = 0; i < eventReceive.getTicket().size(); i++) {
                                View view = ticket.linearLayout.getChildAt(i);
                                cardTicket = new CardTicket(view);
                                cardTicket.ticketImage.setColorFilter(ContextCompat.getColor(mContext,
                                        mainDrawer.get(typeColor).getTableColor()));
                                cardTicket.ticketName.setText(eventReceive.getTicket().get(i).getName());
                                cardTicket.ticketName.setTag(cardTicket);
                                // Locale.GERMAN uses a comma as the decimal separator and a dot
                                // for grouping, so a price of 1234.5 shows as 1.234,5. The
                                // currency text is set separately next to it.
                                cardTicket.ticketPrice.setText(NumberFormat.getNumberInstance(Locale.GERMAN).
                                        format(eventReceive.getTicket().get(i).getPrice()));
                                cardTicket.ticketPrice.setTextColor(ContextCompat.getColor(mContext, R.color.hex_orange));
                                cardTicket.ticketPrice.setTag(cardTicket);
                                cardTicket.currency.setText(eventReceive.getTicket().get(i).getCurrency());
                                cardTicket.infoTicketJustify.setText(eventReceive.getTicket().get(i).getDescription());
                                cardTicket.infoTicketJustify.setTag(cardTicket);
                                // Tickets whose description reads "null", in any case, get no
                                // click listener and an invisible arrow, which still keeps its
                                // space in the layout.
                                if (!eventReceive.getTicket().get(i).getDescription().equalsIgnoreCase("null")) {
                                    cardTicket.expandableTicketLayout.setTag(cardTicket);
                                    cardTicket.expandableTicketLayout.setOnClickListener(mOnClickListener);
                                    // Ticket details start collapsed, and so does the state held
                                    // in ticketInfo and the arrow, also when the card is bound again.
                                    cardTicket.expandableLayout_TicketInfo.setExpanded(false);
                                    ticketInfo.get(i).isExpand = false;
                                    cardTicket.expandableImageTicket.setImageResource(R.mipmap.expand_down_gray_small);
                                } else cardTicket.expandableImageTicket.setVisibility(View.INVISIBLE);
                                // The handler reads this field only when a click happens, so
                                // setting it after the listener is attached still links the row to
                                // ticketInfo index i.
                                cardTicket.positionTicket = i;
                            }
                        }
                }
                break;
            case 1:
                switch (cardsView.get(position)) {
                    case 0:
                        Title title = (Title) viewHolder;
                        title.title.setText(mContext.getResources().getString(R.string.description));
                        break;
                    case 1:
                        CardDescription cardDescription = (CardDescription) viewHolder;
                        cardDescription.description.setText(eventReceive.getDescription());
                        break;
                    case 2:
                        // The cancellation title and text are filled only when a reason exists;
                        // otherwise the rows keep their inflated content.
                        if (eventReceive.getCancellationReason().length() > 0) {
                            title = (Title) viewHolder;
                            title.title.setText(mContext.getResources().getString(R.string.cancellation));
                        }
                        break;
                    case 3:
                        if (eventReceive.getCancellationReason().length() > 0) {
                            CardDescription description = (CardDescription) viewHolder;
                            description.description.setText(eventReceive.getCancellationReason());
                        }
                        break;
                    case 4:
                        title = (Title) viewHolder;
                        title.title.setText(mContext.getResources().getString(R.string.organizer));
                        break;
                    case 5:
                        CardOrganizer cardOrganizer = (CardOrganizer) viewHolder;
                        cardOrganizer.imageOrganizer.setColorFilter(ContextCompat.getColor(mContext,
                                mainDrawer.get(typeColor).getTableColor()));
                        cardOrganizer.name.setText(eventReceive.getOrganizer().getName());
                        // i counts info rows to assign positionInfo. idPosition walks the children
                        // from 1 in the order they were added: contacts, then email, then site.
                        int i = 0, idPosition = 0x00000001;
                        if (eventReceive.getOrganizer().getContact().size() != 0)
                            for (int contactPosition = 0; contactPosition < eventReceive.getOrganizer().getContact().size(); contactPosition++) {
                                View view = cardOrganizer.linearLayout_organizer.getChildAt(idPosition++);
                                ContactOrganizer contactOrganizer = new ContactOrganizer(view);
                                contactOrganizer.contactImage.setColorFilter(ContextCompat.getColor(mContext,
                                        mainDrawer.get(typeColor).getTableColor()));
                                contactOrganizer.textContact.setText(eventReceive.getOrganizer().getContact().get(contactPosition));
                                contactOrganizer.imageMessage.setColorFilter(ContextCompat.getColor(mContext,
                                        mainDrawer.get(typeColor).getTableColor()));
                                contactOrganizer.imageMessage.setTag(contactOrganizer);
                                contactOrganizer.imageMessage.setOnClickListener(mOnClickListener);
                                contactOrganizer.imagePhone.setColorFilter(ContextCompat.getColor(mContext,
                                        mainDrawer.get(typeColor).getTableColor()));
                                contactOrganizer.imagePhone.setTag(contactOrganizer);
                                contactOrganizer.imagePhone.setOnClickListener(mOnClickListener);
                                // Each contact row is tinted and wired for both message and phone;
                                // positionContact ties the row to its entry in the organizer's
                                // contact list.
                                contactOrganizer.contact = 'C';
                                contactOrganizer.positionContact = contactPosition;
                            }
                        if ((eventReceive.getOrganizer().getEmail() != null) &&
                                (eventReceive.getOrganizer().getEmail().length() > 0)) {
                            View view = cardOrganizer.linearLayout_organizer.getChildAt(idPosition++);
                            ContactInfo info = new ContactInfo(view);
                            info.contactImageInfo.setImageResource(R.mipmap.email_small);
                            info.contactImageInfo.setColorFilter(ContextCompat.getColor(mContext,
                                    mainDrawer.get(typeColor).getTableColor()));
                            info.textContactInfo.setText(eventReceive.getOrganizer().getEmail());
                            info.textContactInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                            info.textContactInfo.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                            info.textContactInfo.setTag(info);
                            info.textContactInfo.setOnClickListener(mOnClickListener);
                            // The email row always gets positionInfo 0, and i moves to 1.
                            info.positionInfo = i++;
                        }
                        if ((eventReceive.getOrganizer().getSite() != null) &&
                                (eventReceive.getOrganizer().getSite().length() > 0)) {
                            View view = cardOrganizer.linearLayout_organizer.getChildAt(idPosition++);
                            ContactInfo info = new ContactInfo(view);
                            info.contactImageInfo.setImageResource(R.mipmap.site_small);
                            info.contactImageInfo.setColorFilter(ContextCompat.getColor(mContext,
                                    mainDrawer.get(typeColor).getTableColor()));
                            info.textContactInfo.setText(eventReceive.getOrganizer().getSite());
                            info.textContactInfo.setTag(info);
                            info.textContactInfo.setOnClickListener(mOnClickListener);
                            // The site row always ends with positionInfo 1. After an email row, i
                            // is already 1, and without one it is raised from 0, so the listener
                            // never treats the site as email.
                            if (i == 0) i = i + 1;
                            info.positionInfo = i;
                        }
                }
                break;
            default:
                // Guess rows with a description start expanded and get the shared listener. Rows
                // whose description reads "null", in any case, get no listener and an invisible
                // arrow. The flag in itemsGuess starts false and changes only on clicks.
                LinearLayoutVertical linearLayoutVertical = (LinearLayoutVertical) viewHolder;
                for (int i = 0; i < eventReceive.getGuess().size(); i++) {
                    View view = linearLayoutVertical.linearLayout.getChildAt(i);
                    ImageTitleExpandable imageTitleExpandable = new ImageTitleExpandable(view);
                    imageTitleExpandable.imageGuess.setColorFilter(ContextCompat.getColor(mContext,
                            mainDrawer.get(typeColor).getTableColor()));
                    imageTitleExpandable.name.setText(eventReceive.getGuess().get(i).getGuessName());
                    imageTitleExpandable.name.setTag(imageTitleExpandable);
                    imageTitleExpandable.description.setText(eventReceive.getGuess().get(i).getDescription());
                    imageTitleExpandable.description.setTag(imageTitleExpandable);
                    if (!eventReceive.getGuess().get(i).getDescription().equalsIgnoreCase("null")) {
                        imageTitleExpandable.expandableInfo.setTag(imageTitleExpandable);
                        imageTitleExpandable.expandableInfo.setOnClickListener(mOnClickListener);
                        imageTitleExpandable.expandableLayout.setExpanded(true);
                    } else imageTitleExpandable.more.setVisibility(View.INVISIBLE);
                    imageTitleExpandable.more.setColorFilter(ContextCompat.getColor(mContext,
                            mainDrawer.get(typeColor).getTableColor()));
                    // The handler reads this only at click time, where it picks the guess's Item
                    // in itemsGuess.
                    imageTitleExpandable.positionGuess = i;
                }
        }
    }

}
