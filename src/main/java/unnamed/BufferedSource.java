/*
 * Bytes are consumed from the head segment: exhausted refills only an empty buffer, skip advances
 * pos and hands each emptied segment to SegmentPool, and close shuts upstream and drops buffered
 * bytes.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/** Reads the upstream source through buffer. */
public final class BufferedSource implements ResponseSource {
    public final Source upstream;
    public final Buffer buffer = new Buffer();

    public BufferedSource(Source upstream) {
        this.upstream = upstream;
    }

    public boolean exhausted() {
        // Reads up to 8192 bytes only when nothing is buffered; -1 means upstream has ended.
        return buffer.size == 0 && upstream.read(8192, buffer) == -1;
    }

    public void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            if (exhausted()) {
                throw new EOFException();
            }
            Segment head = buffer.head;
            // Skipping 10 with 4 bytes left in head takes 4, then loops on to the next segment.
            int count = (int) Math.min(byteCount, head.limit - head.pos);
            head.pos += count;
            buffer.size -= count;
            byteCount -= count;
            if (head.pos == head.limit) {
                buffer.head = head.next();
                SegmentPool.recycle(head);
            }
        }
    }

    public void close() throws IOException {
        upstream.close();
        buffer.head = null;
        buffer.size = 0;
    }
}
