/*
 * writableSegment returns the tail when it still has minimumCapacity free bytes, else links a new
 * segment between tail and head; an empty buffer gets one new head segment.
 */
package unnamed;

/** Bytes held in a circular chain of segments starting at head. */
public final class Buffer {
    public Segment head;
    public long size;

    public Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            return head = new Segment();
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > tail.data.length) {
            Segment added = new Segment();
            added.prev = tail;
            added.next = head;
            tail.next = added;
            head.prev = added;
            tail = added;
        }
        return tail;
    }
}
