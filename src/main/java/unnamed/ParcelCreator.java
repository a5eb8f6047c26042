/*
 * Parcelable creator for TokenParcel; newArray returns a TokenParcel array of the requested size
 * with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<TokenParcel> {
    public ParcelCreator(byte kind) {
    }

    @Override
    public TokenParcel createFromParcel(Parcel source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TokenParcel[] newArray(int size) {
        return new TokenParcel[size];
    }
}
