/*
 * A vd0 subclass built from a byte array; it declares no fields.
 */
package unnamed;

public class xd0 extends vd0 {
    public xd0(byte[] bytes) {
    }
}
