/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications and keeps the latest
 * registration token in default shared preferences under "fcm_id". onMessageReceived takes text
 * from the notification part and from a JSON string in the data map's "message" entry, and hands
 * each to sendNotification. sendNotification registers the channel, builds a notification that
 * opens HomePageActivity with the extra from=noti, overrides its sound, vibration, light and flag
 * fields, and posts it under a time-based id.
 */
package com.cyrenix.sritv5.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyrenix.sritv5.R;
import com.cyrenix.sritv5.activities.HomePageActivity;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Checked in sendNotification to choose a big-picture layout over the logo large icon.
     */
    private Bitmap bitmap;
    private SharedPreferences mPrefs;

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);

        System.out.println("New Token: " + newToken);
        // Each token refresh overwrites the previous value under the same key.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mPrefs.edit().putString("fcm_id", newToken).apply();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // A message with both a notification block and a data map produces two separate
        // notifications, one from each branch.
        if (remoteMessage.getNotification() != null) {
            System.out.println("Notification Body====>" + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody());
        }


        if (remoteMessage.getData().size() > 0) {
            System.out.println("Data Payload=====>" + remoteMessage.getData().toString());

            try {
                // The entry must be a JSON object string with its own "message" field, e.g.
                // {"message":"New episode"} shows "New episode"; a missing entry, bad JSON or a
                // missing field throws and is only logged, so nothing is shown.
                String body = remoteMessage.getData().get("message");
                JSONObject obj = new JSONObject(body);
                sendNotification(obj.getString("message"));
            } catch (Exception e) {
                Log.e("Exception: ", e.getMessage());
            }
        }


    }

    private void sendNotification(String messageBody) {

        // CLEAR_TOP reuses an existing HomePageActivity and drops activities above it.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("from", "noti");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // Request code 0 with an equal intent means every notification shares one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.mipmap.img_logo_300_2);

        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder;
        // Returns the fixed id "Sri_TV_5"; the block below registers that id again with another
        // name and badges on, which doesn't add a second channel.
        String channelId = createNotificationChannel(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "Sri 5", importance);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (this.bitmap != null) {
            notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_notifications_24)
                            .setColor(getBaseContext().getResources().getColor(R.color.purple_200))
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(this.bitmap))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(messageBody))
                            .setContentIntent(pendingIntent);
        } else {
            notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_notifications_24)
                            .setColor(getBaseContext().getResources().getColor(R.color.purple_200))
                            .setLargeIcon(logo)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(messageBody))
                            .setContentIntent(pendingIntent);
        }

        Notification notification;

        // Builder.build() needs API 16, so older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = buildForJellyBean(notificationBuilder);
        } else {
            notification = notificationBuilder.getNotification();
        }

        notificationBuilder
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(messageBody));
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        // Replaces the builder's DEFAULT_ALL, so only the default sound is kept; vibration and
        // lights come from the fields below.
        notification.defaults = Notification.DEFAULT_SOUND;

        // The first value is a start delay, then on and off alternate: vibrate 100 ms, pause 200
        // ms, vibrate 300 ms.
        notification.vibrate = new long[]{0, 100, 200, 300};

        // From API 26, channel settings govern lights, vibration and priority instead of these
        // fields.
        notification.ledARGB = 0xffffec85;
        notification.ledOnMS = 200;
        notification.ledOffMS = 3000;
        notification.priority = Notification.PRIORITY_HIGH;

        // Assigning flags replaces any the builder set, so auto-cancel is added again here.
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The int cast keeps the clock's low 32 bits, giving each post a new id so it doesn't
        // replace earlier ones.
        notificationManager.notify((int) System.currentTimeMillis(), notification);


    }

    /**
     * Below API 26 this only returns the id, since channels don't exist there.
     */
    public static String createNotificationChannel(Context context) {

        String CHANNEL_ID = "Sri_TV_5";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Sri5", importance);
            notificationChannel.setDescription("Sri5 Alert");
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return CHANNEL_ID;

    }

    private Notification buildForJellyBean(NotificationCompat.Builder builder) {

        builder.setPriority(Notification.PRIORITY_HIGH);

        return builder.build();
    }


}
