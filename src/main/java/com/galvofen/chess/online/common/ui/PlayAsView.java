/*
 * Two-button toggle for playing as white or black, keeping exactly one button selected. There is
 * no change listener; callers read the choice through getPlayerColor. In layout preview mode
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

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.game.player.Side;

public class PlayAsView extends LinearLayout {

  /**
   * White is the starting choice.
   */
  private Side playerColor = Side.WHITE;
  private Button whiteButton;
  private Button blackButton;

  public PlayAsView(Context context) {
    super(context);
    init(context);
  }

  public PlayAsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PlayAsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(21)
  public PlayAsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.widget_play_as, this);
    final int padding = getResources().getDimensionPixelSize(R.dimen.level_picker_content_padding);

    setPadding(0, padding, 0, padding);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    if (isInEditMode()) {
      return;
    }

    findViews();
    setClickListeners();
    // Marks white selected before any click, so the buttons agree with the field from the start.
    updateSelection();
  }

  private void findViews() {
    whiteButton = findViewById(R.id.whiteButton);
    blackButton = findViewById(R.id.blackButton);
  }

  private void setClickListeners() {
    whiteButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        playerColor = Side.WHITE;
        updateSelection();
      }
    });

    blackButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        playerColor = Side.BLACK;
        updateSelection();
      }
    });
  }

  /**
   * Both selected states come from the one field, so the two buttons never show the same state.
   */
  private void updateSelection() {
    whiteButton.setSelected(playerColor == Side.WHITE);
    blackButton.setSelected(playerColor == Side.BLACK);
  }

  public Side getPlayerColor() {
    return playerColor;
  }
}
