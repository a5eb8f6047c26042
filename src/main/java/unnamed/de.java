package unnamed;

/** A custom credential: its type (a) and its data (b). */
public final class de {
    public String a;
    public Object b;
}
