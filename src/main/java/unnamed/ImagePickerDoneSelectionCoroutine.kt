/*
 * Emits true on the view model's doneSelection, telling its collectors that the image selection is
 * finished.
 */
package unnamed

suspend fun finishSelection(viewModel: ImagePickerViewModel) {
    viewModel.doneSelection.emit(true)
}
