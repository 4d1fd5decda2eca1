// Stand-in for the Android support library's ContextCompat (not served by Maven Central):
// only the member the app calls, handed on to the context's own drawable lookup.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
