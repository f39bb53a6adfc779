/*
 * Holds one page of list data, with video items and a has_more flag; toString labels it BLiData.
 */
package unnamed

data class BliData(
    val banner: List<Any>,
    val count: Int,
    val has_more: Int,
    val list: List<VideoItem>,
    val new_tags: List<Any>,
    val vajra: Any
) {
    override fun toString(): String {
        return "BLiData(banner=$banner, count=$count, has_more=$has_more, list=$list, new_tags=$new_tags, vajra=$vajra)"
    }
}
