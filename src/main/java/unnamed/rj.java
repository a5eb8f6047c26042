/*
 * Holds a string and an int in the public mutable fields b and c.
 */
package unnamed;

public class rj {
    public String b;
    public int c;
}
