/*
 * Plain view that draws a rounded rectangle outline over its content, beige when selected and
 * orange otherwise. The stroke width and corner radius come from dimension resources read at
 * construction.
 */
package com.galvofen.chess.online.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galvofen.chess.online.R;

public class SelectableView extends View {

  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int strokeWidth;
  private int cornerRadius;

  public SelectableView(Context context) {
    super(context);
    initPaint();
  }

  public SelectableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public SelectableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  @TargetApi(21)
  public SelectableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaint();
  }

  private void initPaint() {
    Resources resources = getResources();

    cornerRadius = resources.getDimensionPixelSize(R.dimen.corner_radius);
    strokeWidth = resources.getDimensionPixelSize(R.dimen.selectable_view_stroke_size);

    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // The color is read on each draw, so it follows the current selection state.
    strokePaint.setColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.beige : R.color.orange));
    // Android centers a stroke on its path, so insetting by half the stroke width keeps the whole
    // outline inside the padded area. With a 4 px stroke, no padding and a 100 px width, the
    // rectangle spans 2 to 98; integer division makes a 5 px stroke inset by 2.
    canvas.drawRoundRect(new RectF(
            getPaddingLeft() + strokeWidth / 2,
            getPaddingTop() + strokeWidth / 2,
            getWidth() - getPaddingRight() - strokeWidth / 2,
            getHeight() - getPaddingBottom() - strokeWidth / 2),
        cornerRadius,
        cornerRadius,
        strokePaint);
  }
}
