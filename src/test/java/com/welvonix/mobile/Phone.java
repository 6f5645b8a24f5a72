package com.welvonix.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvonix.EventServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part in the tests: starts screens the way a user does and lets their background
 * work run, with the event server stand-in up.
 */
public final class Phone {

    private Phone() {
    }

    /** Runs the main looper for about ms milliseconds of real and of looper time. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits up to 20 s for the app to start an activity and returns its intent, or null. */
    public static Intent nextStarted() {
        for (int i = 0; i < 400; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            idle(50);
        }
        return null;
    }

    /** Starts Splash from the launcher with the server stand-in up. */
    public static Splash splash() {
        EventServer.ensureRunning();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    /** Follows the intent into the started activity and lets its pages load. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle(1000);
        return activity;
    }

    /** A first start: Splash loads the database, then MainWelvonix opens. */
    public static MainWelvonix start() {
        splash();
        return open(MainWelvonix.class, nextStarted());
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The first view under root with this id whose texts include text (any, when text is null). */
    public static View find(View root, int id, String text) {
        if (root.getId() == id && (text == null || texts(root).contains(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the drawer and taps its rows (groups or categories) with these texts, in turn. */
    public static void drawer(MainWelvonix main, String... rows) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        ExpandableListView list = main.findViewById(R.id.expandable);
        for (String text : rows) {
            idle(300);
            View row = null;
            for (int i = 0; i < list.getChildCount() && row == null; i++) {
                row = texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : null;
            }
            if (row == null) {
                throw new AssertionError("no drawer row " + text);
            }
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }
}
