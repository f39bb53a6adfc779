/*
 * Robolectric tests that start CommonFragmentActivity in browser mode with a URL extra and check
 * the WebViewFragment it hosts. They cover how the extra becomes the loaded address, what the back
 * button and overflow menu items do, how the web client treats a video request on an ad host, and
 * how a search is submitted. Every test builds a fresh activity through open. Results are read
 * from the WebView's current URL, shadow counters, the clipboard and the latest toast.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    /**
     * Passes arg as the url_key extra, null included. setup runs the activity through create,
     * start and resume, so the fragment exists before it is looked up by the fragment_host
     * container; the cast fails if another fragment sits there.
     */
    private fun open(arg: String?): Pair<CommonFragmentActivity, WebViewFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFragmentActivity::class.java)
            .putExtra("type", CommonFragmentActivity.TYPE_BROWSER).putExtra("url_key", arg)
        val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragment_host) as WebViewFragment
    }

    /**
     * Under Robolectric the shadow WebView loads nothing from the network, so getUrl gives the
     * last URL it was asked to load.
     */
    private fun url(f: WebViewFragment) = f.agentWeb.webCreator.webView.url

    @Test
    fun opensUrlWordOrDefaultAndCloses() {
        assertEquals("https://example.org/a", url(open("https://example.org/a").second))
        // With no extra at all, the Google start page is loaded.
        assertEquals("https://www.google.com/", url(open(null).second))
        assertEquals("https://www.example.org/", url(open("www.example.org/").second)) // an address without its scheme
        val (activity, f) = open("cats")
        // A word that is not an address is sent as a Google query: "cats" gives search?q=cats.
        assertEquals("https://www.google.com/search?q=cats", url(f))
        f.backButton.performClick() // no history: the screen closes
        assertTrue(activity.isFinishing)
    }

    @Test
    fun overflowItemsDoTheirActions() {
        val (activity, f) = open("https://example.org/a")
        // The overflow button is clicked before the menu is read, and the items are then run by id
        // through performIdentifierAction rather than tapped.
        activity.findViewById<View>(R.id.go_overflow).performClick()
        val menu = f.popupMenu.menu
        assertEquals(7, menu.size())
        // The shadow counts reloads across the whole test: refresh makes 1, and the JavaScript
        // toggle at the end makes 2, which shows that the toggle also reloads.
        val web = shadowOf(f.agentWeb.webCreator.webView)
        menu.performIdentifierAction(R.id.refresh, 0)
        assertEquals(1, web.reloadInvocations)
        menu.performIdentifierAction(R.id.clear_cache, 0)
        assertTrue(web.wasClearCacheCalled())
        menu.performIdentifierAction(R.id.open_browser, 0)
        // nextStartedActivity takes the intent that open_browser started; its data is the page
        // being shown.
        assertEquals("https://example.org/a", shadowOf(activity).nextStartedActivity.dataString)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        menu.performIdentifierAction(R.id.copy_link, 0)
        assertEquals("https://example.org/a", clipboard.primaryClip!!.getItemAt(0).text)
        menu.performIdentifierAction(R.id.go_home, 0)
        assertEquals("http://www.start-page.example", url(f))
        // After go_home, copy takes the current URL, the start page, and confirms with the copied
        // toast.
        menu.performIdentifierAction(R.id.copy, 0)
        assertEquals("http://www.start-page.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
        // JavaScript starts enabled, so a single toggle turns it off.
        menu.performIdentifierAction(R.id.enable_javascript, 0)
        assertFalse(f.agentWeb.agentWebSettings.webSettings.javaScriptEnabled)
        assertEquals(2, web.reloadInvocations)
    }

    @Test
    fun sniffingClientNamesFoundVideoBlocksAdHostsAndTitlesThePage() {
        val f = open("https://example.org/a").second
        AppSettings.INSTANCE.markPermissionChecked()
        val web = f.agentWeb.webCreator.webView
        // This is the client the fragment set on the WebView; the request below goes to it
        // directly, not through a page load.
        val client = shadowOf(web).webViewClient
        // The URL is on an ad host and ends in .m3u8; the !! requires the client to answer itself
        // rather than let the request through.
        val answer = client.shouldInterceptRequest(web, request("http://ad.doubleclick.net/v/clip.m3u8?t=1"))!!

        assertEquals(-1, answer.data.read()) // blocked: the empty answer, yet the video is reported
        assertEquals("Video found: clip.m3u8", ShadowToast.getTextOfLatestToast())
        // Loads a second page, then fires a resource load for a stylesheet; after that the title
        // view must match the WebView's title.
        f.agentWeb.urlLoader.loadUrl("https://example.org/b")
        client.onLoadResource(web, "https://example.org/b.css")
        assertEquals(web.title, f.titleView.text.toString())
    }

    @Test
    fun searchSubmitLoadsSearchUrl() {
        val (activity, f) = open("https://example.org/a")
        // search_button opens the search view, so isSearchOpen is true before any text is entered.
        activity.findViewById<View>(R.id.search_button).performClick()
        assertTrue(f.searchView.isSearchOpen)
        val field = activity.findViewById<EditText>(R.id.searchTextView)
        field.setText("kotlin")
        // IME_ACTION_GO reaches the search view's editor listener, which submits the non-blank
        // query; the fragment loads it as a Google search, and the view is closed afterwards.
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        assertEquals("https://www.google.com/search?q=kotlin", url(f))
        assertFalse(f.searchView.isSearchOpen)
    }
}
