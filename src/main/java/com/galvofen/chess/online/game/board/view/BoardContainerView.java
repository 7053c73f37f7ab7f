/*
 * Sizes a FrameLayout as a square and passes that square down to its children. The side starts
 * from an exact width, else an exact height, else the smaller of the two. On phones whose screen
 * is less than 1.5 times as tall as it is wide, the side is cut by a quarter of the width, and it
 * is finally capped at a dimension resource. The cap and the tablet flag are read from resources
 * for every constructor, but the padding flag is read only when XML attributes are given.
 */
package com.galvofen.chess.online.game.board.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.galvofen.chess.online.R;

public class BoardContainerView extends FrameLayout {
    private int maxSize;
    private boolean usePadding;
    private boolean tablet;

    public BoardContainerView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public BoardContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public BoardContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoardContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Read before the attrs check, so views created in code still get the cap and the tablet
        // flag.
        maxSize = getResources().getDimensionPixelSize(R.dimen.board_container_max_size);
        tablet = getResources().getBoolean(R.bool.isTablet);
        if (attrs == null) {
            return;
        }
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.BoardContainerView);
            // Index 0 of the styleable; defaults to false, which also holds when attrs is null.
            usePadding = array.getBoolean(0, false);
        } finally {
            if (array != null) {
                // Recycled in finally, so the TypedArray is released even if reading throws.
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            size = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            size = heightSize;
        } else {
            size = widthSize < heightSize ? widthSize : heightSize;
        }

        DisplayMetrics met = this.getContext().getResources().getDisplayMetrics();
        float aspectRatio = (float) met.heightPixels / met.widthPixels;
        // Example: an exact width of 1000 on a 1000x1280 screen gives a ratio of 1.28, so size
        // becomes 1000 - 250 = 750, or 1000 - 960/4 = 760 with 20 px of padding on each side.
        if (!tablet && aspectRatio < 1.5) {
            if (usePadding) {
                size = size - (widthSize - getPaddingLeft() - getPaddingRight()) / 4;
            } else {
                size = size - widthSize / 4;
            }
        }

        int maxLimited = Math.min(size, maxSize);

        // Both dimensions get the same exact size, so the view is always square.
        int spec = MeasureSpec.makeMeasureSpec(maxLimited, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }

}
