package unnamed;

/** The user cancelled the credential request. */
public final class ll extends Exception {
}
