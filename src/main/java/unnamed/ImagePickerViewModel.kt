package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The image picker's state and events: the bucket opened (id, name), selection mode, flag action, progress, done, and the images selected. */
class ImagePickerViewModel : ViewModel() {
    val bucketSelection = MutableSharedFlow<Pair<Long, String>>(extraBufferCapacity = 1)
    val toggleState = MutableStateFlow(false)
    val flagAction = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val progressVisibility = MutableStateFlow(false)
    val doneSelection = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val selected = LinkedHashSet<Uri>()
}
