/*
 * Robolectric tests of push handling: a push receive broadcast must post a notification that opens
 * MainActivity, and starting the app must save the current ParseInstallation where the server from
 * StandInServer.shared() records it.
 */
package com.prisavia.basiclaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** J18 push notice, J19 push registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void pushBroadcastPostsNotificationThatOpensMain() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void startingTheAppSavesItsInstallationOnTheServer() throws Exception {
        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        StandInServer server = StandInServer.shared();
        boolean saved = false;
        // The save runs off the test thread, so this polls up to 100 times at 100 ms, about 10 s,
        // until any stored installation body holds the id.
        for (int i = 0; i < 100 && !saved; i++) {
            for (String body : server.installations.values()) {
                saved |= body.contains(installationId);
            }
            Thread.sleep(100);
        }
        assertTrue(saved);
    }
}
