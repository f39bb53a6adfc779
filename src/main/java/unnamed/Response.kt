/*
 * Gson fills these two nullable fields from the JSON keys "list" and "class"; a key missing from
 * the JSON leaves its field null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Response(

    @SerializedName("list") val listClass: VideoListResponse?,
    @SerializedName("class") val rssClass: RssClassResponse?
)
