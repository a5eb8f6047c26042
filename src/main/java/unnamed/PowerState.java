/*
 * The power button's three states: off, connecting and on.
 */
package unnamed;

public enum PowerState {
    OFF, CONNECTING, ON
}
