package unnamed;

/** A credential response: the credential it carries. */
public final class ql {
    public Object a;
}
