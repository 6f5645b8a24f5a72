/*
 * Checks the push path end to end under Robolectric. The manifest must route Firebase's
 * MESSAGING_EVENT to MyFirebaseMessagingService. A message with a notification part must post
 * exactly one notification whose tap opens MainWelvonix, and a data-only message must post nothing
 * more. Messages are built as RemoteMessage bundles and handed straight to a freshly created
 * service, so no Firebase connection is involved.
 */
package com.welvonix.mobile;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;
import com.welvonix.notify.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push notification (job 14). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aMessageBecomesANotificationThatOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Firebase hands messages to the service the manifest registers for MESSAGING_EVENT.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Exactly one service must be registered for the action, and it must be this class.
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        // The gcm.n keys make up the message's notification part; title and body become the
        // notification's title and text.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Novo evento");
        message.putString("gcm.n.body", "Concerto hoje no Centro Cultural Kianda");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow records each posted notification, so the count is exact.
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Novo evento", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Concerto hoje no Centro Cultural Kianda", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one wrapped in the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainWelvonix.class.getName(), opens.getComponent().getClassName());
        // Opening that intent checks that it really starts the main screen, shown by its toolbar
        // title.
        MainWelvonix main = Phone.open(MainWelvonix.class, opens);
        assertEquals("Welvonix", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());

        // A data-only message has no notification part: nothing more is shown.
        Bundle data = new Bundle();
        // Only a data key and no gcm.n keys, so this message's getNotification() is null.
        data.putString("event", "3");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Still one: the earlier notification, with nothing new posted.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
