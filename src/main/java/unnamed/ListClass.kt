package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 视频列表数据类
 */
data class ListClass(
    @SerializedName("video")
    val video: List<VideoItem>,

    @SerializedName("@page")
    val page: String,

    @SerializedName("@pagecount")
    val pagecount: String,

    @SerializedName("@pagesize")
    val pagesize: String,

    @SerializedName("@recordcount")
    val recordcount: String
)
