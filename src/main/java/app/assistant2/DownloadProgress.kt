package app.assistant2

/** Bytes written so far and the expected total (-1 when the server gave no length). */
data class DownloadProgress(@JvmField val downloaded: Long, @JvmField val total: Long)
