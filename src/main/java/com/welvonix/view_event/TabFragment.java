/*
 * Shows one event as a vertical list of cards inside a tab. `newInstance` stores four ints as
 * fragment arguments. `onCreateView` reads them back and fetches the event from the application
 * object by id and cache table. It then chooses which card indexes to show from `tableEventView`
 * and hands everything to `ListItemCardAdapter`.
 */
package com.welvonix.view_event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.model.Event;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {

    private static final String ARG_IDEVENT = "idEvent";
    private static final String ARG_TYPECOLOR = "typeColor";
    private static final String ARG_TABLEEVENTVIEW = "tableEventView";
    private static final String ARG_CACHEEVENTS = "tableCacheEvents";

    private int idEvent;
    private int typeColor;
    private int tableEventView;
    private int tableCacheEvents;

    private Event eventReceive;

    /**
     * The parameter order differs from the storage order, but each value goes under its own key,
     * so callers must pass the cache table first and the color last.
     */
    public static Fragment newInstance(int tableCacheEvents, int tableEventView, int idEvent, int typeColor) {
        Bundle tabPage = new Bundle();
        tabPage.putInt(ARG_CACHEEVENTS, tableCacheEvents);
        tabPage.putInt(ARG_TABLEEVENTVIEW, tableEventView);
        tabPage.putInt(ARG_TYPECOLOR, typeColor);
        tabPage.putInt(ARG_IDEVENT, idEvent);

        TabFragment tabFragment = new TabFragment();
        tabFragment.setArguments(tabPage);
        return tabFragment;
    }

    /**
     * For view 0, shows cards 0 to 3. For view 1, shows cards 0 to 5, but 2 and 3 only when the
     * event has a non-empty cancellation reason; an empty reason gives [0, 1, 4, 5]. Any other
     * view shows only card 1. `eventReceive` must already be set, which `onCreateView` does first.
     */
    private List<Integer> getCardsView(){
        List<Integer> cardsView = new ArrayList<>();

        switch (tableEventView){
            case 0:
                for(int i = 0; i < 4; i++){
                    cardsView.add(i);
                }
                break;
            case 1:
                for(int i = 0; i < 6; i++){
                    if(i == 2 || i == 3){   // canceled event
                         if(!eventReceive.getCancellationReason().equalsIgnoreCase(""))
                            cardsView.add(i);
                    }
                    else
                        cardsView.add(i);
                }
                break;
            default:
                cardsView.add(1);
                break;
        }
        return cardsView;
    }

    /**
     * The passed bundle only serves as a null check; the values are taken from `getArguments()`. A
     * missing key reads as 0.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            idEvent = this.getArguments().getInt(ARG_IDEVENT);
            typeColor = this.getArguments().getInt(ARG_TYPECOLOR);
            tableEventView = this.getArguments().getInt(ARG_TABLEEVENTVIEW);
            tableCacheEvents = this.getArguments().getInt(ARG_CACHEEVENTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_tab_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.view_tab_list_fragment);

        ListItemCardAdapter mAdapter;
        // Arguments must be read before the lookup, since `idEvent` and `tableCacheEvents` select
        // the event.
        readBundle(getArguments());
        WelvoNix app = (WelvoNix)getActivity().getApplication();
        eventReceive = app.getEventID(idEvent, tableCacheEvents);
        mAdapter = new ListItemCardAdapter(getActivity(), typeColor, tableEventView, getCardsView(), eventReceive, recyclerView);

        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Declares that adapter changes never resize the RecyclerView itself, which lets it skip
        // relayout of its own bounds.
        recyclerView.setHasFixedSize(true);

        return view;
    }
}
