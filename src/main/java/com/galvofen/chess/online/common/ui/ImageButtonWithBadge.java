/*
 * Image button that draws a red circle with white text over its upper right area after its normal
 * drawing, showing a badge string set by callers. An empty string draws both the circle and the
 * text with a transparent paint, so nothing shows.
 */
package com.galvofen.chess.online.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class ImageButtonWithBadge extends AppCompatImageButton {

  private final Rect textBounds = new Rect();

  private final Paint alertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Must not be null, since draw calls isEmpty on it.
   */
  private String badgeCount = "";

  public ImageButtonWithBadge(Context context) {
    super(context);
    initPaints(context);
  }

  public ImageButtonWithBadge(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(context);
  }

  public ImageButtonWithBadge(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints(context);
  }

  private void initPaints(Context context) {
    alertPaint.setColor(Color.RED);
    textPaint.setColor(Color.WHITE);
    backgroundPaint.setColor(ContextCompat.getColor(context, android.R.color.transparent));
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    // The integer arithmetic runs before the float conversion. A 48 by 48 button gives center x
    // 144 / 5 = 28, center y 9 and radius 9.
    float circleCenterX = getWidth() * 3 / 5;
    float circleCenterY = getHeight() / 5;
    float radius = getHeight() / 5;

    Paint circlePaint = badgeCount.isEmpty() ? backgroundPaint : alertPaint;

    canvas.drawCircle(circleCenterX, circleCenterY, radius, circlePaint);

    // Text size follows the circle radius, and subtracting the exact center of the text bounds
    // puts the middle of the glyphs on the circle center.
    textPaint.setTextSize(radius);
    textPaint.getTextBounds(badgeCount, 0, badgeCount.length(), textBounds);
    canvas.drawText(badgeCount,
        circleCenterX - textBounds.exactCenterX(),
        circleCenterY - textBounds.exactCenterY(),
        badgeCount.isEmpty() ? backgroundPaint : textPaint);
  }

  public void setBadgeCount(String count) {
    badgeCount = count;
    // Forces a redraw so the new text appears.
    invalidate();
  }
}
