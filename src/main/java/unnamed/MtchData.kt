/*
 * Holds one day's match list with its date, week and status codes.
 */
package unnamed

data class MtchData(
    val date: String,
    val date_status: Int,
    val match_list: List<MatchItem>,
    val status: Int,
    val week: String
)
