/*
 * Shows a message with the change-play-core title, then opens a confirm popup over the movie
 * detail fragment. Its confirm handler starts the save-and-refresh step as a new coroutine in the
 * fragment's lifecycle scope.
 */
package unnamed

import com.obvador.framework.fragment.MovieDetailFragment
import androidx.lifecycle.lifecycleScope

import com.obvador.framework.R
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

import kotlinx.coroutines.launch

/**
 * Confirming the dialog saves the playback position and refreshes the detail view through
 * savePositionAndRefresh.
 */
suspend fun showChangePlayCoreDialog(
    fragment: MovieDetailFragment
) {
    HistoryReporter.show(FrameworkData.context.getString(R.string.change_play_core_title))
    val context = fragment.context
    val popupInfo = PopupInfo()
    popupInfo.e = 800
    popupInfo.isDismissOnBackPressed = false
    popupInfo.j = true
    popupInfo.k = true
    val title = FrameworkData.context.getString(R.string.change_play_core_title)
    val content = FrameworkData.context.getString(R.string.change_play_core_content)
    val confirmListener = OnConfirmListener {
        // The listener itself cannot suspend, so the suspending save runs in the fragment's
        // lifecycleScope and is cancelled if that lifecycle is destroyed first.
        fragment.lifecycleScope.launch {
            savePositionAndRefresh(fragment)
        }
    }
    // The popup is built on the fragment's context, while the strings come from
    // FrameworkData.context.
    val view = ConfirmPopupView(context)
    view.title = title
    view.content = content
    view.hint = null
    view.cancelText = null
    view.confirmText = null
    view.cancelListener = null
    view.confirmListener = confirmListener
    view.isHideCancel = false
    view.popupInfo = popupInfo
    view.show()
}
