package unnamed

object StringUtils {
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()

    @JvmStatic fun take(text: String, count: Int): String = text.take(count)

    /** The text less the given suffix, where it ends with it. */
    @JvmStatic fun c0(text: String, suffix: String): String = text.removeSuffix(suffix)
}
