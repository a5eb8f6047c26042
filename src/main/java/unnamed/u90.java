/*
 * A uo subclass that adds no members of its own.
 */
package unnamed;

public class u90 extends uo {
}
