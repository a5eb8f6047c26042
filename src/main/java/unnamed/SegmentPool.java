package unnamed;

/** Segments are not pooled: a recycled one is left to the garbage collector. */
public final class SegmentPool {
    public static void recycle(Segment segment) {
    }
}
