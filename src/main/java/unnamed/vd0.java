/*
 * Open base class, extended by xd0, with no members of its own.
 */
package unnamed;

public class vd0 {
}
