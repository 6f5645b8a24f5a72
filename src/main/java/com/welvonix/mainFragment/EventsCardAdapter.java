/*
 * Binds a list of events to cards in a RecyclerView, with an extra spinner row at the end while
 * more pages load. Callers add events through addAll and switch the loading flag; getItemCount,
 * getItemViewType and the private footer test together decide whether that extra row exists.
 * onCreateViewHolder and onBindViewHolder then build and fill either a card holder or a spinner
 * holder from that type. Each card bind picks an image source (a cached file, a remote poster or a
 * bundled drawable), then fills location, a date badge or today/tomorrow label, a status line
 * computed against the current time, up to two categories and a price label. Clicks on a card go
 * to the registered OnItemClickListener with the adapter position.
 */
package com.welvonix.mainFragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonix.database.FileCache;
import com.welvonix.database.TableEventsInformation;
import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.model.Event;
import com.welvonix.server.JsonParser;
import com.welvonix.server.NetworkServer;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EventsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are announced to the RecyclerView only through add and remove, so changes made to the
     * list returned by getEvents are not notified from here.
     */
    private ArrayList<Event> events;
    private Context mContext;
    private  OnItemClickListener mItemClickListener;
    /**
     * Starts true, so the spinner row appears as soon as 10 events are held; setLoading sends no
     * notify call, so the row count changes on the next refresh of the list.
     */
    private boolean loading;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; any other value
     * leaves the created holder null.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * One parser and one calendar serve every bind; the calendar holds the start date of the card
     * currently being bound.
     */
    private DateFormat dateFormat;
    private Calendar cal;
    /**
     * Indexed by Calendar.MONTH, which is zero-based, so index 0 is January and the array needs 12
     * entries.
     */
    private String[] months;
    /**
     * Tint applied to the spinner's indeterminate drawable with MULTIPLY.
     */
    private int colorLoading;


    public EventsCardAdapter(Context context, String[] months,int colorLoading) {
        mContext = context;
        events = new ArrayList<>();

        this.months=months;

        loading = true;

        this.colorLoading=colorLoading;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        cal = new GregorianCalendar();
    }

    public boolean getLoading() {
        return loading;
    }
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * ArrayList.get throws for the spinner position, which is why binding checks the holder type
     * before calling this.
     */
    public Event getItem(int position){
        return events.get(position);
    }
    @Override
    public int getItemCount() {
        // While loading, 10 or more events are followed by one more row: the loading row.
        return this.events.size() + (loading && events.size() >= 10 ? 1 : 0);
    }
    @Override
    public int getItemViewType(int position) {
        // Example: 12 events while loading gives 13 rows; position 12 is the footer and gets
        // VIEW_TYPE_LOADING, positions 0 to 11 are cards.
        return isPositionFooter(position)&&loading?VIEW_TYPE_LOADING:VIEW_TYPE_ITEM;
    }
    /**
     * With 10 or more events, the last row (size-1 of getItemCount) counts as the footer: the
     * loading row while loading is true. With fewer, the footer is position size, which is past
     * getItemCount(), so no row ever takes the loading type.
     */
    private boolean isPositionFooter(int position) {
        int PAGE_SIZE = 10;
        if(events.size() < PAGE_SIZE ) {
            return  position == getItemCount();
        } else {
            return  position == getItemCount() - 1;
        }
    }
    public ArrayList<Event> getEvents(){
        return this.events;
    }
    /**
     * Each insertion is announced on its own at the new last index, so adding 5 events to 10 sends
     * five notifyItemInserted calls for positions 10 to 14.
     */
    private void add(Event item) {
        events.add(item);
        notifyItemInserted(events.size() - 1);
    }

    public void addAll(ArrayList<Event> events) {
        for (Event event : events) {
            add(event);
        }
    }
    private void remove(Event item) {
        // indexOf matches by equals; an event not in the list leaves both the list and the
        // RecyclerView untouched.
        int position = events.indexOf(item);
        if (position > -1) {
            events.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;

        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_card_view_event, parent, false);
            vh = new EventsCardViewHolder(v);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_frame_loading_events, parent, false);
            vh = new LoadingViewHolder(v2);
            ((LoadingViewHolder)vh).progressBar.getIndeterminateDrawable().setColorFilter(this.colorLoading, PorterDuff.Mode.MULTIPLY);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Starts as the bundled splash drawable below and is replaced only when a cached file or
        // remote poster is found.
        Uri photoURI;

        if (holder instanceof EventsCardViewHolder) {
            final EventsCardViewHolder eventViewHolder = (EventsCardViewHolder) holder;
            final Event event = getItem(position);

            eventViewHolder.eventName.setText(event.getNameEvent());
            // set default image from the local Android resources
            photoURI =Uri.parse(
                    "android.resource://" + mContext.getResources().getResourcePackageName(R.drawable.splash_image) + '/' +
                            mContext.getResources().getResourceTypeName(R.drawable.splash_image) + '/' +
                            mContext.getResources().getResourceEntryName(R.drawable.splash_image));

            // Events present in the local table take their image only from disk; others try the
            // remote poster URL, and only when the network is up and the URL is non-empty.
            if (TableEventsInformation.ExistEvent(event.getIdEvent())) {

                if(event.getExtra().getPathImageEvent()==null){
                    // check if the image exists in the local cache
                    String myFileName=event.getIdEvent()+"_cartaz.png";
                    // Scans the cache directory for "<id>_cartaz.png"; on a match the full path is
                    // stored on the event's extra, so later binds of the same event take the file
                    // branch below and skip this scan.
                    File directory = new File(FileCache.getInstance().cacheDir.getAbsolutePath());
                    File[] files = directory.listFiles();

                    for (File file : files) {
                        if (file.getName().equals(myFileName)) {
                            photoURI = Uri.fromFile(file);
                            event.getExtra().setPathImageEvent(FileCache.getInstance().cacheDir.getAbsolutePath()+"/"+event.getIdEvent()+"_cartaz.png");
                            break;
                        }
                    }
                }else{
                    File file=new File(event.getExtra().getPathImageEvent());
                    // A missing or empty file has length 0, so the splash drawable stays.
                    if(file.length()>0L){
                        photoURI= Uri.fromFile(file);
                    }
                }

            } else {
                // check network and get the event image if available
                if (NetworkServer.getInstance().isNetworkAvailable() && !event.getImagePoster().equalsIgnoreCase(""))
                    photoURI = Uri.parse(event.getImagePoster());
            }
            // fit() scales to the ImageView bounds, and NO_CACHE skips Picasso's memory cache for
            // reading and writing, so each bind loads the image again from its source.
            Picasso.with(this.mContext).load(photoURI).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(eventViewHolder.eventImage);

            // location
            eventViewHolder.locationName.setText(event.getLocation().getName());
            eventViewHolder.district_province.setText(event.getLocation().getDistrict() + " - " + event.getLocation().getProvince());

            // event date info
            Event.DateTimeEvent auxDataTime = WelvoNix.DateTime(event);

            try {
                // Only the yyyy-MM-dd part is parsed; the calendar then supplies the month index
                // and day of month shown in the badge.
                Date date = dateFormat.parse(auxDataTime.getStartDate());
                cal.setTime(date);
            } catch (ParseException parseException) {
                System.out.println("Date " + auxDataTime.getStartDate()+ " is not valid according to " + ((SimpleDateFormat)dateFormat).toPattern() + " pattern.");
            }catch(Exception e){
                System.out.println("Invalid date");
            }

            // -1 shows the month and day badge; 0 means today (green) and any other value tomorrow
            // (yellow). Both containers are toggled in each branch because a recycled holder keeps
            // the visibility left by its previous event.
            if(WelvoNix.todayOrTomorrow(auxDataTime)==-1){
                // event date
                eventViewHolder.month.setText(months[cal.get(Calendar.MONTH)]);
                // Example: a start date in the third month gives Calendar.MONTH 2, so the badge
                // shows months[2] and the day of month as plain text.
                eventViewHolder.day.setText(""+cal.get(Calendar.DAY_OF_MONTH));

                eventViewHolder.todayOrTomorrow.setVisibility(View.INVISIBLE);
                eventViewHolder.eventDateHolder.setVisibility(View.VISIBLE);
            }else{
                eventViewHolder.eventDateHolder.setVisibility(View.INVISIBLE);
                eventViewHolder.todayOrTomorrow.setVisibility(View.VISIBLE);

                if(WelvoNix.todayOrTomorrow(auxDataTime)==0){
                    eventViewHolder.textTodayOrTomorrow.setText(mContext.getResources().getString(R.string.today));
                    eventViewHolder.textTodayOrTomorrow.setTextColor(ContextCompat.getColor(mContext,R.color.navigationBarColor_Green));// green
                }else{
                    eventViewHolder.textTodayOrTomorrow.setText(mContext.getResources().getString(R.string.tomorrow));
                    eventViewHolder.textTodayOrTomorrow.setTextColor(ContextCompat.getColor(mContext,R.color.navigationBarColor_Yellow));// yellow
                }
            }

            // cancellation/realized/to run
            eventViewHolder.cancellationReason.setVisibility(View.VISIBLE);

            // The status panel is made visible first because an earlier bind on this holder may
            // have hidden it; a non-empty cancellation reason takes precedence over any date-based
            // status.
            if (event.getCancellationReason().length() > 0) {// cancellation
                eventViewHolder.eventCancellation.setText(mContext.getResources().getString(R.string.cancellation));
                eventViewHolder.eventCancellation.setTextColor(ContextCompat.getColor(mContext,R.color.navigationBarColor_Red));
            } else {// consult the date of the event
                // Now is formatted in the same pattern passed to CompareDates, so both sides are
                // compared at millisecond precision.
                String currentDateAndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

                // Start date and HH:mm time are padded with ":00.000" to fit that pattern; a
                // positive result is read as the start lying after now.
                if (JsonParser.CompareDates(auxDataTime.getStartDate() + " " + auxDataTime.getStartTime()+":00.000", currentDateAndTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0) {// the event has not yet started
                    // the status is hidden because it is meaningless before the event starts
                    eventViewHolder.cancellationReason.setVisibility(View.INVISIBLE);
                } else {
                    // Same comparison against the end: positive means still running (green),
                    // otherwise finished (yellow).
                    if (JsonParser.CompareDates(auxDataTime.getEndDate() + " " + auxDataTime.getEndTime()+":00.000", currentDateAndTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0) {// to run the event was started but is still running
                        eventViewHolder.eventCancellation.setText(mContext.getResources().getString(R.string.to_run));
                        eventViewHolder.eventCancellation.setTextColor(ContextCompat.getColor(mContext,R.color.navigationBarColor_Green));
                    } else {// realized the event has finished
                        eventViewHolder.eventCancellation.setText(mContext.getResources().getString(R.string.realized));
                        eventViewHolder.eventCancellation.setTextColor(ContextCompat.getColor(mContext,R.color.navigationBarColor_Yellow));
                    }
                }
            }

            // category
            if(event.getCategories().size()==1){
                // Exactly one category hides the second panel; otherwise the second panel is shown
                // and the loop fills only indices 0 and 1, so a third or later category is not
                // displayed.
                eventViewHolder.textPanel1.setText(event.getCategories().get(0).getNameCategory());
                eventViewHolder.textPanel2.setVisibility(View.GONE);
            }else {
                eventViewHolder.textPanel2.setVisibility(View.VISIBLE);
                for (int i = 0; i < event.getCategories().size(); i++) {
                    switch (i) {
                        case 0:
                            eventViewHolder.textPanel1.setText(event.getCategories().get(i).getNameCategory());
                            break;
                        case 1:
                            eventViewHolder.textPanel2.setText(event.getCategories().get(i).getNameCategory());
                            break;
                    }
                }
            }

            // free or paid entry
            eventViewHolder.inPrice.setText(event.getEventFree() ? mContext.getResources().getString(R.string.event_in) : mContext.getResources().getString(R.string.paid));

        } else if (holder instanceof LoadingViewHolder) {

            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

            // Tint and visibility are reapplied on every bind; the spinner is set to GONE when
            // loading has turned false while the row is still bound.
            loadingViewHolder.progressBar.setIndeterminate(true);
            loadingViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(this.colorLoading, PorterDuff.Mode.MULTIPLY);
            loadingViewHolder.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public static interface OnItemClickListener {
        public abstract void onItemClick(View v, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private class EventsCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView eventImage;

        private LinearLayout mainHolder;
        private TextView eventName;

        private TextView locationName;
        private TextView district_province;

        private LinearLayout eventDateHolder;
        private TextView month;
        private TextView day;

        private LinearLayout cancellationReason;
        private TextView eventCancellation;

        private LinearLayout todayOrTomorrow;

        private TextView textTodayOrTomorrow;

        private TextView textPanel1;
        private TextView textPanel2;

        private TextView inPrice;

        private EventsCardViewHolder(View itemView) {
            super(itemView);

            this.eventImage = (ImageView) itemView.findViewById(R.id.card_eventImage);
            this.mainHolder = (LinearLayout) itemView.findViewById(R.id.card_mainHolder);
            // Only the main layout reacts to clicks; the listener gets the whole card view and the
            // adapter position at click time rather than at bind time.
            mainHolder.setOnClickListener(this);
            this.eventName = (TextView) itemView.findViewById(R.id.card_eventName);
            this.locationName = (TextView) itemView.findViewById(R.id.card_locationName);
            this.district_province = (TextView) itemView.findViewById(R.id.card_district_province);

            this.eventDateHolder = (LinearLayout) itemView.findViewById(R.id.card_eventDateHolder);
            this.month = (TextView) itemView.findViewById(R.id.card_month);
            this.day = (TextView) itemView.findViewById(R.id.card_day);

            this.cancellationReason = (LinearLayout) itemView.findViewById(R.id.card_cancellationReason);
            this.eventCancellation = (TextView) itemView.findViewById(R.id.card_eventCancellation);

            this.todayOrTomorrow = (LinearLayout) itemView.findViewById(R.id.card_todayOrTomorrow);

            this.textTodayOrTomorrow = (TextView) itemView.findViewById(R.id.todayOrTomorrow);

            this.textPanel1 = (TextView) itemView.findViewById(R.id.card_category1);
            this.textPanel2 = (TextView) itemView.findViewById(R.id.card_category2);

            this.inPrice = (TextView) itemView.findViewById(R.id.card_inPrice);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, clicks are ignored.
            if(mItemClickListener!=null){
                mItemClickListener.onItemClick(itemView,getAdapterPosition());
            }
        }
    }
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private LoadingViewHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.loading_other_event);

        }
    }

}
