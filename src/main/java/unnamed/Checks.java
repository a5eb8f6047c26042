/*
 * An object header is two ints, an id word and a length placeholder; finishObjectHeader fills in
 * the length once the value has been written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

/** Equality and lateinit checks that the compiled code calls, and TokenParcel's parcel writers. */
public final class Checks {

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        // High 16 bits all set mark that a separate length int follows; id 3 gives 0xFFFF0003.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        // A null value writes nothing at all.
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeString(value);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Size 4 with id 2 gives 0x00040002.
        parcel.writeInt((size << 16) | id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder: with start 8 and end 28, 20 is written at position 4.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
