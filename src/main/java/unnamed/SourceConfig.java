package unnamed;

/**
 * The source configuration in use (AppSettings.sourceConfig).
 */
public class SourceConfig {
}
