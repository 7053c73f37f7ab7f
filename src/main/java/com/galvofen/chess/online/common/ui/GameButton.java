/*
 * Button that shrinks slightly while pressed and performs its click only when the finger is lifted
 * inside its bounds. It registers itself as its own touch listener. A boolean read from its
 * styleable at construction decides whether the scale animation runs; the click does not depend on
 * it.
 */
package com.galvofen.chess.online.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvofen.chess.online.R;

public class GameButton extends AppCompatButton implements View.OnTouchListener {

  /**
   * Defaults to true and stays so when the view is built without attributes.
   */
  private boolean pressScaleEnabled = true;

  public GameButton(Context context) {
    super(context);
    init(context, null);
  }

  public GameButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public GameButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    setOnTouchListener(this);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    TypedArray typedArray = null;

    try {
      typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameButton);
      // Index 0 of the GameButton styleable is the only attribute read; when it is absent, scaling
      // stays on.
      pressScaleEnabled = typedArray.getBoolean(0, true);
    } finally {
      if (typedArray != null) {
        typedArray.recycle();
      }
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Returning true for every action consumes the whole gesture, so the base button's own click
    // handling never runs and performClick below is the only click path.
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (pressScaleEnabled) {
          // Shrinks to 95% over 40 ms; release restores 100% over a slower 80 ms.
          view.animate()
            .scaleX(0.95f).scaleY(0.95f)
            .setDuration(40)
            .start();
        }
        return true;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (pressScaleEnabled) {
          view.animate()
            .scaleX(1.0f).scaleY(1.0f)
            .setDuration(80)
            .start();
        }

        // Screen coordinates are compared with the raw event coordinates, so a finger dragged off
        // the button before release does not click. A cancelled press only scales back.
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);

        int left = coordinates[0];
        int top = coordinates[1];
        int bottom = view.getHeight() + top;
        int right = view.getWidth() + left;
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();

        if (motionEvent.getAction() == MotionEvent.ACTION_UP && left <= x && x <= right &&
          top <= y && y <= bottom) {
          view.performClick();
        }
        return true;
    }
    return true;
  }
}
