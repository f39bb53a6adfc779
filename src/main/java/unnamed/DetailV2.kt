/*
 * Holds a response's numeric code, message and DetailData payload.
 */
package unnamed

data class DetailV2(
    val code: Int,
    val data: DetailData,
    val msg: String
)
