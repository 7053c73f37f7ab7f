/*
 * Parcelable holder for the picker's superclass state plus its selected index, used when the
 * preference is not persistent.
 */
package com.galvofen.chess.online.settings.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

public class ImagePickerSavedState extends Preference.BaseSavedState {

    /**
     * Android unparcels this type through the static CREATOR field, which calls the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ImagePickerSavedState> CREATOR =
            new Parcelable.Creator<ImagePickerSavedState>() {
                @Override
                public ImagePickerSavedState createFromParcel(Parcel in) {
                    return new ImagePickerSavedState(in);
                }

                @Override
                public ImagePickerSavedState[] newArray(int size) {
                    return new ImagePickerSavedState[size];
                }
            };

    int selectedIndex;

    ImagePickerSavedState(Parcel source) {
        super(source);
        // Read after the superclass fields, mirroring the order writeToParcel writes them;
        // changing one side alone shifts every value.
        this.selectedIndex = source.readInt();
    }

    ImagePickerSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.selectedIndex);
    }
}
