package unnamed;

/** An immutable run of bytes. */
public final class ByteStringCodec {
    public final byte[] bytes;

    public ByteStringCodec(byte[] bytes) {
        this.bytes = bytes;
    }
}
