/*
 * Offers four promotion pieces as selectable tiles and keeps one of them selected. It maps that
 * choice to an entity type number, which callers read with getSelectedEntityType. The queen is
 * both the initial selection and the default type, and updatePieceIcons swaps the tile images for
 * the given side.
 */
package com.galvofen.chess.online.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.game.player.Side;

public class PawnPromotionPickerView extends LinearLayout implements View.OnClickListener {

  private SelectableView bishopButton;
  private SelectableView queenButton;
  private SelectableView rookButton;
  private SelectableView knightButton;
  // Entity types: 2 knight, 3 bishop, 4 rook, 5 queen
  private int selectedEntityType = 5;

  public PawnPromotionPickerView(Context context) {
    super(context);
    init(context);
  }

  public PawnPromotionPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PawnPromotionPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(21)
  public PawnPromotionPickerView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.pawn_promotion_picker, this);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    findViews();
    // Matches the default type 5, so the highlighted tile and the value agree before any click.
    queenButton.setSelected(true);
    setClickListeners();
  }

  private void findViews() {
    bishopButton = findViewById(R.id.bishopButton);
    queenButton = findViewById(R.id.queenButton);
    rookButton = findViewById(R.id.rookButton);
    knightButton = findViewById(R.id.knightButton);
  }

  private void setClickListeners() {
    // The view itself handles all four clicks in onClick.
    bishopButton.setOnClickListener(this);
    queenButton.setOnClickListener(this);
    rookButton.setOnClickListener(this);
    knightButton.setOnClickListener(this);
  }

  public void updatePieceIcons(Side color) {
    // Any value other than WHITE, including null, gets the dark pieces.
    boolean isWhite = color == Side.WHITE;

    bishopButton.setBackgroundResource(isWhite ? R.drawable.bishop_light : R.drawable.bishop_dark);
    queenButton.setBackgroundResource(isWhite ? R.drawable.queen_light : R.drawable.queen_dark);
    rookButton.setBackgroundResource(isWhite ? R.drawable.rook_light : R.drawable.rook_dark);
    knightButton.setBackgroundResource(isWhite ? R.drawable.knight_light : R.drawable.knight_dark);
  }

  @Override
  public void setOnClickListener(final OnClickListener listener) {
    // do nothing
  }

  @Override
  public void onClick(android.view.View view) {
    // Clearing all four tiles before selecting the clicked one keeps a single tile highlighted.
    clearSelection();
    view.setSelected(true);
    // For example, a click on the rook tile sets type 4.
    if (view == bishopButton) {
      selectedEntityType = 3;
    } else if (view == queenButton) {
      selectedEntityType = 5;
    } else if (view == rookButton) {
      selectedEntityType = 4;
    } else if (view == knightButton) {
      selectedEntityType = 2;
    }
  }

  private void clearSelection() {
    bishopButton.setSelected(false);
    queenButton.setSelected(false);
    rookButton.setSelected(false);
    knightButton.setSelected(false);
  }

  public int getSelectedEntityType() {
    return selectedEntityType;
  }
}
