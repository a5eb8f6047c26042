package unnamed;

/** Thrown where no branch of an exhaustive choice matched. */
public final class UnmatchedBranchException extends RuntimeException {
}
