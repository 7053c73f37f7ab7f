/*
 * Wraps an image button with a badge in a vertical layout and can pulse the whole layout in an
 * endless attention animation. The animator is built once at construction and shared by startPulse
 * and stopPulse, which avoid restarting it while it runs and ending it when it is idle. Badge text
 * and click listeners are forwarded to the inner button.
 */
package com.galvofen.chess.online.common.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galvofen.chess.online.R;

public class HintButton extends LinearLayout {

  private ImageButtonWithBadge button;
  /**
   * One animator acting on this layout, repeating until stopPulse ends it.
   */
  private ObjectAnimator pulseAnimator;

  public HintButton(Context context) {
    super(context);
    init(context);
  }

  public HintButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HintButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(21)
  public HintButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.widget_hint_button, this);

    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    button = findViewById(R.id.imageButton);
    // A scale of 1.0 keeps the rotation swing at 3 degrees either way.
    pulseAnimator = createPulseAnimator(this, 1.0f);
    pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
  }

  public void setBadgeCount(String count) {
    button.setBadgeCount(count);
  }

  @Override
  public void setOnClickListener(OnClickListener listener) {
    // Forwarded to the inner button instead of this layout, so only touches that land on the
    // button fire it.
    button.setOnClickListener(listener);
  }

  public void startPulse() {
    // isStarted stays true while the infinite animation repeats, so a second call does not restart
    // it from the first frame.
    if (!pulseAnimator.isStarted()) {
      pulseAnimator.start();
    }
  }

  public void stopPulse() {
    if (pulseAnimator.isRunning()) {
      // end() jumps to the final keyframes, leaving scale 1.0 and rotation 0 instead of freezing
      // mid-pulse.
      pulseAnimator.end();
    }
  }

  /**
   * Over the 2500 ms cycle, the scale shrinks to 0.9 by 125 ms, holds until 250 ms, grows to 1.1
   * by 375 ms, holds until 1125 ms and is back to 1.0 at 1250 ms; the second half is a rest.
   */
  private static ObjectAnimator createPulseAnimator(View target, float animationScale) {
    // Make scaling from 0.9 to 1.1 with small delay at the end
    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
        Keyframe.ofFloat(0, 1.0f),
        Keyframe.ofFloat(0.05f, 0.9f),
        Keyframe.ofFloat(0.1f, 0.9f),
        Keyframe.ofFloat(0.15f, 1.1f),
        Keyframe.ofFloat(0.2f, 1.1f),
        Keyframe.ofFloat(0.25f, 1.1f),
        Keyframe.ofFloat(0.3f, 1.1f),
        Keyframe.ofFloat(0.35f, 1.1f),
        Keyframe.ofFloat(0.4f, 1.1f),
        Keyframe.ofFloat(0.45f, 1.1f),
        Keyframe.ofFloat(0.5f, 1.0f),
        Keyframe.ofFloat(1.0f, 1.0f)
    );

    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
        Keyframe.ofFloat(0, 1.0f),
        Keyframe.ofFloat(0.05f, 0.9f),
        Keyframe.ofFloat(0.1f, 0.9f),
        Keyframe.ofFloat(0.15f, 1.1f),
        Keyframe.ofFloat(0.2f, 1.1f),
        Keyframe.ofFloat(0.25f, 1.1f),
        Keyframe.ofFloat(0.3f, 1.1f),
        Keyframe.ofFloat(0.35f, 1.1f),
        Keyframe.ofFloat(0.4f, 1.1f),
        Keyframe.ofFloat(0.45f, 1.1f),
        Keyframe.ofFloat(0.5f, 1.0f),
        Keyframe.ofFloat(1.0f, 1.0f)
    );

    // Wiggle the rotation back and forth
    Property<View, Float> rotationProperty = View.ROTATION;

    // With animationScale 1.0, the angle holds at -3 degrees from 125 to 250 ms, then flips
    // between 3 and -3 every 125 ms until 1125 ms, and settles to 0 at 1250 ms.
    PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofKeyframe(
        rotationProperty,
        Keyframe.ofFloat(0, 0),
        Keyframe.ofFloat(0.05f, -3.0f * animationScale),
        Keyframe.ofFloat(0.10f, -3.0f * animationScale),
        Keyframe.ofFloat(0.15f, 3.0f * animationScale),
        Keyframe.ofFloat(0.20f, -3.0f * animationScale),
        Keyframe.ofFloat(0.25f, 3.0f * animationScale),
        Keyframe.ofFloat(0.30f, -3.0f * animationScale),
        Keyframe.ofFloat(0.35f, 3.0f * animationScale),
        Keyframe.ofFloat(0.40f, -3.0f * animationScale),
        Keyframe.ofFloat(0.45f, 3.0f * animationScale),
        Keyframe.ofFloat(0.50f, 0),
        Keyframe.ofFloat(1.0f, 0)
    );

    return ObjectAnimator.ofPropertyValuesHolder(target, scaleXHolder, scaleYHolder, rotationHolder)
      .setDuration(2500);
  }
}
