/*
 * Shows one event from the local cache. The activity takes the cache table, drawer index and event
 * id from saved state or from the intent extras, then fetches the event through the application
 * object. It colors the collapsing toolbar and status bar from the drawer entry at typeSplit and
 * loads a header image from a local file, a URL or a bundled drawable. It adds one tab fragment
 * for each tab title, and every way back returns RESULT_OK.
 */
package com.welvonix.mobile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welvonix.database.TableEventsInformation;
import com.welvonix.mainSplit.ItemDrawer;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.model.Event;
import com.welvonix.server.NetworkServer;
import com.welvonix.view_event.PagerAdapter;
import com.welvonix.view_event.TabFragment;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewEvent extends AppCompatActivity {
    private Event eventReceive;
    /**
     * Tab titles, filled once in setDefaultFragments from the tableName array resource; the guess
     * tab is left out when the event has no guests.
     */
    private ArrayList<String> tableName = new ArrayList<>();
    private List<ItemDrawer> mainDrawer;
    /**
     * tableCacheEvents and idEvent pick the event passed to getEventID and to every tab fragment.
     * typeSplit indexes mainDrawer for colors, so it must be a valid position in that list.
     */
    private int tableCacheEvents, typeSplit, idEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_event_layout);
        WelvoNix app = ((WelvoNix) getApplication());

        mainDrawer = MainDrawer.getInstance().LoadMenuDrawer();
        // Saved state takes precedence over the intent. Note the keys differ: "table" in the
        // intent and "tableCacheEvents" in the saved bundle. "type" and "id" default to 0 when
        // absent.
        if (savedInstanceState != null) {
            tableCacheEvents = savedInstanceState.getInt("tableCacheEvents");
            typeSplit = savedInstanceState.getInt("typeSplit");
            idEvent = savedInstanceState.getInt("idEvent");
        } else {
            Bundle extras = getIntent().getExtras();
            tableCacheEvents = extras.getInt("table");
            typeSplit = extras.getInt("type", 0);
            idEvent = extras.getInt("id", 0);
        }
        // The event must be fetched before setDefaultFragments, because the tab filter, the image
        // choice and the toolbar title all read eventReceive.
        eventReceive = app.getEventID(idEvent, tableCacheEvents);
        setDefaultFragments();
    }

    private void setDefaultFragments() {

        String[] nameTable = getResources().getStringArray(R.array.tableName);
        // Example: with three titles including the guess string and an empty guest list, two tabs
        // remain. The position passed to each TabFragment is its index in this filtered list, so
        // the tabs after the guess tab shift down by one.
        if (eventReceive.getGuess().size() > 0) {
            for (int i = 0; i < nameTable.length; i++) {
                tableName.add(nameTable[i]);
            }
        } else {
            for (int i = 0; i < nameTable.length; i++) {
                if (!nameTable[i].equalsIgnoreCase(getResources().getString(R.string.guess))) {
                    tableName.add(nameTable[i]);
                }
            }
        }
        createCustomActionBar();
        ImageView eventImage = (ImageView) this.findViewById(R.id.event_image);

        // Default image: an android.resource URI built as package/type/entry for splash_image. It
        // is used when neither a stored file nor a URL applies.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getResources().getResourcePackageName(R.drawable.splash_image)
                + '/' + getResources().getResourceTypeName(R.drawable.splash_image) + '/' + getResources().getResourceEntryName(R.drawable.splash_image));
        // For an event stored locally, the stored file is used only if its length is above zero,
        // and File.length() returns 0 for a missing file. Otherwise the poster URL is used, but
        // only when online and the URL is not empty.
        if (TableEventsInformation.ExistEvent(eventReceive.getIdEvent())) {
            if (eventReceive.getExtra().getPathImageEvent() != null) {
                File imgFile = new File(eventReceive.getExtra().getPathImageEvent());
                if (imgFile.length() > 0) {
                    uri = Uri.fromFile(imgFile);
                }
            }
        } else {
            if (NetworkServer.getInstance().isNetworkAvailable() && !eventReceive.getImagePoster().equalsIgnoreCase("")) {// descargando la imagen del evento
                //imagen de la URL
                uri = Uri.parse(eventReceive.getImagePoster());
            }
        }
        // NO_CACHE makes Picasso skip its memory cache for both reading and writing, so the image
        // is decoded again each time.
        Picasso.with(this).load(uri).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(eventImage);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(mainDrawer.get(typeSplit).getNavigationBarColor());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < tableName.size(); i++) {
            // Every tab gets the same table, event id and drawer index, plus its own tab position.
            mPagerAdapter.addFrag(TabFragment.newInstance(tableCacheEvents, i, idEvent, typeSplit), tableName.get(i));
        }
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void createCustomActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.event_toolbar);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mainDrawer.get(typeSplit).getNavigationBarColor());
        }
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setContentScrimColor(mainDrawer.get(typeSplit).getColor());
        collapsingToolbarLayout.setTitle(eventReceive.getNameEvent());
        collapsingToolbarLayout.setTitleEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow, the home menu item and the back key all end here, returning RESULT_OK
        // with an empty intent.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tableCacheEvents", tableCacheEvents);
        outState.putInt("typeSplit", typeSplit);
        outState.putInt("idEvent", idEvent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which has already read the same keys and built the tabs, so
        // the fields keep their values.
        tableCacheEvents = savedInstanceState.getInt("tableCacheEvents");
        typeSplit = savedInstanceState.getInt("typeSplit");
        idEvent = savedInstanceState.getInt("idEvent");
    }


}
