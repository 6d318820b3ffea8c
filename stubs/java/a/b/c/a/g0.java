// Stand-in for the support library's big-text notification style: expanded, the notification
// shows all its text.
package a.b.c.a;

import android.app.Notification;

public class g0 {

    Notification.Style a(CharSequence text) {
        return new Notification.BigTextStyle().bigText(text);
    }
}
