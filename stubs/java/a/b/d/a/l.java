// Stand-in for the support library's activity base class: an android.app.Activity whose j() gives
// the action bar.
package a.b.d.a;

import android.app.ActionBar;
import android.app.Activity;

public class l extends Activity {

    public a j() {
        return new a(getActionBar());
    }

    /** The action bar; the theme may have none. */
    public static class a {
        private final ActionBar actionBar;

        a(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** Hides the bar. */
        public void d() {
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
