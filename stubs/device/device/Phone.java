// Stand-in for a phone, with Robolectric as its Android: like a launcher it starts the activity
// that the manifest enters for MAIN/LAUNCHER, follows each activity that one opens, and prints
// what the screen then shows. Run by the README's start command.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.quanoren.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
            System.out.println("started: " + target.activityInfo.name);
            activity = Robolectric.buildActivity(
                    Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        WebView webView = activity.findViewById(R.id.web_view);
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("loaded: " + url);
        System.out.println("cookies: " + CookieManager.getInstance().getCookie(url));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            System.out.println("channel: " + channel.getId() + " (" + channel.getName() + ")");
        }
    }
}
