/*
 * A response body exposes its content length, media type and source.
 */
package unnamed;

public abstract class ResponseBody {
    public abstract long contentLength();

    public abstract MediaType contentType();

    public abstract ResponseSource source();
}
