/*
 * Marker type for a response body's source; it declares no methods.
 */
package unnamed;

public interface ResponseSource {
}
