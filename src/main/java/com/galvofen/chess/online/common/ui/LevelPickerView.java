/*
 * Lets the user pick a level between 1 and a settable maximum with minus and plus buttons, and
 * shows the number next to a star rating. Every change of value or maximum goes through
 * updateView, which calls the listener before refreshing the number text. In layout preview mode
 * construction stops after the layout setup.
 */
package com.galvofen.chess.online.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvofen.chess.online.R;

public class LevelPickerView extends LinearLayout {

  public interface LevelChangeListener {

    LevelChangeListener NO_OP = new LevelChangeListener() {
      @Override
      public void onLevelChanged(LevelPickerView pickerView) {
      }
    };

    void onLevelChanged(LevelPickerView pickerView);
  }

  private final int minLevel = 1;
  private int value = minLevel;
  /**
   * Starts equal to the minimum, so the plus button does nothing until setMaxLevel raises it.
   */
  private int maxLevel = 1;

  private Button decrementButton;
  private Button incrementButton;
  private TextView levelValueView;
  private StarsView starsView;

  private LevelChangeListener levelListener = LevelChangeListener.NO_OP;

  public LevelPickerView(Context context) {
    super(context);
    init(context);
  }

  public LevelPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LevelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(21)
  public LevelPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.widget_level_picker, this);
    final int padding = getResources().getDimensionPixelSize(R.dimen.level_picker_content_padding);

    setPadding(0, padding, 0, padding);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    if (isInEditMode()) {
      return;
    }

    findViews();
    updateView();
    setClickListeners();
  }

  private void updateView() {
    // The listener runs before the text is updated; during construction it is still the no-op.
    levelListener.onLevelChanged(this);
    levelValueView.setText(String.valueOf(value));
  }

  private void findViews() {
    decrementButton = findViewById(R.id.negativeButton);
    incrementButton = findViewById(R.id.positiveButton);
    levelValueView = findViewById(R.id.levelValueView);
    starsView = findViewById(R.id.levelStarsView);
  }

  private void setClickListeners() {
    incrementButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clamped: at the maximum the value stays put, yet updateView still notifies the listener.
        value = Math.min(value + 1, maxLevel);
        updateView();
      }
    });

    decrementButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Likewise floored at 1: decrementing from 1 keeps 1 and still notifies.
        value = Math.max(value - 1, minLevel);
        updateView();
      }
    });
  }

  public void setOnLevelChangeListener(LevelChangeListener listener) {
    levelListener = listener == null ? LevelChangeListener.NO_OP : listener;
  }

  public int getValue() {
    return value;
  }

  /**
   * Stored as given; only the buttons clamp to the range.
   */
  public void setValue(int value) {
    this.value = value;
    updateView();
  }

  /**
   * Leaves the current value unchanged, even when it now lies above the new maximum.
   */
  public void setMaxLevel(int maxLevel) {
    this.maxLevel = maxLevel;
    updateView();
  }

  public void setStars(int stars) {
    // Stars are independent of the level value and change only through this call.
    starsView.setStars(stars);
  }
}
