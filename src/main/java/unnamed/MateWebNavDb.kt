package unnamed

/**
 * An entry of the web-navigation tab, grouped by groupName (also read from web_nav.json).
 * Stored by com.obvador.framework.db.MateWebNavDbDao.
 */
data class MateWebNavDb(
    var id: Long? = null,
    var groupName: String = "",
    var name: String = "",
    var url: String = ""
)
