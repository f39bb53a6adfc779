/*
 * Runs Meiju against the stub server to check paging and filtering in videosByFilters. It also
 * checks that JsonConvert maps JSON onto the model classes, including a renamed key and input that
 * isn't JSON, which gives null.
 */
package unnamed

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourceDataTest {
    /**
     * A fresh stub server serves every request made in each test and is stopped after it.
     */
    @get:Rule val stub = StubServerRule()

    @Test fun videosByFiltersPostsFiltersAndPage() = runBlocking {
        val meiju = Meiju(10)
        val first = meiju.videosByFilters(null, 1).toList()
        // Page 1 holds 15 items and page 2 the three that remain, ids 116 to 118.
        assertEquals(15, first.size)
        assertEquals(VodItem("101", "夜巡者", listOf("/pic/101.jpg"), "S1", "8.6", 0, 4L), first[0])
        assertEquals(listOf("116", "117", "118"), meiju.videosByFilters(null, 2).toList().map { it.id })
        assertEquals(listOf("雾都侦探", "庄园岁月", "海岸警卫", "北方来信"),
            meiju.videosByFilters(listOf(Filter("classify", "英剧")), 1).toList().map { it.name })
        // Filters combine: no item matches both the classify and the area value, so the result is
        // empty rather than an error.
        assertEquals(0, meiju.videosByFilters(listOf(Filter("classify", "英剧"), Filter("area", "火星")), 1).toList().size)
    }

    @Test fun modelsReadAsGsonGivesThem() {
        val r = JsonConvert.fromJson("""{"class":{"page":2,"pagecount":2,"data":[{"id":"11","title":"纪录片"}]}}""", Response::class.java)!!
        // The JSON key is class, so only rssClass is filled and listClass stays null.
        assertNull(r.listClass)
        assertEquals(MovieCategory("11", "纪录片"), r.rssClass!!.data!![0])
        val d = JsonConvert.fromJson("""{"code":0,"msg":"ok","data":{"vod_id":7,"vod_name":"A","vod_douban_score":8.5,
            "episodes":[{"id":701,"title":"1","permId":"7-1","episode":1,"url":"/m/7-1.mp4"}]}}""", DetailV2::class.java)!!
        assertEquals(Episode(701, "1", "7-1", 1, "/m/7-1.mp4"), d.data.episodes!![0])
        // Input that isn't JSON gives null instead of throwing.
        assertNull(JsonConvert.fromJson("<html>", VideoListResponse::class.java))
    }
}
