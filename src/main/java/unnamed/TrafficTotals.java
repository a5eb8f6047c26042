package unnamed;

/** Bytes the core carried since the last query: b up, c down. */
public final class TrafficTotals {
    public final long b;
    public final long c;

    public TrafficTotals(long b, long c) {
        this.b = b;
        this.c = c;
    }
}
