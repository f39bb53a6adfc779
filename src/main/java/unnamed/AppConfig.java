package unnamed;

/**
 * Remote app configuration; AppSettings.appConfig holds the one in use.
 */
public class AppConfig {
}
