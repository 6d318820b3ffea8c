// Stand-in for the support library's context helper: the drawable with that id.
package a.b.c.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
