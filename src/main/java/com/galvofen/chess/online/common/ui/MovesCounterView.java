/*
 * Shows the current move number next to the number of moves in the solution. The move number turns
 * to the accent color once it exceeds the solution's count. The color is chosen only when the move
 * number is set, so setSolutionMoveCount should come before setCurrentMoveNumber.
 */
package com.galvofen.chess.online.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvofen.chess.online.R;

public class MovesCounterView extends LinearLayout {

  /**
   * Zero until set, so the move 0 shown during construction is drawn in beige.
   */
  private int solutionMoveCount;
  private TextView counterView;
  private TextView solutionMoveCountView;

  public MovesCounterView(Context context) {
    super(context);
    init(context);
  }

  public MovesCounterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MovesCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(21)
  public MovesCounterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.widget_moves_counter, this);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setOrientation(HORIZONTAL);
    findViews();
    setCurrentMoveNumber(0);
  }

  private void findViews() {
    counterView = findViewById(R.id.counterView);
    solutionMoveCountView = findViewById(R.id.solutionMoveCountView);
  }

  public void setSolutionMoveCount(int count) {
    solutionMoveCount = count;
    solutionMoveCountView.setText(getContext().getString(R.string.of, count));
  }

  public void setCurrentMoveNumber(int count) {
    String moveNumber = getContext().getString(R.string.move_number, count);
    SpannableString spanMoveNumber = new SpannableString(moveNumber);
    // With a 3-move solution, move 3 stays beige and move 4 turns to the accent color.
    int color = ContextCompat.getColor(getContext(), count > solutionMoveCount ? R.color.colorAccent : R.color.beige);
    // The span runs from the first space to the end, so the formatted move_number text must
    // contain a space; the text before it keeps the default color.
    spanMoveNumber.setSpan(new ForegroundColorSpan(color),
        moveNumber.indexOf(" "), spanMoveNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    counterView.setText(spanMoveNumber);
  }
}
