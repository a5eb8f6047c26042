/*
 * Java-callable wrappers: trim drops whitespace at both ends, take keeps a prefix.
 */
package unnamed

object StringUtils {
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic fun take(text: String, count: Int): String = text.take(count)
}
