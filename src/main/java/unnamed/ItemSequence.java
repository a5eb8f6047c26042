/*
 * Declares iterator, which returns a raw Iterator over the sequence.
 */
package unnamed;

import java.util.Iterator;

public interface ItemSequence {
    Iterator iterator();
}
