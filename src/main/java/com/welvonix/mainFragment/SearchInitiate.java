/*
 * Drives the search bar of the current screen: it lists the entries of the key-to-ID map from
 * app.getEventWanted(), filters them as the user types, and turns either a picked entry or a typed
 * query into a results screen. Picking a row runs ViewIDEventSearch, which finds the event in the
 * local table or fetches it by ID and opens ViewEvent. Submitting text runs searchEvent, which
 * queries the server or scans the three in-memory caches and opens SearchResults. Both background
 * tasks collect IDs in the shared idEvents list, read a non-empty list as success, and empty it
 * afterwards; failure goes through ShowMeDialog. handleToolBar is a toggle, so each call flips the
 * bar between shown and hidden.
 */
package com.welvonix.mainFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonix.database.TableEventsInformation;
import com.welvonix.database.TableProvince;
import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.mobile.ViewEvent;
import com.welvonix.model.Event;
import com.welvonix.model.Province;
import com.welvonix.notify.SearchResults;
import com.welvonix.server.BodyRawRequest;
import com.welvonix.server.JsonParser;
import com.welvonix.server.JsonUtil;
import com.welvonix.server.NetworkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class encharge of start the services in currently view, will do the next function:
 * - Display the search table
 * -Filter the results
 * - Search for results, based on the selected results
 * - Display the selected result to the view event
 */

public class SearchInitiate {
    /**
     * Must be an Activity, because every view lookup and the progress bar access cast it to one.
     */
    private final Context context;
    private WelvoNix app;
    /**
     * Filled by whichever background task ran last and read in its onPostExecute; both tasks clear
     * it after opening a screen or showing the dialog, so it carries only one search at a time.
     */
    private ArrayList<Integer> idEvents;

    private DrawerLayout drawer;
    /**
     * Sent as the "type" extra to both result screens; in searchEvent a value of 0 sends no
     * category filter, and any other value sends categoryId.
     */
    private int groupPositionSplit;
    private int childPositionSplit;
    private int categoryId;

    //Displays elements
    private CardView card_search;
    private ImageView image_search_back, edit_search_image, clearSearch;
    private EditText edit_text_search;
    private ListView listView;

    //Display adapters
    private SearchableAdapter searchableAdapter;
    /**
     * Entry names mapped to event IDs; the row click handler casts the values to Integer.
     */
    private Map<String, ?> keys;

    //TableID from where you select the result
    private int colorTable, colorLoading, idSearchTable;

    //Constructor
    public SearchInitiate(Context context, WelvoNix app, DrawerLayout drawer, int groupPositionSplit, int childPositionSplit,
                          int categoryId, int colorLoading, int colorTable) {
        this.context = context;
        this.app = app;
        this.drawer = drawer;
        this.groupPositionSplit = groupPositionSplit;
        this.childPositionSplit = childPositionSplit;
        this.categoryId = categoryId;
        this.colorLoading = colorLoading;
        this.colorTable = colorTable;
        idEvents = new ArrayList<>();

        // Views are looked up once here, so the Activity layout must already hold them; the four
        // calls below must follow these lookups because each one uses these fields.
        card_search = (CardView) ((Activity) context).findViewById(R.id.card_search);
        image_search_back = (ImageView) ((Activity) context).findViewById(R.id.image_search_back);
        edit_search_image = (ImageView) ((Activity) context).findViewById(R.id.edit_search_image);
        edit_text_search = (EditText) ((Activity) context).findViewById(R.id.edit_text_search);
        clearSearch = (ImageView) ((Activity) context).findViewById(R.id.clearSearch_voiceSearch);
        listView = (ListView) ((Activity) context).findViewById(R.id.listView);
        SearchListView();
        // handleToolBar is a toggle, so this call opens the bar unless it is already visible.
        handleToolBar();
        ActionSearch();
        HandleSearch();
    }

    /**
     * Find all the events from the search table and provide it in the view
     */
    private void SearchListView() {
        keys = app.getEventWanted().getAll();
        edit_search_image.setColorFilter(ContextCompat.getColor(context, colorTable));
        // The adapter gets the whole map plus the colour and category values; later filtering and
        // notifyDataSetChanged calls all act on this one instance.
        searchableAdapter = new SearchableAdapter(context, keys, colorTable, groupPositionSplit, categoryId);
        listView.setAdapter(searchableAdapter);
        listView.setTextFilterEnabled(true);
    }

    /**
     * Function encharge of show and hide the search tool bar
     */
    private void handleToolBar() {
        // Visible bar: hide keyboard, hide and disable the bar, clear the text, and unlock the
        // drawer. Otherwise: show the bar above other views with the list visible, force the
        // keyboard open, and lock the drawer closed so it cannot be opened over the bar.
        if (card_search.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(card_search.getWindowToken(), 0);
            card_search.setVisibility(View.GONE);
            card_search.setEnabled(false);
            // Once ActionSearch has registered the text watcher, clearing the text also resets the
            // adapter filter and sets the microphone icon.
            edit_text_search.setText("");
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            card_search.setVisibility(View.VISIBLE);
            card_search.bringToFront();
            card_search.requestFocus();
            card_search.setEnabled(true);
            listView.setVisibility(View.VISIBLE);
            ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Function handle the search, will filter as user type
     * Clicking the cross will clear the search
     */
    private void ActionSearch() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                listView.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);

                // Stays 0 when no key matches the clicked row, and 0 is then still looked up.
                Integer idEventSelect = 0;
                String selectedFromList = listView.getItemAtPosition(position).toString();

                int count = 0;
                // Counts entries until a key equals the row text ignoring case, then reads the
                // value at that same index of keys.values(); this works because entrySet and
                // values of one unchanged map iterate in the same order. For example, a match on
                // the third entry reads values().toArray()[2].
                for (Map.Entry<String, ?> entry : keys.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(selectedFromList)) {
                        idEventSelect = (Integer) keys.values().toArray()[count];
                        break;
                    }
                    count++;
                }
                ViewIDEventSearch(idEventSelect);
            }
        });

        edit_text_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every change filters the history (empty text shows all of it); empty text also
                // switches the icon back to the microphone.
                searchableAdapter.getFilter().filter(s);
                if (edit_text_search.getText().toString().length() == 0) {
                    clearSearch.setImageResource(R.mipmap.microphone_small);
                } else {
                    clearSearch.setImageResource(R.mipmap.close_gray_small);
                }
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher, so the full unfiltered list comes back
                // along with the keyboard.
                edit_text_search.setText("");
                listView.setVisibility(View.VISIBLE);
                ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Function wanted to see an event found in the search tool bar
     *
     * @param idEventSelect ID for the Wanted event
     */
    private void ViewIDEventSearch(Integer idEventSelect) {
        // Results go through idEvents rather than the return value: onPostExecute opens ViewEvent
        // only if doInBackground added the ID.
        AsyncTask<Integer, Void, Void> updateAsyncTask = new AsyncTask<Integer, Void, Void>() {
            ProgressBar progressBar;
            JSONObject jsonObject;
            Intent intent;
            int idEvent;

            @Override
            protected void onPreExecute() {
                progressBar = (ProgressBar) ((Activity) context).findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(colorLoading, PorterDuff.Mode.MULTIPLY);
                // Created on the UI thread; doInBackground adds the "table" extra and
                // onPostExecute adds the rest before starting it.
                intent = new Intent(context, ViewEvent.class);
            }

            @Nullable
            @Override
            protected Void doInBackground(Integer... params) {
                idEvent = params[0];
                // A local hit sets "table" to 3 and keeps the progress bar up for two seconds
                // before the screen opens.
                if (TableEventsInformation.ExistEvent(params[0])) {
                    intent.putExtra("table", 3);
                    idEvents.add(params[0]);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Being offline, getting a null response, or failing to parse leaves idEvents
                    // empty, so onPostExecute shows ShowMeDialog instead.
                    if (NetworkServer.getInstance().isNetworkAvailable()) {
                        jsonObject = NetworkServer.getInstance().RequestObject(null,
                                context.getResources().getString(R.string.link_events_id), "get", idEvent);
                        if (jsonObject != null) {
                            Event event = new Event();
                            if (JsonParser.JsonToEventReceive(event, jsonObject)) {
                                ((WelvoNix) context.getApplicationContext()).AddFilterSearchEventServer(event);
                                idEvents.add(new Integer(idEvent));
                                intent.putExtra("table", -1);
                            } else {
                                app.ShowToast(context.getResources().getString(R.string.error_splash));
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // Refreshes the list in case the background work changed the data the adapter
                // shows.
                searchableAdapter.notifyDataSetChanged();
                if (idEvents.size() > 0) {
                    intent.putExtra("type", groupPositionSplit);
                    intent.putExtra("category", childPositionSplit);
                    intent.putExtra("id", new Integer(idEvent));
                    context.startActivity(intent);
                    // Toggles the bar exactly as the failure path in ShowMeDialog does.
                    handleToolBar();
                    idEvents.clear();
                } else
                    ShowMeDialog();
            }

            @Override
            protected void onCancelled() {
                progressBar.setVisibility(View.GONE);
            }
        };
        updateAsyncTask.execute(idEventSelect);
    }

    /**
     * Function will hide the search tool bar if the back image view is clicked
     * Hide the keyboard if you click enter and display the result.
     */
    private void HandleSearch() {
        image_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleToolBar();
            }
        });

        edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts the keyboard search or done action, or a hardware Enter key-down; event
                // can be null for keyboard actions, so it is checked before use, and && binds
                // tighter than ||.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Blank or whitespace-only text runs no search, but handled is still true so
                    // the key is consumed; the query is lowercased to match the lowercase name
                    // comparison in the cache scan.
                    if (edit_text_search.getText().toString().trim().length() > 0) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edit_text_search.getWindowToken(), 0);
                        listView.setVisibility(View.GONE);
                        searchEvent(edit_text_search.getText().toString().toLowerCase());
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * From the search table, a new wanted was added to the search
     *
     * @param eventWant Filter to be apply in progress
     */
    private void searchEvent(final String eventWant) {
        AsyncTask<String, String, String> mAsyncTask = new AsyncTask<String, String, String>() {
            BodyRawRequest bodyRawRequest;
            ProgressBar progressBar;

            @Override
            protected void onPreExecute() {
                progressBar = (ProgressBar) ((Activity) context).findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(colorLoading, PorterDuff.Mode.MULTIPLY);
                int[] categoryAux;
                // Group position 0 sends an empty category array; any other value sends only
                // categoryId.
                if (groupPositionSplit == 0)
                    categoryAux = new int[0];
                else
                    categoryAux = new int[]{categoryId};
                // Only the selected provinces of country 1 are sent, for example selected IDs 4
                // and 7 give provinceAux {4, 7}, and none selected gives an empty array.
                List<Province> province = TableProvince.getAllProvinceByIdCountry(1);
                Vector<Integer> provinceChecked = new Vector<>();
                for (int iP = 0; iP < province.size(); iP++) {
                    if (province.get(iP).getSelect()) {
                        provinceChecked.add(province.get(iP).getIdProvince());
                    }
                }
                int[] provinceAux = new int[provinceChecked.size()];
                for (int iP = 0; iP < provinceAux.length; iP++) {
                    provinceAux[iP] = provinceChecked.get(iP).intValue();
                }
                // Built on the UI thread in onPreExecute; doInBackground only sends it.
                bodyRawRequest = JsonUtil.SearchServer(1, 1, categoryAux, null, provinceAux, eventWant);
            }

            JSONObject jsonObject;

            @Override
            protected String doInBackground(String... params) {
                // The server is used only when online and the query has at least three characters;
                // a query such as "ab" goes to the cache scan even when online.
                if (NetworkServer.getInstance().isNetworkAvailable() && eventWant.length() >= 3) {
                    jsonObject = NetworkServer.getInstance().RequestObject(bodyRawRequest,
                            context.getResources().getString(R.string.link_events_public), "post", 0);
                    if (jsonObject != null) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("items");
                            int totalEvents = jsonObject.getInt("totalEvents");
                            // A total of 0 leaves idEvents empty and idSearchTable unchanged,
                            // which leads to the dialog. Each item is parsed on its own, so a bad
                            // item shows a toast and the loop goes on.
                            if (totalEvents != 0) {
                                idSearchTable = -1;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject jsonEvent = jsonArray.getJSONObject(i);
                                        Event event = new Event();
                                        if (JsonParser.JsonToEventReceive(event, jsonEvent)) {
                                            ((WelvoNix) context.getApplicationContext()).
                                                    AddFilterSearchEventServer(event);
                                            idEvents.add(event.getIdEvent());
                                        } else
                                            app.ShowToast(context.getResources().getString(R.string.error_splash));
                                    } catch (JSONException e) {
                                        app.ShowToast(e.toString());
                                    }
                                }
                            }
                        } catch (org.json.JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    ArrayList<Event> eventsDataBase = new ArrayList<>();
                    // Cache branch: 3 is forwarded as idSearchTable, and the scan runs after a
                    // two-second pause.
                    idSearchTable = 3;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Index 0, 1 and 2 select the recent, next and free caches in turn.
                    for (int i = 0; i < 3; i++) {
                        switch (i) {
                            case 0:
                                eventsDataBase = app.getCacheEventsRecent();
                                break;
                            case 1:
                                eventsDataBase = app.getCacheEventsNext();
                                break;
                            case 2:
                                eventsDataBase = app.getCacheEventsFree();
                                break;
                            default:
                                break;
                        }
                        if (eventsDataBase.size() > 0) {
                            for (int j = 0; j < eventsDataBase.size(); j++) {
                                String filterableString = ((eventsDataBase.get(j).getNameEvent()));
                                // Substring match on the lowercased name, for example "Rock Night"
                                // matches the query "rock"; the contains check stops an event
                                // found in two caches from being added twice.
                                if (filterableString.toLowerCase().contains(eventWant)) {
                                    if (idEvents.size() == 0)
                                        idEvents.add(eventsDataBase.get(j).getIdEvent());
                                    else if (!idEvents.contains(eventsDataBase.get(j).getIdEvent()))
                                        idEvents.add(eventsDataBase.get(j).getIdEvent());
                                }
                            }
                        }
                    }
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                searchableAdapter.notifyDataSetChanged();
                // On success SearchResults receives the ID list with the current split position
                // and idSearchTable, then the bar is toggled and the list emptied.
                if (idEvents.size() > 0) {
                    Intent intent = new Intent(context, SearchResults.class);
                    intent.putIntegerArrayListExtra("idEvents", idEvents);
                    intent.putExtra("type", groupPositionSplit);
                    intent.putExtra("category", childPositionSplit);
                    intent.putExtra("idSearchTable", idSearchTable);
                    context.startActivity(intent);
                    handleToolBar();
                    idEvents.clear();
                } else
                    ShowMeDialog();
            }

            @Override
            protected void onCancelled() {
                progressBar.setVisibility(View.GONE);
            }
        };
        mAsyncTask.execute();
    }

    /**
     * If a search does not go through and is correct, will display a message
     */
    private void ShowMeDialog() {
        // The message depends on network state when the dialog is shown: offline gives the
        // "Internet" title and the download text, online gives the not-found text. The dialog
        // cannot be cancelled, and OK only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!NetworkServer.getInstance().isNetworkAvailable()) {
            builder.setTitle("Internet");
            builder.setMessage(context.getResources().getString(R.string.download_event));
        } else {
            builder.setMessage(context.getResources().getString(R.string.search_find));
        }
        builder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
        // Toggles the bar and empties idEvents, as the success paths do, so the next search starts
        // with an empty list.
        handleToolBar();
        idEvents.clear();
    }
}
