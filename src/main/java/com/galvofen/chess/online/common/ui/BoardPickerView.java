/*
 * Shows one board style image at a time and lets the user step backward or forward through a
 * looping list of styles, reporting each step to a listener. Construction inflates the layout,
 * wires the buttons, loads the image resource ids from the previewImages attribute and shows the
 * first one. In layout preview mode it stops after the layout setup. The index currentStyle is
 * shared by the click handlers, updatePreview and setCurrentBoardStyle, and each path that changes
 * it ends in updatePreview so the image matches the index.
 */
package com.galvofen.chess.online.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvofen.chess.online.R;

public class BoardPickerView extends LinearLayout {

  public interface BoardStyleListener {

    /**
     * Default listener, so the click handlers can call onStyleChanged without a null check.
     */
    BoardStyleListener NO_OP = new BoardStyleListener() {
      @Override
      public void onStyleChanged(int style) {
      }
    };

    void onStyleChanged(int style);
  }

  private Button previousButton;
  private Button nextButton;
  private ImageView previewImage;
  /**
   * Index into styleResourceIds of the style being shown; it is passed unchanged to the listener.
   */
  private int currentStyle = 0;

  /**
   * Drawable ids read in order from the previewImages array; filled once during construction.
   */
  private int[] styleResourceIds;
  private BoardStyleListener styleListener = BoardStyleListener.NO_OP;

  public BoardPickerView(Context context) {
    super(context);
    init(context, null);
  }

  public BoardPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public BoardPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(21)
  public BoardPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    inflate(context, R.layout.widget_board_picker, this);
    final int padding = getResources().getDimensionPixelSize(R.dimen.level_picker_content_padding);

    setPadding(0, padding, 0, padding);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    // The layout preview tool skips the rest, so no child views are looked up and no attribute is
    // read there.
    if (isInEditMode()) {
      return;
    }

    findViews();
    setClickListeners();
    readAttributes(context, attrs);
    updatePreview();
  }

  private void findViews() {
    previousButton = findViewById(R.id.negativeButton);
    nextButton = findViewById(R.id.positiveButton);
    previewImage = findViewById(R.id.board_preview);
  }

  private void setClickListeners() {
    previousButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Java's remainder keeps the sign of the dividend, so stepping back from 0 gives -1. With
        // four styles, -1 % 4 is -1, and the next line turns it into 3, wrapping to the last
        // style.
        currentStyle = (currentStyle - 1) % styleResourceIds.length;
        if (currentStyle < 0) {
          currentStyle += styleResourceIds.length;
        }
        updatePreview();
        styleListener.onStyleChanged(currentStyle);
      }
    });

    nextButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Wraps forward: with four styles, index 3 becomes 4 % 4 = 0.
        currentStyle = (currentStyle + 1) % styleResourceIds.length;
        updatePreview();
        styleListener.onStyleChanged(currentStyle);
      }
    });
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = null;

    try {
      // The array is recycled in finally even when loadPreviewImages throws. Built in code, with no
      // attributes, the view reads previewImages from the BoardPickerView style instead.
      typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoardPickerView, 0,
          attrs == null ? R.style.BoardPickerView : 0);
      loadPreviewImages(typedArray);
    } finally {
      if (typedArray != null) {
        typedArray.recycle();
      }
    }
  }

  private void loadPreviewImages(TypedArray typedArray) {
    // index 0 is the previewImages attribute
    int imagesResource = typedArray.getResourceId(0, -1);

    // -1 is the fallback passed above, so reaching it means the attribute was set neither in XML
    // nor in the style.
    if (imagesResource == -1) {
      throw new IllegalStateException("You have to set previewImages attribute");
    }

    final TypedArray images = typedArray.getResources().obtainTypedArray(imagesResource);

    styleResourceIds = new int[images.length()];

    for (int i = 0; i < images.length(); i++) {
      // An entry that is not a resource reference is stored as 0.
      final int imageId = images.getResourceId(i, 0);
      styleResourceIds[i] = imageId;
    }

    images.recycle();
  }

  private void updatePreview() {
    // An index that is too high, which can only come from setCurrentBoardStyle, falls back to the
    // first style; with four styles, setCurrentBoardStyle(7) shows style 0.
    if (currentStyle >= styleResourceIds.length) {
      currentStyle = 0;
    }
    previewImage.setImageResource(styleResourceIds[currentStyle]);
  }

  public void setOnBoardStyleChangedListener(BoardStyleListener listener) {
    // Null restores the no-op listener, so clicks never see a null listener.
    styleListener = listener == null ? BoardStyleListener.NO_OP : listener;
  }

  /**
   * Does not notify the listener; only the buttons do.
   */
  public void setCurrentBoardStyle(int i) {
    currentStyle = i;
    updatePreview();
  }
}
