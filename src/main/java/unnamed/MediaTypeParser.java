/*
 * Wraps the string unchanged once it starts with type/subtype: "text/plain; charset=utf-8" passes,
 * " text/plain" throws.
 */
package unnamed;

public final class MediaTypeParser {
    public static MediaType parse(String value) {
        if (!MediaType.TYPE_PATTERN.matcher(value).lookingAt()) {
            throw new IllegalArgumentException("Not a media type: \"" + value + '"');
        }
        return new MediaType(value);
    }
}
