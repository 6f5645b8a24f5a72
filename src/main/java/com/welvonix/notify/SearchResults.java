/*
 * Lists the events found by a search and opens the one the user taps. onCreate reads a
 * color-scheme index, a search table id and a list of event ids from the intent. It asks the
 * application to build the matching events and hands them to SearchResultAdapter. The index picks
 * an entry of the drawer item list, whose colors go to the toolbar, status bar and a divider line.
 * Tapping a row records the event under its name in the application's event preferences, then
 * starts ViewEvent with the table and event id.
 */
package com.welvonix.notify;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonix.mainSplit.ItemDrawer;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.mobile.ViewEvent;
import com.welvonix.model.Event;

import java.util.ArrayList;
import java.util.List;

public class SearchResults extends AppCompatActivity {

    private WelvoNix app;

    /**
     * Same list and order the adapter shows, so a clicked position maps straight to an entry here.
     */
    private ArrayList<Event> idEventsFinder;

    /**
     * Drawer items from MainDrawer, indexed by typeSplit for colors. The list must be loaded
     * before createCustomActionBar and the divider line read it.
     */
    private List<ItemDrawer> mainDrawer;
    /**
     * Taken from the "type" extra with 0 as default, so missing extras fall back to the first
     * drawer item's colors.
     */
    private int typeSplit;
    /**
     * Table id from the "idSearchTable" extra. It is used both to build the events and to tell
     * ViewEvent which table to read.
     */
    private int idSearchTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list);

        app = ((WelvoNix) getApplication());

        String months[] = getResources().getStringArray(R.array.months);
        //Mudar Cor da barra de Super e da ActionBar de acordo com a cor principal
        mainDrawer = MainDrawer.getInstance().LoadMenuDrawer();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            typeSplit = extras.getInt("type", 0);
            idSearchTable = extras.getInt("idSearchTable", 0);
            // The "idEvents" integer list and the table id go to app.getEventAllID, whose result
            // is the list of events displayed.
            idEventsFinder = app.getEventAllID(getIntent().getIntegerArrayListExtra("idEvents"), idSearchTable);
        }

        // Runs after the extras are read, because it indexes mainDrawer with typeSplit.
        createCustomActionBar();

        TextView search_line = (TextView) findViewById(R.id.search_line);
        // The divider under the toolbar takes the same navigation bar color as the status bar.
        search_line.setBackgroundColor(mainDrawer.get(typeSplit).getNavigationBarColor());

        ListView searchEvents = (ListView) findViewById(R.id.list_events_search);
        SearchResultAdapter searchResultAdapter = new SearchResultAdapter(this, idEventsFinder, months);
        searchEvents.setAdapter(searchResultAdapter);

        searchEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Event eventReceive = idEventsFinder.get(position);
                // The event id is stored with the event name as key. Two events with the same name
                // share one key, so the later tap overwrites the earlier. apply writes in the
                // background.
                SharedPreferences.Editor editor = app.getEventWanted().edit();
                editor.putInt(eventReceive.getNameEvent(), eventReceive.getIdEvent());
                editor.apply();

                // ViewEvent always receives type 0, whatever typeSplit this screen used, along
                // with the table and event id.
                Intent intent = new Intent(SearchResults.this, ViewEvent.class);
                intent.putExtra("type", 0);
                intent.putExtra("table", idSearchTable);
                intent.putExtra("id", eventReceive.getIdEvent());
                startActivity(intent);
            }
        });
    }

    /**
     * Personalização da ActionBar
     * ---------------------------------
     */
    public void createCustomActionBar() {
        // The toolbar is installed as the support action bar first, so the getSupportActionBar
        // calls below configure it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On Lollipop and newer, the status bar takes the chosen drawer item's navigation bar
        // color, while the toolbar below takes its main color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mainDrawer.get(typeSplit).getNavigationBarColor());
        }

        toolbar.setBackgroundColor(mainDrawer.get(typeSplit).getColor());
        // The title is a fixed literal rather than a string resource.
        getSupportActionBar().setTitle("Procurar Evento");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar's back arrow goes through onBackPressed, which finishes the activity.
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Acção do botão Back do tlm
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen and reports it as handled. Other items go to the
        // superclass.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
