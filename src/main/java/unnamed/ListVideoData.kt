/*
 * Page number, total and a nullable list of video items.
 */
package unnamed

data class ListVideoData(val page: Int, val total: Int, val list: List<VideoListItem>?)
