/*
 * Decompresses bytes from a buffered source into a sink buffer with a java.util.zip Inflater. Each
 * read lends the source's head segment to the inflater and inflates into the sink's writable
 * segment. It then skips from the source exactly the bytes the inflater consumed, tracked in
 * bytesInInflater. Reads return the count inflated, -1 at the end of the stream, and 0 for a zero
 * count. Close ends the inflater and closes the source.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
    public final BufferedSource source;
    public final Inflater inflater;
    /**
     * Bytes of the current head segment given to the inflater but not yet skipped from the source.
     */
    public int bytesInInflater;
    public boolean closed;

    public InflaterSource(BufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public Timeout timeout() {
        return source.upstream.timeout();
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        if (byteCount == 0L) return 0L;
        try {
            try {
                while (!this.closed) {
                    Segment s = sink.writableSegment(1);
                    // Room left in the writable segment, at most byteCount, e.g. a limit of 100
                    // leaves 8092 bytes.
                    int toRead = (int) Math.min(byteCount, 8192 - s.limit);
                    // Hand the source's head segment to the inflater when it runs out of input
                    if (this.inflater.needsInput() && !this.source.exhausted()) {
                        Segment head = this.source.buffer.head;
                        this.bytesInInflater = head.limit - head.pos;
                        this.inflater.setInput(head.data, head.pos, this.bytesInInflater);
                    }
                    long inflated = this.inflater.inflate(s.data, s.limit, toRead);
                    // Skip the bytes the inflater has consumed from the source
                    if (this.bytesInInflater != 0) {
                        // Consumed bytes are the given count minus what the inflater still holds;
                        // e.g. 100 given with 30 remaining skips 70 and leaves 30.
                        int bytesRemoved = this.bytesInInflater - this.inflater.getRemaining();
                        this.bytesInInflater -= bytesRemoved;
                        this.source.skip(bytesRemoved);
                    }
                    if (inflated > 0) {
                        s.limit += inflated;
                        sink.size = sink.size + inflated;
                        return inflated;
                    }
                    // An empty segment left by a read that produced nothing is unlinked from the
                    // sink and recycled.
                    if ((s.pos == s.limit)) {
                        sink.head = s.next();
                        SegmentPool.recycle(s);
                    }
                    // Neither finished nor waiting for a dictionary means more input is needed; an
                    // exhausted source at this point is a truncated stream.
                    if ((!this.inflater.finished() && !this.inflater.needsDictionary())) {
                        if (this.source.exhausted()) {
                            throw (Throwable) (new EOFException("source exhausted prematurely"));
                        }
                        continue;
                    }
                    return -1;
                }
            } catch (DataFormatException e) {
                // Corrupt compressed data surfaces as an IOException.
                throw (Throwable) (new IOException(e));
            }
            NotificationPermissionContract.require("closed");
            return 0L;
        } catch (Throwable thrown) {
            // Rethrows without declaring checked types, since read declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() throws IOException {
        if ((this.closed))
            return;
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
