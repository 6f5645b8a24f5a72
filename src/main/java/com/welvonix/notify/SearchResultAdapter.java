/*
 * Fills a ListView with one card per event, showing month, day, name, weekday with start and end
 * time, location and a free or paid label. getView parses each event's start date into a calendar
 * shared by the adapter. It then indexes the month and weekday name arrays with that calendar's
 * fields. Rows are recycled through a holder stored in the view's tag, so findViewById runs only
 * when a row is first inflated.
 */
package com.welvonix.notify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.model.Event;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SearchResultAdapter extends BaseAdapter {

    private ArrayList<Event> events;
    /**
     * Indexed by Calendar.MONTH, which runs 0 to 11, so the array must start with January and hold
     * twelve names.
     */
    private String[] months;
    /**
     * Indexed by DAY_OF_WEEK minus one. Calendar numbers Sunday as 1, so this array must start
     * with Sunday.
     */
    private String[] dayOfWeek;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * One calendar is reused for every row. Each getView sets its time before reading the month,
     * day and weekday.
     */
    private Calendar startCal;
    private DateFormat dateFormat;

    public SearchResultAdapter(Context context, ArrayList<Event> events, String[] months) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.events = events;
        this.months = months;
        dayOfWeek = context.getResources().getStringArray(R.array.dayOfWeek);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startCal = new GregorianCalendar();
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, because events supply no stable ids here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is made on every call, but a recycled view replaces it with the holder
        // stored in its tag.
        SearchCard searchCard = new SearchCard();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.search_card_view, null);

            searchCard.searchMoth = (TextView) convertView.findViewById(R.id.search_card_dataTime_month);
            searchCard.searchDay = (TextView) convertView.findViewById(R.id.search_card_dataTime_day);
            searchCard.search_event_name = (TextView) convertView.findViewById(R.id.search_card_event_name);
            searchCard.search_dayTime = (TextView) convertView.findViewById(R.id.search_card_event_day_time);
            searchCard.search_local_state = (TextView) convertView.findViewById(R.id.search_card_event_location_state);
            searchCard.search_price = (TextView) convertView.findViewById(R.id.search_card_event_ticket);

            convertView.setTag(searchCard);
        } else {
            searchCard = (SearchCard) convertView.getTag();
        }

        // WelvoNix.DateTime(event) supplies the start date, start time and end time strings shown
        // on the card.
        final Event event = (Event) getItem(position);
        Event.DateTimeEvent dataTime = WelvoNix.DateTime(event);
        try {
            // Parsed with the yyyy-MM-dd pattern. A start in March gives Calendar.MONTH 2, so
            // months[2] is shown. A Friday gives DAY_OF_WEEK 6, so dayOfWeek[5] is shown. If
            // parsing fails, a message is printed and the calendar keeps the time it already held.
            Date startDate = dateFormat.parse(dataTime.getStartDate());
            startCal.setTime(startDate);
        } catch (ParseException e) {
            System.out.println("Date " + dataTime.getStartDate() + " is not valid according to " + ((SimpleDateFormat) dateFormat).toPattern() + " pattern.");
        } catch (Exception e) {
            System.out.println("Invalid date");
        }

        searchCard.searchMoth.setText(months[startCal.get(Calendar.MONTH)]);
        searchCard.searchDay.setText(startCal.get(Calendar.DAY_OF_MONTH) + "");

        searchCard.search_event_name.setText(event.getNameEvent());
        searchCard.search_dayTime.setText(dayOfWeek[startCal.get(Calendar.DAY_OF_WEEK) - 1] + " " + dataTime.getStartTime() + " - " + dataTime.getEndTime());
        // The location line is the location name, a dash, then its province.
        searchCard.search_local_state.setText(event.getLocation().getName() + " - " + event.getLocation().getProvince());
        // Shows R.string.event_in for free events and R.string.paid otherwise.
        searchCard.search_price.setText(event.getEventFree() ? mContext.getResources().getString(R.string.event_in) : mContext.getResources().getString(R.string.paid));

        return convertView;
    }

    /**
     * View holder kept in each row's tag so recycled rows skip the lookups.
     */
    private static class SearchCard {
        TextView searchMoth;
        TextView searchDay;
        TextView search_event_name;
        TextView search_dayTime;
        TextView search_local_state;
        TextView search_price;
    }
}
