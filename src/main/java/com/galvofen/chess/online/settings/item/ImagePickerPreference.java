/*
 * A preference that lets the user cycle through a fixed list of preview images with left and right
 * arrows and stores the chosen position as an int. The image list and an optional arrow tint are
 * read from XML attributes at construction. Binding fetches the views, shows the current image and
 * tints the arrows. Each arrow click moves the index with wrap-around, redraws the preview and
 * persists the new index, which is kept in saved instance state only when the preference is not
 * persistent.
 */
package com.galvofen.chess.online.settings.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galvofen.chess.online.R;
import com.galvofen.chess.online.common.DrawableTinter;

public class ImagePickerPreference extends Preference
        implements View.OnClickListener {

    /**
     * Position in previewImages; it may arrive out of range from storage, and showCurrentPreview
     * then resets it to 0.
     */
    private int currentIndex;
    private int[] previewImages;
    private ImageView boardPreview;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private final DrawableTinter tinter = new DrawableTinter();
    /**
     * Zero means no tint; it is also what readHighlightColor yields when the attribute is absent.
     */
    private int highlightColor = 0;

    public ImagePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        setWidgetLayoutResource(R.layout.settings_image_picker_widget);
        // The row itself takes no clicks; input comes only through the arrow listeners.
        setSelectable(false);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ImagePickerPreferenceStyle);
            loadPreviewImages(a);
            readHighlightColor(a);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private void loadPreviewImages(TypedArray a) {
        // Index 1 of the styleable holds the image array; -1 marks it as absent, which fails
        // construction.
        int previewResource = a.getResourceId(1, -1);

        if (previewResource == -1) {
            throw new IllegalStateException("You have to set previewImages attribute");
        }

        TypedArray ta = a.getResources().obtainTypedArray(previewResource);
        previewImages = new int[ta.length()];
        for (int index = 0; index < ta.length(); ++index) {
            // A missing entry becomes resource id 0.
            int imageId = ta.getResourceId(index, 0);
            previewImages[index] = imageId;
        }

        ta.recycle();
    }

    private void readHighlightColor(TypedArray a) {
        highlightColor = a.getColor(0, 0);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder layout) {
        super.onBindViewHolder(layout);

        // Views are looked up again on every bind, since the holder may carry a different row
        // view; onClick compares against these latest references.
        boardPreview = (ImageView) layout.findViewById(R.id.board_preview);
        showCurrentPreview();

        leftArrow = (ImageView) layout.findViewById(R.id.arrow_left);
        rightArrow = (ImageView) layout.findViewById(R.id.arrow_right);

        applyHighlight();

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
    }

    private void applyHighlight() {
        if(highlightColor != 0) {
            tinter.tint(leftArrow.getDrawable(), highlightColor);
            tinter.tint(rightArrow.getDrawable(), highlightColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftArrow) {
            // step back, wrapping around to the last image
            currentIndex = (currentIndex - 1) % previewImages.length;
            if (currentIndex < 0) {
                currentIndex += previewImages.length;
            }
            showCurrentPreview();
            persistInt(currentIndex);
        } else if (v == rightArrow) {
            // From the last index, e.g. 2 of 3, (2 + 1) % 3 wraps to 0.
            currentIndex = (currentIndex + 1) % previewImages.length;
            showCurrentPreview();
            persistInt(currentIndex);
        }
    }

    private void showCurrentPreview() {
        if (currentIndex >= previewImages.length) {
            currentIndex = 0;
        }
        boardPreview.setImageResource(previewImages[currentIndex]);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // Falls back to index 0 when nothing has been stored yet.
            currentIndex = getPersistedInt(0);
        } else {
            // With no persisted value, the XML default must be an integer index; it is persisted
            // straight away.
            currentIndex = (Integer) defaultValue;
            persistInt(currentIndex);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // When isPersistent() is true, only the superclass state is returned and currentIndex is
        // not saved.
        if (isPersistent()) {
            return superState;
        }

        ImagePickerSavedState myState = new ImagePickerSavedState(superState);
        myState.selectedIndex = currentIndex;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only an exact ImagePickerSavedState carries an index; anything else, including null,
        // goes to the superclass untouched.
        if ((state == null) || (!state.getClass().equals(ImagePickerSavedState.class))) {
            super.onRestoreInstanceState(state);
            return;
        }

        ImagePickerSavedState myState = (ImagePickerSavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        currentIndex = myState.selectedIndex;
        showCurrentPreview();
    }

}
