// Stand-in for the support library's notification builder, handing on to
// android.app.Notification.Builder. Only the members the app calls.
package a.b.c.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class h0 {
    /** The longest ticker text kept. */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private g0 style;

    /** Holds the icon, when, tickerText and flags of the notification to build. */
    public Notification N = new Notification();
    /** The tap intent. */
    public PendingIntent f;
    /** The large icon. */
    public Bitmap i;
    /** The colour. */
    public int C;
    /** Colorized. */
    public boolean y;
    /** Whether colorized was set. */
    public boolean z;
    /** The badge icon type. */
    public int J;

    public h0(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Sets or clears a Notification flag. */
    public void a(int flag, boolean on) {
        N.flags = on ? N.flags | flag : N.flags & ~flag;
    }

    public h0 b(CharSequence title) {
        this.title = c(title);
        return this;
    }

    public h0 a(CharSequence text) {
        this.text = c(text);
        return this;
    }

    public static CharSequence c(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public h0 a(g0 style) {
        this.style = style;
        return this;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(N.when)
                .setSmallIcon(N.icon)
                .setTicker(N.tickerText)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setLargeIcon(i)
                .setColor(C)
                .setBadgeIconType(J);
        if (z) {
            builder.setColorized(y);
        }
        if (style != null) {
            builder.setStyle(style.a(text));
        }
        Notification notification = builder.build();
        notification.flags |= N.flags;
        return notification;
    }
}
