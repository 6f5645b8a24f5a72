/*
 * Runs the app under Robolectric with native graphics and walks its screens the way a user
 * launching it would. start opens the launcher activity, idles the main looper until that screen
 * starts another activity, and repeats for up to five screens. For each screen, show prints the
 * visible texts and progress values through the recursive print and saves a PNG of the window. In
 * push mode, push hands one message to the messaging service and prints the notifications that
 * result, and no screen is opened. Output goes to standard out and to target/screens, relative to
 * the working directory.
 */
package com.welvonix.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.welvonix.EventServer;
import com.welvonix.notify.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone does (README: mvn -q test -Dtest=Launch): the launcher's activity,
 * then each activity it opens, printing the texts on screen and writing target/screens/*.png.
 * With -Dpush.title=... -Dpush.body=... it delivers that push message instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = WelvoNix.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Called before either path, so the event server is up before any activity or the
        // messaging service runs.
        EventServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        // Push mode is chosen by push.title alone; a missing push.body becomes an empty body.
        if (System.getProperty("push.title") != null) {
            push(app, System.getProperty("push.title"), System.getProperty("push.body", ""));
            return;
        }
        // Null when the package has no launcher activity, which skips the loop entirely.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of five screens stops a chain of screens that never ends; the loop also ends
        // when a screen starts no activity within its wait.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // asSubclass throws if the started component is not an Activity, which fails the run.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("== " + cls.getSimpleName());
            // Reset so the wait below runs until this screen starts a new activity; a leftover
            // intent would end the wait at once.
            intent = null;
            // Lets the screen's background work (AsyncTasks, image loads) run for a second, shows
            // it, and follows the next activity it starts.
            boolean shown = false;
            // Each pass idles 50 ms, so a screen gets at most 100 × 50 ms = 5 s; i == 20 is
            // reached after 21 passes, about 1.05 s.
            for (int i = 0; i < 100 && intent == null; i++) {
                Phone.idle(50);
                // getNextStartedActivity removes the intent from Robolectric's queue, so each
                // start is followed only once.
                intent = shadowOf(app).getNextStartedActivity();
                // The screen is shown once: at about one second, or earlier if it has already
                // started the next activity, before that activity is built.
                if (!shown && (i == 20 || intent != null)) {
                    show(activity, screen);
                    shown = true;
                }
            }
        }
    }

    private static void push(Context context, String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        // A fresh service instance is created and its onMessageReceived is called directly, as
        // Firebase would deliver the message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Prints every notification posted so far, each with its title, its text and the activity
        // class its tap opens.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + " -> " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // createBitmap rejects a zero width or height, so a window that has not been laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, MainWelvonix shown as screen 2 is written to
        // target/screens/2-MainWelvonix.png, and a rerun overwrites it.
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on first use; the result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons and edit fields are TextViews too, so they print the
        // same way.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ProgressBar && !((ProgressBar) view).isIndeterminate()) {
            // An indeterminate bar has no value to print; a determinate one prints like "[progress
            // 40/100]".
            System.out.println(indent + "[progress " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Indentation grows only where a group has two or more children, so a chain of
                // single-child wrappers does not push its text to the right.
                print(((ViewGroup) view).getChildAt(i), indent + (((ViewGroup) view).getChildCount() > 1 ? "  " : ""));
            }
        }
    }
}
