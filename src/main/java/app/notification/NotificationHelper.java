/*
 * Builds and shows notifications from NotificationData. On Android O and later the constructor
 * registers one channel per configured id and prepares a default large icon. showNotificationData
 * then does the work for each notification: it downloads an optional image, picks the tap action,
 * resolves the channel and builds the notification. It hands the result to postNotification, which
 * posts it at once or schedules it through an alarm that broadcasts to NotificationPublisher.
 * channelIds and largeIcon are filled by the constructor and read by showNotificationData; both
 * stay null below Android O.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.quanoren.client.LoginActivity;
import com.quanoren.client.R;
import com.quanoren.client.notifications.NotificationPublisher;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationHelper {
    public Context context;
    /**
     * Maps names a notification may carry in actionTarget to activity classes; the constructor
     * registers only LoginActivity, and any other name falls back to the caller's intent.
     */
    public Map<String, Class> activityClasses = new HashMap<>();

    /**
     * Raw channel ids from resources, without the package prefix; null below Android O, which also
     * turns off the channel-id check in showNotificationData.
     */
    public String[] channelIds = null;
    public String[] channelNames = null;
    public String[] channelDescriptions = null;
    /**
     * Fallback large icon used when no image is downloaded; it is only set on Android O and later.
     */
    public Bitmap largeIcon = null;

    public NotificationHelper(Context context) {
        this.context = context;

        // create channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();

            // get default large icon
            Drawable icon = ContextCompat.getDrawable(this.context, R.drawable.iconn);
            // A BitmapDrawable already holds a bitmap that can be reused as is; any other drawable
            // is rendered into a new bitmap below.
            if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                largeIcon = ((BitmapDrawable) icon).getBitmap();
            } else {
                Bitmap bitmap;
                // Drawables without an intrinsic size report zero or less, and createBitmap fails
                // on such sizes, so a 1x1 bitmap is used instead.
                if (icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(
                            icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                }
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before draw, since a drawable's default bounds are empty and
                // the bitmap would stay blank.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                largeIcon = bitmap;
            }

            // The three arrays are read together by index, so names and descriptions need at least
            // as many entries as ids, or the loop throws ArrayIndexOutOfBoundsException.
            channelIds = this.context
                    .getResources()
                    .getStringArray(R.array.NotificationChannelIds);
            channelNames = this.context
                    .getResources()
                    .getStringArray(R.array.NotificationChannelNames);
            channelDescriptions = this.context
                    .getResources()
                    .getStringArray(R.array.NotificationChannelDescriptions);
            if (channelIds != null) {
                for (int i = 0; i < channelIds.length; i++) {
                    // Each registered channel id is the raw resource id behind a fixed prefix;
                    // showNotificationData adds the same prefix, so both must change together.
                    String id = new StringBuilder("com.marketglory.client.").append(channelIds[i]).toString();
                    String name = channelNames[i];
                    String description = channelDescriptions[i];
                    NotificationChannel channel = new NotificationChannel(
                            id,
                            name,
                            NotificationManager.IMPORTANCE_DEFAULT
                    );
                    channel.setDescription(description);
                    channels.add(channel);
                }
            }

            NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Creating a channel that already exists only updates its name and description, so
                // repeated construction does not duplicate channels.
                manager.createNotificationChannels(channels);
            }
        }

        // add activities
        activityClasses.put("LoginActivity", LoginActivity.class);
    }

    public void postNotification(final Notification notification, final int id, final int delaySeconds) {
        // A delay of zero or less posts at once under id. A positive delay is measured on the
        // elapsed-realtime clock, which keeps counting in deep sleep and ignores wall-clock
        // changes, and the WAKEUP type wakes the device when the alarm fires.
        if (delaySeconds > 0) {
            Intent broadcastIntent = new Intent(context, NotificationPublisher.class);
            broadcastIntent.putExtra("notification_id", id);
            broadcastIntent.putExtra("notification", notification);

            // The notification id is the request code, so each scheduled notification keeps its
            // own alarm; FLAG_UPDATE_CURRENT only replaces one scheduled under the same id.
            PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(
                    context,
                    id,
                    broadcastIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
            // For example, delaySeconds 30 puts the alarm 30000 ms after the current elapsed time.
            long futureInMillis = SystemClock.elapsedRealtime() + (delaySeconds * 1000);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From API 19 set is inexact, so the system may deliver the broadcast somewhat after
            // futureInMillis.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, broadcastPendingIntent);
        } else {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // notifications flagged for the side channel are queued instead of posted directly, and
            // a posted one with that id is cancelled
            notificationManager.notify(id, notification);
        }

        // The default notification sound plays right away in both branches, even when the
        // notification is only scheduled; a missing ringtone or any other exception is printed and
        // ignored.
        try {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, notificationSound);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns notificationData into a notification and posts it under a new id; intent is the
     * fallback tap target and has its flags overwritten. The image download runs on the calling
     * thread and blocks it until the connection finishes.
     */
    public void showNotificationData(NotificationData notificationData, Intent intent) {
        String imageUrl = notificationData.imageUrl;
        String actionType = notificationData.actionType;
        String actionTarget = notificationData.actionTarget;

        Bitmap largeBitmap = null;

        // Any IOException, including a MalformedURLException from a bad URL, only skips the image;
        // decodeStream yields null for data it cannot read, and in both cases the default large
        // icon is used further down.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                largeBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        PendingIntent pendingIntent = null;

        // determine PendingIntent
        if ("url".equals(actionType)) {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionTarget));
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
        } else if ("activity".equals(actionType) && activityClasses.containsKey(actionTarget)) {
            Intent appIntent = new Intent(context, activityClasses.get(actionTarget));
            pendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity and
            // delivers the intent through onNewIntent instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // All tap intents use request code 0, so FLAG_UPDATE_CURRENT keeps an equal
            // PendingIntent held by an earlier notification valid and gives it the newest extras.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // verifying channelId
        String channelId = notificationData.channelId;
        // An unknown channel id falls back to the first configured channel, so at least one
        // channel must exist. Before Android O no channel ids are loaded and none is checked.
        if (channelIds != null && !Arrays.asList(channelIds).contains(channelId)) {
            channelId = channelIds[0];
        }
        // Adds the prefix the constructor used, so the id matches a registered channel.
        channelId = new StringBuilder("com.marketglory.client.").append(channelId).toString();

        // build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setTicker(notificationData.title);
        builder.setContentTitle(notificationData.title);
        builder.setContentText(notificationData.text);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setColor(3931904);
        builder.setColorized(true);
        // The shown time is the current wall-clock time plus the delay, so a scheduled
        // notification displays the moment it is meant to appear.
        builder.setWhen(Calendar.getInstance().getTimeInMillis() + (notificationData.delaySeconds * 1000));
        builder.setContentIntent(pendingIntent);

        if (largeBitmap == null) {
            largeBitmap = largeIcon;
        }

        // before API 27 the large icon is scaled down to the compat maximum size
        if (largeBitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            Resources resources = context.getResources();
            int maxWidth = resources.getDimensionPixelSize(android.support.compat.R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(android.support.compat.R.dimen.compat_notification_large_icon_max_height);
            // Only images larger than the limit are shrunk, keeping the aspect ratio by taking the
            // smaller ratio; for example, 200x100 against a 128x128 limit gives scale min(0.64,
            // 1.28) = 0.64 and a 128x64 result. Math.max(1, ...) keeps each divisor above zero,
            // and ceil rounds up so no side drops to zero pixels.
            if (largeBitmap.getWidth() > maxWidth || largeBitmap.getHeight() > maxHeight) {
                double scale = Math.min(
                        (double) maxWidth / Math.max(1, largeBitmap.getWidth()),
                        (double) maxHeight / Math.max(1, largeBitmap.getHeight())
                );
                largeBitmap = Bitmap.createScaledBitmap(
                        largeBitmap,
                        (int) Math.ceil(largeBitmap.getWidth() * scale),
                        (int) Math.ceil(largeBitmap.getHeight() * scale),
                        true
                );
            }
        }
        // A null bitmap leaves the notification without a large icon; below Android O this happens
        // whenever no image was downloaded, since largeIcon is never set there.
        builder.setLargeIcon(largeBitmap);

        Notification notification = builder.build();

        if (notification != null) {
            // The id is the current time in milliseconds cut to its low 32 bits, so notifications
            // created in different milliseconds get different ids and do not replace each other,
            // and each scheduled one gets its own alarm request code.
            int id = (int) new Date().getTime();
            postNotification(notification, id, notificationData.delaySeconds);
        }
    }
}
