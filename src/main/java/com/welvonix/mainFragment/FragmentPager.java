/*
 * Shows one page of events in a RecyclerView and loads more of them in pages as the user scrolls.
 * The factory packs positions, colors, event ids and a table number into the arguments.
 * onCreateView resolves those ids into the events list through the WelvoNix application, and
 * onActivityCreated then shows the first page. The scroll listener appends the next slice of that
 * list and, once the list is used up, asks the server for more. The isLoading and isLastPage flags
 * stop overlapping loads. Pull-to-refresh sends a fresh request and, when events arrive, swaps in
 * a new FragmentsListEvent.
 */
package com.welvonix.mainFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.mobile.ViewEvent;
import com.welvonix.model.Event;
import com.welvonix.server.BodyRawRequest;
import com.welvonix.server.NetworkServer;

import java.util.ArrayList;

public class FragmentPager extends Fragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_COLOR = "color";
    private static final String ARG_COLORTABLE = "colorTable";
    private static final String ARG_TABLES = "table";
    private static final String ARG_IDEVENTS = "id_events";
    protected Context context;
    private EventsCardAdapter eventsCardView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView list_events;
    private CardView notify;
    private String[] months;
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * table selects which application cache loadServer reads (0, 1 or 2); it is also passed to the
     * event lookup and to ViewEvent.
     */
    private int groupPositionSplit, childPositionSplit, table, colorTable;
    private ArrayList<Event> events;
    /**
     * Serves both as the page length and as the least item count at which scrolling may trigger
     * another load.
     */
    private int PAGE_SIZE = 10;
    /**
     * These fields are written by onActivityCreated and loadServer; loadData declares locals of
     * the same names and leaves these untouched.
     */
    private int indexStart = 0;
    private int indexEnd = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    FragmentTransaction transaction;
    private int colorLoading;

    /**
     * Stores every value in the arguments Bundle, so the fragment can be rebuilt with no
     * constructor parameters.
     */
    public static FragmentPager newInstance( int groupPositionSplit,  int childPositionSplit, int colorPrimaryDark, int colorTable, ArrayList<Integer> IdEvents,int table) {
        Bundle b = new Bundle();
        b.putInt(ARG_COLOR, colorPrimaryDark);
        b.putInt(ARG_COLORTABLE, colorTable);
        b.putInt(ARG_TYPE, groupPositionSplit);
        b.putInt(ARG_CATEGORY, childPositionSplit);
        b.putIntegerArrayList(ARG_IDEVENTS, IdEvents);
        b.putInt(ARG_TABLES, table);
        FragmentPager fragment = new FragmentPager();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the async callbacks and listeners, which reach the WelvoNix application through
        // it.
        this.context = context;
    }

    @Override
    public void onDestroyView() { super.onDestroyView(); }
    /**
     * The parameter is only checked for null, and the values are then read from getArguments(); it
     * is called with getArguments(), so both are the same Bundle.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            WelvoNix app=(WelvoNix)getContext().getApplicationContext();
            groupPositionSplit = getArguments().getInt(ARG_TYPE);
            childPositionSplit = getArguments().getInt(ARG_CATEGORY);
            table = getArguments().getInt(ARG_TABLES);
            colorLoading = getArguments().getInt(ARG_COLOR);
            colorTable = getArguments().getInt(ARG_COLORTABLE);
            ArrayList<Integer> idEvents=getArguments().getIntegerArrayList(ARG_IDEVENTS);
            // The full list behind this page, paged out by initData, loadData and the else branch
            // of loadServer. onActivityCreated reads it, so arguments must have been set through
            // newInstance.
            events=app.getEventAllID(idEvents,table);
            indexStart = 0;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View eventFragment = inflater.inflate(R.layout.main_frame_list_event, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) eventFragment.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AsyncTask<Void, Void, Void> updateAsyncTask = new AsyncTask<Void, Void, Void>() {
                    BodyRawRequest bodyRawRequest;
                    @Override
                    protected void onPreExecute() {
                        ((WelvoNix) context.getApplicationContext()).setNumberEventAdd(0);
                        // Built on the UI thread with true and 0 as its first two arguments,
                        // unlike the paging request in loadServer, which passes false and table.
                        bodyRawRequest = ((WelvoNix) context.getApplicationContext()).RawRequest(true,0, groupPositionSplit, childPositionSplit);
                    }

                    @Override
                    @Nullable
                    protected Void doInBackground(Void... params) {
                        // With no network it sleeps one second instead of requesting;
                        // onPostExecute still runs and then shows the offline dialog.
                        if (NetworkServer.getInstance().isNetworkAvailable()) {
                            ((WelvoNix) context.getApplicationContext()).JsonObject(bodyRawRequest, -1, true);
                        }
                        else
                        {
                            try {
                                Thread.sleep(1000);
                            }catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The OK button has an empty handler; clicking it only dismisses the
                        // dialog, which can't be cancelled any other way.
                        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        // If new events arrived, the menu is updated and the whole pager is
                        // replaced, so every page is rebuilt from the new data rather than this
                        // list being patched.
                        if ((((WelvoNix) context.getApplicationContext()).getNumberEventAdd()) >0) {
                            ((WelvoNix) context.getApplicationContext()).UpdateMenuSplit(groupPositionSplit, childPositionSplit);
                            transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, com.welvonix.mainFragment.FragmentsListEvent.newInstance(groupPositionSplit, childPositionSplit, colorLoading, colorTable));
                            // commitAllowingStateLoss lets the replacement go through even if the
                            // activity has already saved its state by the time the task finishes.
                            transaction.commitAllowingStateLoss();
                        } else {
                            if (!NetworkServer.getInstance().isNetworkAvailable()) {
                                builder.setTitle("Internet");
                                builder.setMessage(context.getResources().getString(R.string.download_event));
                                Dialog dialog = builder.create();
                                dialog.show();
                            } else {
                                ((WelvoNix) context.getApplicationContext()).UpdateSelectedCategory(groupPositionSplit, childPositionSplit);
                            }
                        }
                        // Runs on every path, so the refresh spinner always stops.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                };
                updateAsyncTask.execute();
            }
        });
        list_events = (RecyclerView) eventFragment.findViewById(R.id.list);
        notify = (CardView) eventFragment.findViewById(R.id.notify);
        months = getResources().getStringArray(R.array.abbreviate_months);
        // Must run here and not later, because onActivityCreated, which runs after onCreateView,
        // reads the events list this fills.
        readBundle(getArguments());
        return eventFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no events, no adapter, layout manager or scroll listener is attached, so neither
        // paging nor item clicks can happen.
        if (events.size()!=0) {
            linearLayoutManager = new LinearLayoutManager(context);
            eventsCardView = new EventsCardAdapter(getActivity(), months, colorLoading);
            EventsCardAdapter.OnItemClickListener onItemClickListener = new EventsCardAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Passes the group position, table and the clicked event's id so that
                    // ViewEvent can look up the same event.
                    Intent intent = new Intent(context, ViewEvent.class);
                    intent.putExtra("type", groupPositionSplit);
                    intent.putExtra("table", table);
                    intent.putExtra("id", eventsCardView.getItem(position).getIdEvent());
                    startActivity(intent);
                }
            };
            eventsCardView.setOnItemClickListener(onItemClickListener);
            list_events.setLayoutManager(linearLayoutManager);
            list_events.setAdapter(eventsCardView);
            list_events.addOnScrollListener(recyclerViewOnScrollListener);
            // Both flags are reset before the first page is added, so scrolling can trigger loads
            // again after the view is recreated.
            isLastPage = false;
            isLoading = false;
            initData();
            // Only group 0 takes indexEnd from the size of the "recent" table; every other group
            // starts it at zero.
            if(groupPositionSplit==0) {
                indexEnd = DataBaseAccessEvent.getInstance().getTable("recent").size();
            }
            else
                indexEnd = 0;
        } else {
            list_events.setVisibility(View.GONE);
            notify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the adapter with the first page, and with the whole list when at most PAGE_SIZE - 2
     * items would be left over.
     */
    private void initData() {
        ArrayList<Event> eventsInCard = new ArrayList<>();
        int auxPage = 0;
        if (events.size() < PAGE_SIZE)
            auxPage = events.size();
        else
            auxPage = PAGE_SIZE;
        // The remainder is folded into the first page when it is below PAGE_SIZE - 1. With 15
        // events, auxPage is 10 and 15 - 10 = 5 < 9, so all 15 are shown; with 19 events, 9 < 9 is
        // false, so 10 are shown.
        if (events.size() - auxPage < (PAGE_SIZE - 1))
            auxPage = events.size();
        for (int i = 0; i < auxPage; i++) {
            eventsInCard.add(events.get(i));
        }
        eventsCardView.addAll(eventsInCard);
    }

    /**
     * Appends the next slice of events after what the adapter already shows, and clears isLoading
     * first so that later scrolls can trigger again.
     */
    private void loadData() {
        isLoading = false;
        int indexStart = eventsCardView.getEvents().size();
        int indexEnd = indexStart + PAGE_SIZE;
        if (events.size() < indexEnd)
            indexEnd = events.size();
        // A short tail is merged into this slice. With 10 shown and 25 events, indexEnd is 20, and
        // 25 - 20 = 5 < 10, so items 10 to 24 are all added at once.
        if ((events.size() - indexEnd) < PAGE_SIZE)
            indexEnd = events.size();
        ArrayList<Event> eventsInCard = new ArrayList<>();
        for (int i = indexStart; i < indexEnd; i++) {
            eventsInCard.add(events.get(i));
        }
        eventsCardView.addAll(eventsInCard);
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = linearLayoutManager.getChildCount();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            // Any further scroll while a load is pending, or after the last page, is ignored.
            if (!isLoading && !isLastPage) {
                // The adapter's loading flag is turned on before the end-of-list test, so it can
                // already be on before any load has been triggered.
                if (!eventsCardView.getLoading()) {
                    eventsCardView.setLoading(true);
                }
                // Triggers when the last visible row reaches the end. For example, 5 visible rows
                // starting at position 10 with 15 items gives 15 >= 15, and that total also meets
                // PAGE_SIZE.
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                        && (firstVisibleItemPosition >= 0)
                        && (totalItemCount >= PAGE_SIZE)) {
                    // Set before the delayed work is posted, so scroll events during the one or
                    // two second delay start no second load.
                    isLoading = true;
                    // The local list is used up first through loadData; only when the adapter
                    // already shows all of events is the server asked.
                    if (eventsCardView.getEvents().size() < events.size()) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        }, 1000);
                    } else {
                        if (NetworkServer.getInstance().isNetworkAvailable()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadServer();
                                }
                            }, 2000);
                        } else {
                            // Offline at the end of the list: paging stops for good, and the
                            // adapter's loading flag is turned off.
                            isLastPage = true;
                            eventsCardView.setLoading(false);
                            eventsCardView.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    /**
     * Asks the server for the next events of this table in the background, then appends whatever
     * the application added to the matching cache.
     */
    private void loadServer() {
        ((WelvoNix) context.getApplicationContext()).setNumberEventAdd(0);
        AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {
            BodyRawRequest bodyRawRequest;

            @Override
            protected void onPreExecute() {
                // Built on the UI thread in onPreExecute, before doInBackground uses it off the
                // main thread.
                bodyRawRequest = ((WelvoNix) context.getApplicationContext()).RawRequest(false,table, groupPositionSplit, childPositionSplit);
            }

            @Override
            protected Void doInBackground(Void... params) {
                ((WelvoNix) context.getApplicationContext()).JsonObject(bodyRawRequest, table,false);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Clears the guard set in onScrolled only now that the reply is handled.
                isLoading = false;
                    ArrayList<Event> eventsInCard = new ArrayList<>();
                // Updates the menu when events were added; otherwise it updates the selected
                // category.
                if((((WelvoNix) context.getApplicationContext()).getNumberEventAdd())>0) {
                    ((WelvoNix) context.getApplicationContext()).UpdateMenuSplit(groupPositionSplit, childPositionSplit);
                }
                else{
                    ((WelvoNix) context.getApplicationContext()).UpdateSelectedCategory(groupPositionSplit, childPositionSplit);
                }
                int count=(((WelvoNix) context.getApplicationContext()).getNumberEventAdd());
                // count is how many events the request added. A table value other than 0, 1 or 2
                // matches no case, so an empty list is appended.
                if(count>0) {
                    switch (table) {
                        case 0:
                            // When the cache holds more than the new events, its index is moved to
                            // size - count. With 30 cached and 10 added, the index becomes 20, and
                            // items 20 to 29 are appended; when count equals the size, the stored
                            // index is kept.
                            if(count!=((WelvoNix) context.getApplicationContext()).getCacheEventsRecent().size()) {
                                ((WelvoNix) context.getApplicationContext()).setCacheEventsRecentIndex((((WelvoNix) context.getApplicationContext())).getCacheEventsRecent().size() - count);
                            }
                            indexStart=((WelvoNix) context.getApplicationContext()).getCacheEventsRecentIndex();
                            indexEnd=((WelvoNix) context.getApplicationContext()).getCacheEventsRecent().size();
                            for (int i = indexStart; i < indexEnd; i++) {
                                eventsInCard.add(((WelvoNix) context.getApplicationContext()).getCacheEventsRecent().get(i));
                            }
                            break;
                        case 1:
                            if(count!=((WelvoNix) context.getApplicationContext()).getCacheEventsNext().size()) {
                                ((WelvoNix) context.getApplicationContext()).setCacheEventsNextIndex((((WelvoNix) context.getApplicationContext())).getCacheEventsNext().size() - count);
                            }
                            indexStart=((WelvoNix) context.getApplicationContext()).getCacheEventsNextIndex();
                            indexEnd=((WelvoNix) context.getApplicationContext()).getCacheEventsNext().size();
                            for (int i = indexStart; i < indexEnd; i++) {
                                eventsInCard.add(((WelvoNix) context.getApplicationContext()).getCacheEventsNext().get(i));
                            }
                            break;
                        case 2:
                            if(count!=((WelvoNix) context.getApplicationContext()).getCacheEventsFree().size()) {
                                ((WelvoNix) context.getApplicationContext()).setCacheEventsFreeIndex((((WelvoNix) context.getApplicationContext())).getCacheEventsFree().size() - count);
                            }
                            indexStart=((WelvoNix) context.getApplicationContext()).getCacheEventsFreeIndex();
                            indexEnd=((WelvoNix) context.getApplicationContext()).getCacheEventsFree().size();
                            for (int i = indexStart; i < indexEnd; i++) {
                                eventsInCard.add(((WelvoNix) context.getApplicationContext()).getCacheEventsFree().get(i));
                            }
                            break;
                    }
                    eventsCardView.addAll(eventsInCard);
                }
                else {
                    // When nothing new came for group 0, any remaining positions of events are
                    // filled from the recent cache at the same indexes, and paging then stops.
                    if (eventsCardView.getEvents().size() < events.size() && groupPositionSplit == 0) {
                        for (int i = eventsCardView.getEvents().size(); i < events.size(); i++) {
                            eventsInCard.add(((WelvoNix) context.getApplicationContext()).getCacheEventsRecent().get(i));
                        }
                        eventsCardView.addAll(eventsInCard);
                    }
                    isLastPage = true;
                    eventsCardView.setLoading(false);
                    eventsCardView.notifyDataSetChanged();
                }
            }


        };
        mAsyncTask.execute();
    }


}
