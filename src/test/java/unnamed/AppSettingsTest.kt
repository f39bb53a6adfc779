/*
 * Checks the AppSettings singleton, which reads and writes through PreferenceStore, the app
 * database and resources. setUp initialises the app, clears the cached static fields and installs
 * five SourceItems shared by the source tests. Many tests write a value, null the matching cached
 * field, then read it again, so the result must come back from storage rather than from memory.
 */
package unnamed

import com.obvador.framework.R
import com.obvador.framework.db.MovieSite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val s = AppSettings.INSTANCE
    private val prefs = PreferenceStore

    @Before
    fun setUp() {
        AppInitializer.initialize(RuntimeEnvironment.getApplication())
        // Clearing the cached fields makes each getter start from storage instead of a value held
        // from an earlier test.
        AppSettings.isNewUser = null; AppSettings.isSubscribed = null; AppSettings.currentEntity = null
        AppSettings.userName = null; AppSettings.userPassword = null; AppSettings.playSpeed = null
        DeviceIdHelper.udid = null
        // Ids 1, 3 and 5 are featured, 3 is the only "en" source, 2 is secondary and 4 has type 1.
        AppSettings.sourceItems = listOf(src(1, "zh", 0, featured = true), src(2, "zh", 0, secondary = true),
            src(3, "en", 0, featured = true), src(4, "zh", 1), src(5, "zh", 0, featured = true))
    }

    private fun src(id: Long, lang: String, type: Int, secondary: Boolean = false, featured: Boolean = false) =
        SourceItem().apply { this.id = id; language = lang; this.type = type; isSecondary = secondary; isFeatured = featured }

    private fun str(id: Int) = FrameworkData.context.getString(id)

    // Featured sources of the locale, their names and cached themes
    @Test
    fun sourceCatalogue() {
        // Source 3 is featured but "en", so only the "zh" ids 1 and 5 are returned.
        assertEquals(listOf(1L, 5L), AppSettings.getFeaturedSourceIds())
        // Id 1500 maps to the third entry of R.array.tabs.
        assertEquals(FrameworkData.context.resources.getStringArray(R.array.tabs)[2], s.getSourceFromName(1500))
        assertEquals("1", s.getSourceCategoryType(s.getSourceName(1)))
        s.cacheThemes(300, listOf(ThemeItem("a", "A")))
        // Emptying the in-memory cache before reading shows that cacheThemes also stored the list.
        AppSettings.themeCache.clear()
        assertEquals(1, s.getThemes(300).size)
    }

    @Test
    fun idsByTypeFilterLanguageSeenIdsAndFlags() {
        // With "5" stored under this key, source 5 is absent from every result below.
        prefs.setStringValue("s_i_n_01", "5")
        assertEquals(listOf(1L), s.getIdsByType("zh", 1))
        assertEquals(listOf(2L), s.getIdsByType("zh", 2))
        assertEquals(listOf(1L, 2L, 4L), s.getIdsByTypes("zh", 0, 1))
        assertEquals(listOf(3L), s.getIdsByType("en", 0))
    }

    @Test
    fun sourceFromNameFallsBackToMovieSite() {
        // Id 300 takes its name from a MovieSite row; 301 has none and gets the source_from_other
        // string.
        AppSettings.database.movieSiteDbDao.insert(MovieSite(null, 300, "Site 300"))
        assertEquals("Site 300", s.getSourceFromName(300))
        assertEquals(str(R.string.source_from_other), s.getSourceFromName(301))
    }

    // The account is stored and read back; setting the user stores its expiry
    @Test
    fun account() {
        s.saveUser(AppEntity(User("bob", null, 0)), "pw1")
        // Nulling the cached entity makes s.user read back the stored account and password.
        AppSettings.currentEntity = null
        assertEquals("pw1", s.user.user.passwd)
        assertTrue(s.isLoggedIn)
        assertFalse(s.isForeverVip(true))
        s.setUser(User("bob", null, 2_000_000_000))
        // deviceVersion returns the third User argument as a Long.
        assertEquals(2_000_000_000L, s.deviceVersion)
    }

    @Test
    fun credentialsRoundTrip() {
        s.saveCredentials("amy", "secret")
        // The stored password must differ from the plain text.
        assertNotEquals("secret", prefs.getStringValue("user_pwd", null))
        AppSettings.userPassword = null
        assertEquals("secret", s.userPassword)
        AppSettings.userPassword = null
        // Once the cached name differs from the saved one, the stored password is no longer
        // returned.
        AppSettings.userName = "other"
        assertNull(s.userPassword)
    }

    // The no-ad period and ad slot amounts
    @Test
    fun ads() {
        s.extendNoAdTime()
        val end = prefs.getLongValue("app_no_ad_time", 0)
        assertTrue(s.isNoAdPeriod)
        s.extendNoAdTime()
        // A second extension while a no-ad period runs keeps the same end time.
        assertEquals(end, prefs.getLongValue("app_no_ad_time", 0))
        assertTrue(s.randomAmounts.isEmpty())
        AppSettings.isSubscribed = null; AppSettings.isNewUser = null
        s.saveInt("app_open_num_cn", 7)
        prefs.setStringValue("am_unit_001", "5")
        // After the subscription and new-user caches are cleared and the open count and unit are
        // stored, six amounts come back, and the fifth lies in 49..51.
        val amounts = s.randomAmounts
        assertEquals(6, amounts.size)
        assertTrue(amounts[4] in 49..51)
    }

    // Server addresses and share text
    @Test
    fun urls() {
        prefs.setStringValue("exbsn1001", " http://127.0.0.1:8080/ ")
        // Surrounding spaces and the trailing slash are stripped.
        assertEquals("http://127.0.0.1:8080", s.publishBaseUrl)
        prefs.setStringValue("app_website", "www.example.org")
        // Passing true adds the https scheme to a bare host.
        assertEquals("https://www.example.org", s.getWebsite(true))
        assertEquals(str(R.string.new_share_title), s.shareTitle)
        // A title stored under a key ending in the current version code replaces the default
        // string.
        prefs.setStringValue("app_share_title_" + AppInfo.versionCode(FrameworkData.context), "T")
        assertEquals("T", s.shareTitle)
    }

    // The open count goes to every reporter once
    @Test
    fun reportOpenNum() {
        val got = ArrayList<HashMap<String, String>>()
        // This reporter keeps only the params of A_OPEN_NUM events.
        PluginRegistry.plugins!!.add(object : EventReporter {
            override fun report(event: String, params: HashMap<String, String>) { if (event == "A_OPEN_NUM") got.add(params) }
        })
        s.reportOpenNum(5)
        // Reporting the same count again sends nothing more.
        s.reportOpenNum(5)
        assertEquals(1, got.size)
        assertEquals("5", got[0]["COUNT"]); assertEquals("F", got[0]["V0"])
        // Device_ID must equal the udid stored under KEY_UDID, even though setUp nulled the cached
        // one.
        assertEquals(PrefsProvider.getInstance().prefs.getString("KEY_UDID", null), got[0]["Device_ID"])
    }

    @Test
    fun reviewAndLoveUsRemainders() {
        s.saveInt("remote_app_open_num", 6)
        // At 6 opens the review prompt is due, and at 7 the love-us prompt is due instead.
        assertTrue(s.shouldShowPrompt(PromptType.APP_REVIEW))
        assertFalse(s.shouldShowPrompt(PromptType.LOVE_US))
        s.saveInt("remote_app_open_num", 7)
        assertFalse(s.shouldShowPrompt(PromptType.APP_REVIEW))
        assertTrue(s.shouldShowPrompt(PromptType.LOVE_US))
        s.recordDialogShown("app_love_us")
        // Recording the dialog as shown stops the love-us prompt.
        assertFalse(s.shouldShowPrompt(PromptType.LOVE_US))
        s.saveInt("remote_app_open_num", 9)
        s.recordReviewDate()
        // At 9 opens, a recorded review date keeps the review prompt from showing.
        assertFalse(s.shouldShowPrompt(PromptType.APP_REVIEW))
    }

    // Playback preferences
    @Test
    fun playback() {
        // With nothing stored, the speed defaults to 1.0.
        assertEquals(1.0f, s.playSpeed)
        s.setPlaySpeed(1.5f)
        AppSettings.playSpeed = null
        assertEquals(1.5f, s.playSpeed)
        assertEquals(Resolution.FULLHD, s.parseResolution("1080P"))
        // A label outside the known set maps to UNKNOW.
        assertEquals(Resolution.UNKNOW, s.parseResolution("8K"))
    }

    // First-run and setup state, guide and labels
    @Test
    fun setupState() {
        assertTrue(s.isPermissionPending)
        s.markPermissionChecked()
        // One call clears both the first-check and the pending flag.
        assertFalse(s.isFirstPermissionCheck || s.isPermissionPending)
        assertFalse(s.isSetupDone("guide"))
        s.markSetupDone("guide")
        assertTrue(s.isSetupDone("guide"))
        assertEquals(4, s.guideItems.size)
        // Item 13 is its label followed by its suffix string.
        assertEquals(str(R.string.setting_label_13) + str(R.string.setting_label_13_suffix), s.getSettingItem(13))
        // Event id 105 maps to index 3 of R.array.event_titles.
        assertEquals(FrameworkData.context.resources.getStringArray(R.array.event_titles)[3], s.getEventTitle(EventEntity(105, "x")))
        assertEquals("中国大陆", s.phoneArea.cn)
    }
}
