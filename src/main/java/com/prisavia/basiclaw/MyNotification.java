/*
 * Posts a fixed-text notification with the launcher icon whenever this receiver gets a broadcast,
 * whatever the intent carries; tapping the notification opens MainActivity.
 */
package com.prisavia.basiclaw;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class MyNotification extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Test Notification")
                .setContentText("This is test notification ");

        //When clicked on the notification it will open MainActivity
        Intent myIntent = new Intent(context, MainActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses any matching pending intent and updates
        // its extras, and notify id 1 makes each new broadcast replace the previous notification
        // instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Set intent to notification
        notificationBuilder.setContentIntent(pendingIntent);
        //Define Notification Manager

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Build notification and issues it
        mNotificationManager.notify(1, notificationBuilder.build());

    }
}
