package com.welvonix.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvonix.mobile.MainWelvonix;

import java.util.List;

/**
 * Receives FCM messages and shows each one as a system notification that opens MainWelvonix.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the notification part of the message is read. Data fields are not used, so a
        // data-only message (no notification part) shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String messageTitle = remoteMessage.getNotification().getTitle();
        String messageBody = remoteMessage.getNotification().getBody();

        Log.d(TAG, "onMessageReceived: Message Received: \n" +
                "Title: " + messageTitle + "\n" +
                "Message: " + messageBody);

        notifyThis(messageTitle, messageBody);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageTitle FCM message title received.
     * @param messageBody  FCM message body received.
     */
    private void notifyThis(String messageTitle, String messageBody) {
        Intent intent = null;
        if (isAppRunning(this, "com.welvonix.mobile.WelvoNix")) {
            intent = new Intent(this, MainWelvonix.class);
        } else {
            intent = new Intent(this, MainWelvonix.class);
        }

        // CLEAR_TOP: if MainWelvonix is already in the task, the activities above it are closed
        // instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // DEFAULT_ALL uses the system default sound, vibration and lights. Auto-cancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 0, so each new message replaces the notification still shown instead
        // of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Detetar se a app está a rodar
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        // Compares the names of running processes with the given name exactly. A null process list
        // counts as not running.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
