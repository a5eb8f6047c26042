package unnamed;

/** The steps of the sign-in screen. */
public enum LoginMode {
    LOGIN, REGISTER, VERIFY, FORGOT, RESET
}
