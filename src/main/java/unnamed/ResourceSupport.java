package unnamed;

public final class ResourceSupport {
    public static int level;
}
