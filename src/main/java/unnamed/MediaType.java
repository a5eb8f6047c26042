package unnamed;

import java.util.regex.Pattern;

/** A media type such as "text/plain; charset=utf-8"; TYPE_PATTERN matches its leading type/subtype. */
public final class MediaType {
    public static final Pattern TYPE_PATTERN = Pattern.compile("([-!#$%&'*+.^_`|~0-9A-Za-z]+)/([-!#$%&'*+.^_`|~0-9A-Za-z]+)");
    public final String value;

    public MediaType(String value) {
        this.value = value;
    }
}
