/*
 * Robolectric tests of NotificationHelper that call showNotificationData and postNotification,
 * then inspect the shadow NotificationManager and AlarmManager. A fresh helper is built against
 * the application context before each test, and that construction alone is expected to register
 * the channels. The cases cover channel setup, the look and channel of an immediate post, what a
 * tap opens, the large-icon download with its fallback, delayed posting through an alarm, and the
 * side-channel case.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import com.quanoren.client.LoginActivity;
import com.quanoren.client.R;
import com.quanoren.client.WebClientActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The helper and these assertions share the same application-wide service, so whatever the
     * helper posts is visible here.
     */
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private NotificationHelper helper;

    @Before
    public void createHelper() {
        helper = new NotificationHelper(context);
    }

    /**
     * Builds data with a fixed title and text. The three arguments choose the channel and the tap
     * action, and null leaves each one unset.
     */
    private static NotificationData data(String channelId, String actionType, String actionTarget) {
        NotificationData data = new NotificationData();
        data.title = "Market opens";
        data.text = "Trading starts in five minutes.";
        data.channelId = channelId;
        data.actionType = actionType;
        data.actionTarget = actionTarget;
        return data;
    }

    private Notification show(NotificationData data, Intent intent) {
        // Clears earlier posts so that index 0 below is always the notification just shown.
        manager.cancelAll();
        helper.showNotificationData(data, intent);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void createsAChannelPerConfiguredId() {
        List<NotificationChannel> channels = manager.getNotificationChannels();
        assertEquals(2, channels.size());
        NotificationChannel events = manager.getNotificationChannel("com.marketglory.client.events");
        assertEquals("Events", events.getName());
        assertEquals("Reminders of timed events", events.getDescription());
        // The default large icon is expected to be 48 pixels wide and high. Later tests use 48 to
        // tell this fallback from a downloaded picture.
        assertEquals(48, helper.largeIcon.getWidth());
    }

    @Test
    public void postsAtOnceWithItsLookAndChannel() {
        Notification notification = show(data("events", null, null), new Intent());
        assertEquals("Market opens", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trading starts in five minutes.", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals("Market opens", notification.tickerText);
        assertEquals(R.drawable.ic_notification_icon, notification.getSmallIcon().getResId());
        // Masks off the alpha byte so that only the RGB part of the color is compared.
        assertEquals(0x3BFF00, notification.color & 0xFFFFFF);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The template extra holds the style's class name, which shows that BigTextStyle was
        // applied.
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(48, notification.getLargeIcon().getBitmap().getWidth());
        // The short id "events" in the data is expected to map to the full configured channel id.
        assertEquals("com.marketglory.client.events", notification.getChannelId());

        // An id with no configured channel is expected to fall back to the general channel.
        assertEquals("com.marketglory.client.general", show(data("unknown", null, null), new Intent()).getChannelId());

        helper.channelIds = null; // as before Android O, where no channel ids are loaded
        // Posting must still succeed with channelIds null; only the ticker text is checked.
        assertEquals("Market opens", show(data("events", null, null), new Intent()).tickerText);
    }

    @Test
    public void tapOpensTheUrlTheActivityOrTheCallersIntent() {
        // With a url action and no caller intent, the pending intent is expected to wrap an
        // ACTION_VIEW intent whose data is the target url.
        Intent url = shadowOf(show(data(null, "url", "http://localhost:8080/market"), null).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://localhost:8080/market", url.getDataString());

        // The activity target is given as a simple class name and is expected to resolve to the
        // activity class of that name in the app package.
        Intent activity = shadowOf(show(data(null, "activity", "LoginActivity"), null).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), activity.getComponent().getClassName());

        // An unknown activity name falls back to this caller intent.
        Intent caller = new Intent(context, WebClientActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent saved = shadowOf(show(data(null, "activity", "Unknown"), caller).contentIntent).getSavedIntent();
        assertEquals(WebClientActivity.class.getName(), saved.getComponent().getClassName());
        // This is an exact equality, so the NEW_TASK flag added above must be replaced by
        // CLEAR_TOP | SINGLE_TOP, not kept alongside them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, saved.getFlags());
    }

    @Test
    public void downloadsThePictureOrFallsBackToTheDefaultIcon() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is 10 by 7 pixels, so a height of 7 below proves the download was used,
        // while 48 means the default icon.
        Bitmap.createBitmap(10, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back to build the base url.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only this path is served; /missing.png gets the server's 404, and the helper must then
        // fall back to the default icon.
        server.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        try {
            NotificationData data = data(null, null, null);
            data.imageUrl = base + "/picture.png";
            assertEquals(7, show(data, new Intent()).getLargeIcon().getBitmap().getHeight());
            data.imageUrl = base + "/missing.png";
            assertEquals(48, show(data, new Intent()).getLargeIcon().getBitmap().getHeight());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aDelayedNotificationIsPostedWhenItsAlarmFires() throws Exception {
        NotificationData data = data(null, null, null);
        data.delaySeconds = 5;
        helper.showNotificationData(data, new Intent());
        // A positive delay means nothing is posted at once; exactly one alarm is scheduled
        // instead.
        assertEquals(0, shadowOf(manager).size());

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // 5 seconds is 5000 ms on the elapsed-realtime clock, and a 1000 ms allowance absorbs
        // reading the clock after scheduling.
        assertEquals(SystemClock.elapsedRealtime() + 5000, alarm.triggerAtTime, 1000);

        // The alarm's intent carries the id that the publisher will post under.
        int id = shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification_id", 0);
        // A second notification under a different id must add an alarm rather than replace the
        // first, so distinct ids need distinct pending intents.
        helper.postNotification(new Notification(), id + 1, 5);
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Firing the first alarm sends its broadcast, and idling the main looper runs the
        // receiver, which posts the notification under the carried id.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(manager).getNotification(id);
        assertEquals("Market opens", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trading starts in five minutes.", posted.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void sideChannelNotificationsAreNotPostedAndThePostedOneCancelled() {
        Notification notification = new Notification.Builder(context, "com.marketglory.client.general")
                .setSmallIcon(R.drawable.ic_notification_icon).build();
        // With no delay, the notification goes straight to the manager under id 7.
        helper.postNotification(notification, 7, 0);
        assertEquals(notification, shadowOf(manager).getNotification(7));

        // Marking the same notification for the support library's side channel is expected to
        // block the post and also cancel the one already shown under id 7.
        notification.extras.putBoolean("android.support.useSideChannel", true);
        helper.postNotification(notification, 7, 0);
        assertNull(shadowOf(manager).getNotification(7));
        assertEquals(0, shadowOf(manager).size());
    }
}
