package unnamed;

/**
 * Each call launches a new RefreshCoroutine on the view model's scope with the IO dispatcher.
 */
public final class ScopeLaunchAction extends LambdaBase implements Function0 {
  public final RefreshViewModel viewModel;

  @Override
  public final Object invoke() {
    RefreshViewModel refreshViewModel = viewModel;
    // Reading this static makes sure RefreshViewModel's class is initialized.
    int flags = RefreshViewModel.flags;
    CoroutineLauncher.launch(Coroutines.viewModelScope(refreshViewModel), IoDispatcher.dispatcher, new RefreshCoroutine(refreshViewModel, null), 2);
    return Unit.INSTANCE;
  }

  public ScopeLaunchAction(RefreshViewModel viewModel) {
    // Arity 0 matches Function0.
    super(0);
    this.viewModel = viewModel;
  }
}
