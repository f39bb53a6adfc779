/*
 * A no-argument function that, when invoked, launches RefreshCoroutine for the stored view model.
 * It runs in the model's viewModelScope on the IO dispatcher and returns Unit at once, and the
 * coroutine is cancelled with that scope when the view model is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ScopeLaunchAction extends Lambda implements Function0 {
  public final RefreshViewModel viewModel;

  @Override
  public final Object invoke() {
    RefreshViewModel refreshViewModel = viewModel;
    BuildersKt.launch(ViewModelKt.getViewModelScope(refreshViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshCoroutine(refreshViewModel));
    return Unit.INSTANCE;
  }

  public ScopeLaunchAction(RefreshViewModel viewModel) {
    super(0);
    this.viewModel = viewModel;
  }
}
