package unnamed

object CollectionUtils {
    /** Joins the items with the separator, after the prefix (none when null). */
    @JvmStatic fun joinToString(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, defaults: Int): String =
        items.joinToString(separator, prefix ?: "")
}
