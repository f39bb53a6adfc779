package com.obvador.framework.db

/**
 * A watched video: where playback stopped and when. Stored by PlayHistoryDao.
 */
data class PlayHistory(
    var id: Long? = null,
    var vodId: String = "",
    var title: String = "",
    var episode: String = "",
    var position: Long = 0,
    var duration: String = "",
    var sourceId: Long = 0,
    var updatedAt: Long = 0
)
