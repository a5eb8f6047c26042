package unnamed

object ServerComparator {
    /** Nearest region first. */
    @JvmField val ByRegionHintAsc: Comparator<Server> = compareBy { it.region }
}
