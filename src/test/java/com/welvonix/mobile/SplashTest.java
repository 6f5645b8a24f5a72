/*
 * Robolectric tests of the splash screen's start-up work. On a first start it fills the database
 * from the local test server and stores each poster. On later starts it refreshes stale events,
 * rebuilds after a versionCode change, or waits when offline; with no network on a first start it
 * shows a dialog whose OK ends the process. Each test opens the splash through Phone.splash and
 * then checks the started intent for the main screen. Stored rows are compared with JSON that get
 * fetches, and makeStale edits rows in SQLite so the stored copy is older.
 */
package com.welvonix.mobile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.FileCache;
import com.welvonix.database.TableCountry;
import com.welvonix.database.TableDistricts;
import com.welvonix.database.TableProvince;
import com.welvonix.model.Event;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * This is the application Robolectric creates for the test, whose shared preferences hold the
     * terms and the version code.
     */
    private final WelvoNix app = (WelvoNix) RuntimeEnvironment.getApplication();

    @Test
    public void firstStartFillsTheDatabaseThenOpensMain() throws Exception {
        Splash splash = Phone.splash();
        ProgressBar bar = splash.findViewById(R.id.splash_progressBarFinite);
        // A first start shows the determinate bar, counting to 100, while the spinner stays
        // hidden.
        assertTrue(bar.getVisibility() == View.VISIBLE && !bar.isIndeterminate() && bar.getMax() == 100);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_progressBarInfy).getVisibility());
        assertEquals(MainWelvonix.class.getName(), Phone.nextStarted().getComponent().getClassName());

        assertEquals("Angola", TableCountry.getCountryID(1).getNameCountry());
        // Every province the server lists must be stored under country 1 with the same id and
        // name, and so must each of its districts.
        JSONArray provinces = new JSONArray(get("provinces"));
        assertEquals(provinces.length(), TableProvince.getAllProvinceByIdCountry(1).size());
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            assertEquals(province.getString("name"), TableProvince.getProvinceID(province.getInt("id")).getNameProvince());
            JSONArray districts = province.getJSONArray("districts");
            for (int j = 0; j < districts.length(); j++) {
                assertEquals(districts.getJSONObject(j).getString("name"),
                        TableDistricts.getDistrictID(districts.getJSONObject(j).getInt("id")).getNameDistrict());
            }
        }
        // The terms text must be stored in shared preferences exactly as the server returns it.
        assertEquals(get("terms"), app.getSharedPreference().getTermConditions(app, "termConditions"));

        DataBaseAccessEvent db = DataBaseAccessEvent.getInstance();
        // Exactly ten recent events are required, while the next and free tables only need to be
        // non-empty.
        assertEquals(10, db.getTable("recent").size());
        List<Event> stored = new ArrayList<>(db.getTable("recent"));
        assertFalse(db.getTable("next").isEmpty());
        assertFalse(db.getTable("free").isEmpty());
        stored.addAll(db.getTable("next"));
        stored.addAll(db.getTable("free"));
        // Each stored event's poster must be a non-empty file directly inside the FileCache
        // directory.
        for (Event event : stored) {
            File poster = new File(event.getExtra().getPathImageEvent());
            assertEquals(FileCache.getInstance().cacheDir, poster.getParentFile());
            assertTrue(poster.length() > 0);
        }
    }

    @Test
    public void laterStartRefreshesRebuildsOrWaits() throws Exception {
        Phone.splash();
        // This first start fills the database, so the splashes that follow take the later-start
        // path.
        assertNotNull(Phone.nextStarted());
        DataBaseAccessEvent db = DataBaseAccessEvent.getInstance();
        Event event = db.getTable("recent").get(0);

        // Online: the stored copy that is older than the server's is refreshed.
        makeStale(event.getIdEvent());
        ProgressBar spinner = Phone.splash().findViewById(R.id.splash_progressBarInfy);
        // A later start shows the indeterminate spinner instead of the progress bar.
        assertTrue(spinner.getVisibility() == View.VISIBLE && spinner.isIndeterminate());
        assertEquals(MainWelvonix.class.getName(), Phone.nextStarted().getComponent().getClassName());
        // The name that makeStale set to "stale" has been rewritten with the server's name.
        assertEquals(event.getNameEvent(), db.getTableEventsList(event.getIdEvent()).getNameEvent());

        // A newer versionCode than the stored one rebuilds the database and loads it again.
        app.getSharedPreference().saveVersionCode(app, "app", 0);
        Phone.splash();
        assertNotNull(Phone.nextStarted());
        assertEquals(1, app.getSharedPreference().getVersionCode(app, "app"));
        assertEquals(new JSONArray(get("provinces")).length(), TableProvince.getAllProvinceByIdCountry(1).size());
        // After the rebuild, the provinces and the ten recent events are loaded again.
        assertEquals(10, db.getTable("recent").size());

        // Offline: nothing is fetched, the splash waits a second, then the main screen opens.
        makeStale(event.getIdEvent());
        Phone.offline();
        long start = System.nanoTime();
        Phone.splash();
        assertEquals(MainWelvonix.class.getName(), Phone.nextStarted().getComponent().getClassName());
        // The elapsed time is measured with nanoTime, and the offline splash must last at least
        // one second (1_000_000_000 ns).
        assertTrue(System.nanoTime() - start >= 1_000_000_000L);
        // Offline, the row is left as makeStale wrote it, since nothing is fetched.
        assertEquals("stale", db.getTableEventsList(event.getIdEvent()).getNameEvent());
    }

    @Test
    public void laterStartUpdatesAStoredEventThatHasNoPoster() {
        Phone.splash();
        assertNotNull(Phone.nextStarted());
        DataBaseAccessEvent db = DataBaseAccessEvent.getInstance();
        Event event = db.getTable("recent").get(0);
        makeStale(event.getIdEvent());
        // Clearing the image column gives a stored event with no poster, and the refresh must
        // still rewrite its name.
        db.openDatabase().execSQL("update EventsInformation set image = null where _idEvent = ?", new Object[]{event.getIdEvent()});
        db.closeDatabase();
        Phone.splash();
        assertEquals(MainWelvonix.class.getName(), Phone.nextStarted().getComponent().getClassName());
        assertEquals(event.getNameEvent(), db.getTableEventsList(event.getIdEvent()).getNameEvent());
    }

    @Test
    public void firstStartOfflineShowsTheDialogAndOkEndsTheApp() {
        // The default selector is saved so that finally can restore it for later tests.
        ProxySelector proxySelector = ProxySelector.getDefault();
        ExitCatcher exit = new ExitCatcher();
        try {
            // No network: no request reaches any server.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Every URI is routed through an HTTP proxy at loopback port 1, so requests
                    // fail to connect instead of reaching a server.
                    return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            Phone.offline();
            Splash splash = Phone.splash();
            // The loop polls at most 200 times in 50 ms steps, about ten seconds in all, until a
            // dialog exists.
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
                Phone.idle(50);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(splash.getString(R.string.offline), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertNull(shadowOf(app).getNextStartedActivity());

            // The manager is installed only around the OK click, so System.exit throws
            // SecurityException rather than stopping the JVM that runs the tests.
            System.setSecurityManager(exit);
            try {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Phone.idle(100);
            } catch (SecurityException expected) {
                // System.exit refused
            }
            // Status 1 shows the app asked to exit with code 1, and the splash is also finishing.
            assertEquals(Integer.valueOf(1), exit.status);
            assertTrue(splash.isFinishing());
        } finally {
            // Both settings are reset in finally, so a failed assertion cannot leave exit blocked
            // or the proxy in place for other tests.
            System.setSecurityManager(null);
            ProxySelector.setDefault(proxySelector);
        }
    }

    private static void makeStale(int idEvent) {
        android.database.sqlite.SQLiteDatabase sql = DataBaseAccessEvent.getInstance().openDatabase();
        // This is an early timestamp in the column's format, so the stored row counts as older
        // than the server's copy.
        String old = "2000-01-01 00:00:00.000";
        sql.execSQL("update recent set updatedOn = ? where _idEvent = ?", new Object[]{old, idEvent});
        // The name is set to "stale" so a test can tell whether a refresh rewrote the row.
        sql.execSQL("update EventsInformation set nameEvent = ?, updatedOn = ? where _idEvent = ?", new Object[]{"stale", old, idEvent});
        DataBaseAccessEvent.getInstance().closeDatabase();
    }

    private static String get(String path) throws IOException {
        // try-with-resources closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = new URL("http://localhost:18089/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Refuses System.exit and keeps its status; allows everything else. */
    private static class ExitCatcher extends SecurityManager {
        /**
         * The field stays null until checkExit runs; after that it holds the requested exit code.
         */
        Integer status;

        /**
         * Both checkPermission overloads allow everything, so installing this manager blocks
         * nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing is what stops the exit, and the test catches the exception after the click.
            throw new SecurityException("exit " + status);
        }
    }
}
