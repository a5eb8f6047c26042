/*
 * Response body built from a content type string, a known length and a buffered source, each
 * returned as given.
 */
package unnamed;

public final class ResponseBodyWrapper extends ResponseBody {
    public final long contentLength;
    public final BufferedSource source;
    public final String contentTypeString;

    public ResponseBodyWrapper(String contentTypeString, long contentLength, BufferedSource source) {
        super();
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        // Parsed on every call; a missing or malformed type yields null instead of an exception.
        String value = this.contentTypeString;
        if (value == null) {
            return null;
        }
        try {
            return MediaTypeParser.parse(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public final ResponseSource source() {
        return this.source;
    }
}
