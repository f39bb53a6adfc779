package com.obvador.framework.db

/**
 * A video the user marked as favourite. Stored by FavoriteVideoDao.
 */
data class FavoriteVideo(
    var id: Long? = null,
    var vodId: String = "",
    var title: String = "",
    var sourceId: Long = 0
)
