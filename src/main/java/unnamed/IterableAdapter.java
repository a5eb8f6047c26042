/*
 * Presents one existing Iterator as an ItemSequence. Each iterator() call returns that same,
 * shared instance.
 */
package unnamed;

import java.util.Iterator;

public final class IterableAdapter implements ItemSequence {

	public final Iterator source;

	public IterableAdapter(Iterator source) {
		this.source = source;
	}

	@Override
	public final Iterator iterator() {
		return this.source;
	}
}
