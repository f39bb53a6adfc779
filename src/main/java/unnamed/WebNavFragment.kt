/*
 * Shows web navigation links grouped by their group name, with buttons for downloads, favourites
 * and history and a one-time guide popup. onViewCreated registers for EventBus, builds the adapter
 * and calls readData. readData loads links from the database, or from the bundled JSON when there
 * are none, groups them on the IO dispatcher, may request an ad row, and hands the groups to the
 * adapter on the main thread. An update event reloads the list. If a load is already running, the
 * event only sets a flag, and readData reloads once when it finishes.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import com.obvador.framework.databinding.FragmentWebNavBinding
import com.obvador.framework.widget.NoDoubleClickListener
import com.obvador.framework.widget.WebGuidePopup
import com.obvador.framework.worker.MetaNavUpdateWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class WebNavFragment : BaseBindingFragment<FragmentWebNavBinding>(), NoDoubleClickListener {

    /**
     * Both lateinit fields are set in onViewCreated, so readData and onUpdateWebNavEvent must not
     * run before it.
     */
    lateinit var mAdapter: MultiTypeAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Filled on the IO dispatcher inside readData and handed to the adapter on Main; readData
     * empties it at the start of every load.
     */
    val webNavGroups: ArrayList<WebNavGroup> = ArrayList()

    /** True from readData until its list is shown; an update in that time reloads once it is shown. */
    private var loading = false
    /**
     * Set by onUpdateWebNavEvent while a load runs and cleared at the end of readData, so many
     * events during one load collapse into a single reload.
     */
    private var reloadPending = false

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onDestroyView() {
        // Pairs with the register in onViewCreated, so no events reach a fragment whose view and
        // adapter are gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onNoDoubleClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.download -> CommonFragmentActivity.openDownloads(requireContext())
            R.id.fav -> {
                val context = requireContext()
                val intent = Intent(context, CommonFragmentActivity::class.java)
                intent.putExtra("type", CommonFragmentActivity.TYPE_FAVOURITES)
                context.startActivity(intent)
            }

            R.id.history -> {
                val context = requireContext()
                val intent = Intent(context, CommonFragmentActivity::class.java)
                intent.putExtra("type", CommonFragmentActivity.TYPE_HISTORY)
                context.startActivity(intent)
            }

        }

    }

    override fun onResume() {
        super.onResume()
        if (isVisible) {
            // Show the web guide only once
            if (!AppSettings.INSTANCE.isFirstPermissionCheck() && !AppSettings.INSTANCE.isSetupDone("guide_web_d")) {
                val popupInfo = PopupInfo()
                popupInfo.m = true
                popupInfo.l = true

                val popupView: BasePopupView = WebGuidePopup(
                    requireContext(),
                    AppSettings.INSTANCE.getGuideItems()
                )
                popupView.popupInfo = popupInfo
                popupView.show()

                // Marked only after showing, so later resumes skip the guide.
                AppSettings.INSTANCE.markSetupDone("guide_web_d")

            }


            // Runs on every resume while the fragment is visible, independently of readData.
            lifecycleScope.launch(Dispatchers.IO) {
                refreshWebNav(this@WebNavFragment)
            }

        }

    }

    /**
     * Delivered on the main thread, so the loading and reloadPending flags are only read and
     * written there, as at the end of readData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateWebNavEvent(event: WebNavUpdateEvent) {
        if (loading) {
            reloadPending = true
            return
        }
        webNavGroups.clear()
        mAdapter.items.clear()
        readData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the first readData, so an update posted during that load is queued
        // through reloadPending.
        EventBus.getDefault().register(this)

        mLayoutManager = LinearLayoutManager(context)
        mAdapter = MultiTypeAdapter(ArrayList())

        // Two row types: group rows, and the single ad placeholder row inserted later by readData.
        mAdapter.register(WebNavGroup::class.java, WebNavGroupBinder(), null)
        mAdapter.register(WebNavPlaceholder::class.java, WebNavItemBinder(), null)

        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = mAdapter

        binding.searchEdt.imeOptions = EditorInfo.IME_ACTION_DONE

        binding.searchEdt.isCursorVisible = true
        binding.searchEdt.setOnEditorActionListener(WebNavEditorActionListener(this))

        binding.download.setOnClickListener(this)
        binding.fav.setOnClickListener(this)
        binding.history.setOnClickListener(this)

        binding.title1.text = if (!AppSettings.INSTANCE.isPermissionPending()) {
            getString(R.string.movie_edge)
        } else {
            getString(R.string.watch_free_movies)
        }
        // The help button is turned visible only here; otherwise it keeps its layout visibility.
        if (!AppSettings.INSTANCE.isFirstPermissionCheck()) {
            binding.help.isVisible = true
            binding.help.setOnClickListener {
                val popupInfo = PopupInfo()
                popupInfo.m = true
                popupInfo.l = true

                val popupView: BasePopupView = WebGuidePopup(
                    requireContext(),
                    AppSettings.INSTANCE.getGuideItems()
                )
                popupView.popupInfo = popupInfo
                popupView.show()


            }

        }

        readData()

        val context = requireContext()
        val inputData = Data.Builder().build()
        val workRequest = OneTimeWorkRequest.Builder(MetaNavUpdateWorker::class.java)
            .addTag("addCheckWebNavWork")
            .setInputData(inputData)
            .build()
        // KEEP drops this request while work with the same unique name is still pending or
        // running, so recreating the view does not queue duplicate runs.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("addCheckWebNavWork", ExistingWorkPolicy.KEEP, workRequest)

    }

    fun readData() {
        // Set on the main thread before the coroutine starts, so an event arriving during the load
        // sees it.
        loading = true
        mAdapter.replaceItems(ArrayList())
        // The groups of an earlier load (a view shown again) are dropped, so none is added twice.
        webNavGroups.clear()
        lifecycleScope.launch(Dispatchers.IO) {
            // A database failure is logged and treated as an empty list, which then triggers the
            // asset fallback.
            var links: List<MateWebNavDb> = try {
                AppSettings.INSTANCE.getDaoSession().getMateWebNavDbDao().queryBuilder()
                    .list()
            } catch (e: Exception) {
                Timber.e(e.toString())
                ArrayList<MateWebNavDb>()
            }

            try {
                if (links.isEmpty()) {
                    // Fall back to the bundled navigation list
                    readAssetFile(FrameworkData.context, "web_nav.json") { json ->
                        if (json != null) {
                            val type = object : TypeToken<List<MateWebNavDb>>() {}.type
                            links = Gson().fromJson<List<MateWebNavDb>>(json, type)
                        }
                    }
                }

            } catch (ex: Exception) {
                Timber.e(ex)
            }

            // Links are grouped by groupName; for links named A, B, A the map becomes A to the
            // first and third link and B to the second. Because it is a HashMap, the group order
            // is not the order the links were read in.
            val groups = HashMap<String, MutableList<MateWebNavDb>>()

            links.forEach { link ->
                if (!groups.containsKey(link.groupName)) {
                    groups[link.groupName] = mutableListOf(link)
                } else {
                    groups[link.groupName]?.add(link)
                }
            }
            groups.keys.forEach { key ->
                try {
                    webNavGroups.add(WebNavGroup(key, groups[key]!!))
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }

            val noAdPeriod = AppSettings.INSTANCE.isNoAdPeriod()

            if (!noAdPeriod) {
                val adLoader = AdManager.getAdLoader()
                if (adLoader != null) {
                    adLoader.loadAd(FrameworkData.context, object : AdLoadCallback {
                        override fun load(event: Int) {
                            // lifecycleScope runs on the main dispatcher, so the adapter is
                            // changed on the UI thread; the event value passed in is not used.
                            this@WebNavFragment.lifecycleScope.launch {
                                // An earlier load's answer may have placed the one ad row already.
                                if (mAdapter.items.any { it is WebNavPlaceholder }) return@launch
                                // With more than one row, the ad goes at index 1: three groups
                                // become group, ad, group, group. With zero or one row, it is
                                // appended at the end.
                                if (mAdapter.items.size > 1) {
                                    mAdapter.insert(1, WebNavPlaceholder())

                                } else {
                                    mAdapter.append(WebNavPlaceholder())

                                }

                            }

                        }

                    })
                }
            }

            withContext(Dispatchers.Main) {
                // The list is shown before loading is cleared, so a pending reload starts from the
                // finished state.
                mAdapter.updateItems(webNavGroups)
                loading = false
                if (reloadPending) {
                    reloadPending = false
                    // Calls the handler directly, which clears the list and starts readData again,
                    // now with loading false.
                    onUpdateWebNavEvent(WebNavUpdateEvent())
                }
            }

        }

    }

    override fun onUiReady() {

    }

    override fun onClick(v: View) {
        // The super<NoDoubleClickListener> qualifier selects the interface's onClick for the
        // buttons registered in onViewCreated.
        super<NoDoubleClickListener>.onClick(v)
    }

}
