/*
 * Drives MyFirebaseMessagingService under Robolectric by calling its Firebase callbacks directly.
 * It then reads back the default shared preferences, the notifications posted to the shadowed
 * NotificationManager, and the activity started when a notification is tapped. JUnit builds a new
 * instance of this class for each test method, so each test gets a fresh service.
 */
package com.cyrenix.sritv5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.cyrenix.sritv5.activities.HomePageActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Does Firebase's part: hands the service a token or a message, as Google Play services would. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * create() runs onCreate, so the service has a context for preferences and system services
     * before any callback is called.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager manager = service.getSystemService(NotificationManager.class);

    /**
     * Takes alternating keys and values, so an odd count throws ArrayIndexOutOfBoundsException at
     * the last key. It returns every notification posted so far, not only those from this message,
     * so counts add up within one test.
     */
    private List<Notification> receive(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void newTokenIsStoredUnderFcmId() {
        service.onNewToken("token-1");
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(service)
                .getString("fcm_id", null));
    }

    @Test
    public void notificationPayloadPostsItsBodyAndTapOpensHomePage() throws Exception {
        // The gcm.n.* keys make RemoteMessage carry a notification payload whose body is "Hello".
        List<Notification> posted = receive("gcm.n.e", "1", "gcm.n.body", "Hello");

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Sri_TV_5", notification.getChannelId());
        assertNotNull(notification.getLargeIcon());
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        assertEquals(Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL, notification.flags);

        // Sending the content intent records the started activity on the shadow application
        // instead of launching it.
        notification.contentIntent.send();
        Intent tap = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("noti", tap.getStringExtra("from"));
    }

    @Test
    public void dataMessageFieldIsPostedAndOtherShapesPostNothing() {
        // A value under "message" must be JSON with a "message" field. Plain text, JSON without
        // that field, or the same JSON under another key each post nothing, so the list is still
        // empty when the valid message arrives.
        assertEquals(0, receive("message", "plain text").size());
        assertEquals(0, receive("message", "{\"text\":\"no message field\"}").size());
        assertEquals(0, receive("other", "{\"message\":\"not under message\"}").size());

        List<Notification> posted = receive("message", "{\"message\":\"From data\"}");
        assertEquals(1, posted.size());
        assertEquals("From data", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithBothPayloadsPostsTwoNotifications() {
        // The notification payload and the data field are handled separately, one notification
        // each.
        assertEquals(2, receive("gcm.n.e", "1", "gcm.n.body", "A",
                "message", "{\"message\":\"B\"}").size());
    }

    @Test
    public void createNotificationChannelRegistersAndReturnsSriTv5() {
        assertEquals("Sri_TV_5", MyFirebaseMessagingService.createNotificationChannel(service));
        assertEquals("Sri5 Alert", manager.getNotificationChannel("Sri_TV_5").getDescription());
    }
}
