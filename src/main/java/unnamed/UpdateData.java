package unnamed;

/**
 * A named value update sent to IAppService.
 */
public final class UpdateData {
    public final String name;
    public final String value;

    public UpdateData(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
