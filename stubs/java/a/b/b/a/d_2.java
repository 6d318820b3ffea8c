// Stand-in for the support library's notification helper: the notification's extras.
package a.b.b.a;

import android.app.Notification;
import android.os.Bundle;

public class d_2 {

    public static Bundle a(Notification notification) {
        return notification.extras;
    }
}
