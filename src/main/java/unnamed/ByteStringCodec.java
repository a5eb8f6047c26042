package unnamed;

/** An immutable run of bytes; INSTANCE is the empty one. */
public final class ByteStringCodec {
    public static final ByteStringCodec INSTANCE = new ByteStringCodec(new byte[0]);
    public final byte[] bytes;

    public ByteStringCodec(byte[] bytes) {
        this.bytes = bytes;
    }
}
