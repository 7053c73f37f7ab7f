/*
 * Shows a horizontal row of star images inflated from a layout and lets a caller set how many are
 * lit. Every constructor runs init, so the child images exist before setStars is called.
 */
package com.galvofen.chess.online.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvofen.chess.online.R;

public class StarsView extends LinearLayout {

    public StarsView(Context context) {
        super(context);
        init(context);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates the star images as children of this view. setStars and resetStars cast every
        // child to ImageView, so any other child type would throw ClassCastException.
        inflate(context, R.layout.widget_stars_view, this);
        setOrientation(HORIZONTAL);
    }

    public void setStars(int stars) {
        resetStars();
        // Caps the count at the number of children. With five stars, setStars(3) lights three,
        // setStars(7) lights all five, and zero or a negative count lights none.
        final int n = Math.min(getChildCount(), stars);
        for (int i = 0; i < n; i++) {
            final ImageView child = (ImageView) getChildAt(i);
            child.setImageResource(R.drawable.star_active);
        }
    }

    private void resetStars() {
        for (int i = 0; i < getChildCount(); i++) {
            final ImageView child = (ImageView) getChildAt(i);
            child.setImageResource(R.drawable.star_notactive);
        }
    }

}
