// Stand-in for the old support library's android.support.v4.graphics.drawable.DrawableCompat, as
// called by the rating dialog (ratingdialog 1.0.8); hands on to androidx.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
