package app.assistant2

/**
 * One dictionary package of the online catalog: what is shown (name, detail) and what install
 * checks (id and version become path parts; size <= 0 skips the size check; sha256 is 64 hex).
 */
data class DictBundle(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val detail: String,
    @JvmField val version: String,
    @JvmField val sha256: String,
    @JvmField val size: Long,
    @JvmField val urls: List<String>,
)
