/*
 * Carries a saved view state across a Parcel. On top of the parent's saved state it holds a
 * position, an extra int and three flags. One constructor copies these from a live NativeAdData,
 * and the other reads them back from a Parcel in the exact order writeToParcel writes them, so the
 * two must change together.
 */
package com.velvovik.internal.consent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import savedstate.StateCreator;

public final class ConsentSavedState
extends AbsSavedState {
    public static final Parcelable.Creator<ConsentSavedState> CREATOR = new StateCreator(1);
    public final boolean firstOption;
    public final boolean secondOption;
    public final boolean thirdOption;
    public final int reservedValue;
    public final int savedPosition;

    public ConsentSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads mirror writeToParcel: position, then the extra int, then the three flags; super
        // has already consumed the parent state.
        this.savedPosition = parcel.readInt();
        this.reservedValue = parcel.readInt();
        boolean bl = false;
        boolean bl2 = parcel.readInt() == 1;
        this.firstOption = bl2;
        bl2 = parcel.readInt() == 1;
        this.secondOption = bl2;
        bl2 = bl;
        // Only a stored 1 yields true; any other int reads as false.
        if (parcel.readInt() == 1) {
            bl2 = true;
        }
        this.thirdOption = bl2;
    }

    public ConsentSavedState(android.view.AbsSavedState absSavedState, NativeAdData nativeAdData) {
        super(absSavedState);
        this.savedPosition = nativeAdData.position;
        // Never taken from the ad data, so a state built here always writes 0 in this slot.
        this.reservedValue = 0;
        this.firstOption = nativeAdData.firstOption;
        this.secondOption = nativeAdData.secondOption;
        this.thirdOption = nativeAdData.thirdOption;
    }

    @Override
    public final void writeToParcel(Parcel object, int n) {
        object.writeParcelable(getSuperState(), n);
        object.writeInt(this.savedPosition);
        object.writeInt(this.reservedValue);
        // Flags are written as 1 or 0 so the reader's == 1 test restores them.
        n = this.firstOption ? 1 : 0;
        object.writeInt(n);
        n = this.secondOption ? 1 : 0;
        object.writeInt(n);
        n = this.thirdOption ? 1 : 0;
        object.writeInt(n);
    }
}
