package unnamed

object TextUtil {
    @JvmStatic fun concat(first: String?, second: String?, third: String?): String = "$first$second$third"
}
