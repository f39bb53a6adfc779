/*
 * Holds id, home, away and time as nullable strings, plus an integer status.
 */
package unnamed

data class MatchItem(val id: String?, val home: String?, val away: String?, val time: String?, val status: Int)
