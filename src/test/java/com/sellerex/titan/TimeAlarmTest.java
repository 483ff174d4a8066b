/*
 * Robolectric tests for the TimeAlarm receiver. fireAlarm broadcasts an explicit intent carrying
 * title, msg and id, idles the looper so the receiver runs, and waits for the engine's
 * cancelNotification event for that id. The first test then reads the posted notification from the
 * shadow NotificationManager. The second turns GameApp's showNotifications off first and expects
 * nothing to be posted.
 */
package com.sellerex.titan;

import static com.sellerex.titan.GameAppTest.awaitEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimeAlarmTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its shadow keeps every notification posted during the test.
     */
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void fireAlarm(int id) throws InterruptedException {
        context.sendBroadcast(new Intent(context, TimeAlarm.class)
                .putExtra("title", "Builders done").putExtra("msg", "Your hall is ready").putExtra("id", id));
        // sendBroadcast only queues the delivery on the main looper, so this idle is what runs
        // TimeAlarm.
        ShadowLooper.idleMainLooper();
        // Fails the test if the engine's event for this id does not appear within about two
        // seconds.
        awaitEvent("cancelNotification " + id);
    }

    @Test
    public void alarmPostsNotificationOpeningGameApp() throws InterruptedException {
        fireAlarm(7);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Builders done", shadowOf(notification).getContentTitle());
        assertEquals("Your hall is ready", shadowOf(notification).getContentText());
        // The content intent saved in the PendingIntent targets GameApp, so tapping the
        // notification opens the game.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GameApp.class.getName(), open.getComponent().getClassName());
        // A channel of low importance would post the notification silently.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("default").getImportance());
    }

    @Test
    public void nothingPostedWhileGameHidesNotifications() throws InterruptedException {
        // With showNotifications cleared, the receiver still raises cancelNotification, which
        // fireAlarm waits for, but it posts nothing.
        Robolectric.buildActivity(GameApp.class).setup().get().showNotifications = false;
        fireAlarm(8);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
