/*
 * Posts a single high-importance notification with a title and body. On Android 8.0 (API 26) and
 * later it uses the platform builder and a notification channel, and on older releases it uses the
 * support-library builder. sendNotification is the entry point: it builds the notification and
 * attaches a broadcast PendingIntent aimed at NotificationClickReceiver, so a tap arrives as a
 * broadcast. It then posts the notification through a NotificationManager that is fetched on first
 * use. Both paths post under ID 1, so each new notification replaces the one shown before.
 */
package com.example.tripggroup.login.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.websocket.notify.NotificationClickReceiver;

public class NotificationUtil extends ContextWrapper {
    /**
     * Channel ID shared by createNotificationChannel and getNotification_26. On API 26+ the
     * builder's channel must already exist, or the system does not show the notification.
     */
    public static final String sID = "channel_1";
    public static final String sName = "channel_name_1";

    /**
     * Filled on first use by getmManager and reused after that.
     */
    private NotificationManager mManager;

    private Context mContext;

    public NotificationUtil(Context context) {
        super(context);
        mContext = context;
    }

    public void sendNotification(String title, String body) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before every post. On API 26+, creating an existing channel
            // ID again keeps the user's importance and other settings, so repeating the call does
            // not reset them.
            createNotificationChannel();
            Notification notification = getNotification_26(title, body).build();

            Intent intent = new Intent(mContext, NotificationClickReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 and no update flag mean each call gets the same PendingIntent back,
            // with its first extras kept.
            PendingIntent contentIntent =
                    PendingIntent.getBroadcast(
                            mContext,
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE);

            notification.contentIntent = contentIntent;
            // The ID is fixed at 1, so a second call updates the notification already shown
            // instead of adding another.
            getmManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(title, body).build();

            Intent intent = new Intent(mContext, NotificationClickReceiver.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same receiver and request code 0 as the API 26+ branch, but with no flags.
            PendingIntent contentIntent =
                    PendingIntent.getBroadcast(
                            mContext,
                            0,
                            intent,
                            0);

            notification.contentIntent = contentIntent;
            getmManager().notify(1, notification);
        }
    }

    /**
     * Fetches NOTIFICATION_SERVICE on the first call and caches it in mManager for later calls.
     */
    private NotificationManager getmManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(sID,
                sName, NotificationManager.IMPORTANCE_HIGH);
        getmManager().createNotificationChannel(channel);
    }

    /**
     * Builds the notification for releases before API 26. The large icon and the big picture both
     * come from the launcher drawable. The expanded view shows the fixed captions set below, not
     * the title and body. No channel ID is given because channels do not exist before API 26.
     */
    public NotificationCompat.Builder getNotification_25(String title, String body) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle
                .setBigContentTitle("BigContentTitle")
                .setSummaryText("SummaryText")
                .bigPicture(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle
                .setBigContentTitle(title)
                .bigText(body);

        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.ic_launcher))
                .setStyle(bigPictureStyle)
                .setAutoCancel(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification_26(String title, String body) {
        // Same content as getNotification_25, but on the platform builder with channel sID.
        // setNumber(1) sets the count shown on launcher badges that display one.
        return new Notification.Builder(getApplicationContext(), sID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                .setStyle(new Notification.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)))
                .setNumber(1)
                .setAutoCancel(true);
    }
}
