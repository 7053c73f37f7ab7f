package com.galvofen.chess.online.common.state;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * <p>
 * Decodes a bitmap resource and scales it to a square of the given size.
 * </p>
 */
public class BitmapScaler {

    /**
     * The result is always size by size. Non-square sources are stretched, and filtering is off.
     */
    public static Bitmap scaleResourceBitmap(Resources resources, int id, int size) {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, id), size, size, false);
    }
}
