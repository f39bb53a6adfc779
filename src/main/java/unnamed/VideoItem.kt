/*
 * A listed video's id, name, type, note and last fields, all nullable.
 */
package unnamed

data class VideoItem(val id: String?, val name: String?, val type: String?, val note: String?, val last: String?)
