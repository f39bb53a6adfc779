package com.obvador.framework.db

/**
 * A video site known to the app: its site id and display name. Stored by MovieSiteDbDao.
 */
data class MovieSite(
    var id: Long? = null,
    var siteId: Long = 0,
    var name: String = ""
)
