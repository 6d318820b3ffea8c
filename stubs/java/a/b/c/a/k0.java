// Stand-in for the support library's notification manager. Posting hands on to the system
// NotificationManager; the side channel's listeners live in other apps, so its queue is a plain
// stand-in that only holds the tasks.
package a.b.c.a;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class k0 {
    /** Tasks waiting for the side channel. */
    public static final Queue<a_2> sideChannelQueue = new ConcurrentLinkedQueue<>();

    public final Context a_5;
    public final NotificationManager b;

    public k0(Context context) {
        this.a_5 = context;
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Queues a task for the side channel. */
    public void a(a_2 task) {
        sideChannelQueue.add(task);
    }

    /** A notification to post through the side channel. */
    public static class a_2 {
        public final String packageName;
        public final int id;
        public final String tag;
        public final Notification notification;

        public a_2(String packageName, int id, String tag, Notification notification) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }
}
