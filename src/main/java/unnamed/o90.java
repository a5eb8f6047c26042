/*
 * A uo subclass that adds nothing; q is inherited from uo.
 */
package unnamed;

public class o90 extends uo {
}
