package unnamed;

import java.io.IOException;

/** Supplies bytes: read appends up to byteCount bytes to sink and returns how many, or -1 at the end. */
public interface Source {
    Timeout timeout();

    long read(long byteCount, Buffer sink);

    void close() throws IOException;
}
