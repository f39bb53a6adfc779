package unnamed

suspend fun ImagePickerDoneSelectionCoroutine(fragment: ImagePickerViewModel) {
    // Signals that selection is finished. emit may suspend, so call this from a coroutine.
    fragment.doneSelection.emit(true)
}
