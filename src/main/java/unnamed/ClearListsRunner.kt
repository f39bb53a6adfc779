/*
 * Empties both of the activity's lists, resets its index to zero and rebinds the adapter to the
 * now-empty data list.
 */
package unnamed

import com.obvador.framework.activity.DoubanDetailActivity

class ClearListsRunner(
    private val activity: DoubanDetailActivity
) {
    fun run() {
        activity.dataList.clear()
        activity.secondaryList.clear()
        activity.currentIndex = 0
        activity.mCommonAdapter.removeAllHeaderView()
        activity.mCommonAdapter.setList(activity.dataList)
    }
}
