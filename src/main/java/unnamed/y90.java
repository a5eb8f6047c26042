package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** c writes 0 for null, else 1 followed by the value. */
public final class y90 {
    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
