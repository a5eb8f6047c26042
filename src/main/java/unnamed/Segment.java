package unnamed;

/** 8192 bytes in a buffer's circular chain, data[pos..limit) readable; next() unlinks it and returns its successor, or null when alone. */
public final class Segment {
    public final byte[] data = new byte[8192];
    public int pos;
    public int limit;
    public Segment next = this;
    public Segment prev = this;

    public Segment next() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = prev = this;
        return result;
    }
}
