package unnamed;

/**
 * A named value update sent to IAppService.
 */
public final class UpdateData {
}
