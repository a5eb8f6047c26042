/*
 * Declares a single initialize method with no arguments and no result.
 */
package unnamed;

public interface Initializable {
    void initialize();
}
