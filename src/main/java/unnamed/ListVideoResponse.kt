/*
 * Pairs a response code with its ListVideoData; toString labels it ListVideoResp.
 */
package unnamed

data class ListVideoResponse(
    val code: String,
    val data: ListVideoData
) {
    override fun toString(): String {
        return "ListVideoResp(code=$code, data=$data)"
    }
}
