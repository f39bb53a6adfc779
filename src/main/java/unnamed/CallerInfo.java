package unnamed;

/**
 * Who calls IAppService.
 */
public final class CallerInfo {
}
