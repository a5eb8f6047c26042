/*
 * Answers the core's startup, shutdown and status callbacks with 0 and does nothing else.
 * toCharSequence returns a CharSequence as is and the toString of any other non-null value, and
 * accepts rejects everything.
 */
package unnamed;

import java.util.Objects;

import libv2ray.CoreCallbackHandler;

public class V2RayCallbackHandler implements CoreCallbackHandler {
    public static V2RayCallbackHandler instance;

    @Override
    public long startup() {
        return 0L;
    }

    @Override
    public long shutdown() {
        return 0L;
    }

    @Override
    public long onEmitStatus(long l, String s) {
        return 0L;
    }

    public static final CharSequence toCharSequence(final Object value) {
        Objects.requireNonNull(value);
        if ((value instanceof CharSequence)) {
            return ((CharSequence) value);
        } else {
            return (value.toString());
        }
    }

    public boolean accepts(final CharSequence sequence) {
        return false;
    }
}
