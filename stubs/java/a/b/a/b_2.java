// Stand-in for the support library's dimen ids: mirrors the app's R, as FcmResources mirrors a
// string id.
package a.b.a;

public final class b_2 {
    public static final int compat_notification_large_icon_max_width =
            com.quanoren.client.R.dimen.compat_notification_large_icon_max_width;
    public static final int compat_notification_large_icon_max_height =
            com.quanoren.client.R.dimen.compat_notification_large_icon_max_height;
}
