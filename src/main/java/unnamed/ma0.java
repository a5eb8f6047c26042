package unnamed;

import android.os.Parcel;

/**
 * Open class with Parcel-typed methods a and b for subclasses to override.
 */
public class ma0 {
    public Parcel a() {
        throw new UnsupportedOperationException();
    }

    public void b(Parcel data, int code) {
    }
}
