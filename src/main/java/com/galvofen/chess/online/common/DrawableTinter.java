/*
 * Returns a tinted version of a drawable through DrawableCompat, so tinting also works on older
 * platform versions.
 */
package com.galvofen.chess.online.common;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTinter {

    public Drawable tint(Drawable drawable, int color) {
        // mutate() keeps the tint from spreading to other drawables that share the same constant
        // state.
        final Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        wrapped.invalidateSelf();
        return wrapped;
    }
}
