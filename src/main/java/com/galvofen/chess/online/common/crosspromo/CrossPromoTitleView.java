/*
 * Shows a cross-promotion header as an icon beside a title in a horizontal, centered row. Every
 * constructor ends in initView, which inflates the layout into this view and caches both children,
 * so setIcon and setTitle work once the view is built.
 */
package com.galvofen.chess.online.common.crosspromo;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvofen.chess.online.R;

public class CrossPromoTitleView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;

    public CrossPromoTitleView(Context context) {
        super(context);
        initView(context);
    }

    public CrossPromoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrossPromoTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21.
     */
    @TargetApi(21)
    public CrossPromoTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, the layout's children attach straight to this LinearLayout, so
        // findViewById below finds them.
        inflate(context, R.layout.cross_promo_title_view, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        iconView = findViewById(R.id.iconView);
        titleView = findViewById(R.id.titleView);
    }

    public void setIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }
}
