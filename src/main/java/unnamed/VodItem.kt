/*
 * A video entry: id, name, poster list, rate, score, vip value and type.
 */
package unnamed

data class VodItem(
    val id: String,
    val name: String,
    val poster: List<String>,
    val rate: String?,
    val score: String,
    val vip: Int,
    val type: Long
)
