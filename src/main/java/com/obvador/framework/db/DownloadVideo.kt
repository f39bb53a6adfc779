package com.obvador.framework.db

/**
 * A download record: title, address and download state. Stored by DownloadVideoDao.
 */
data class DownloadVideo(
    var id: Long? = null,
    var title: String = "",
    var url: String = "",
    var status: Int = 0
)
