package unnamed;

/**
 * An entry of AppSettings.jobStack.
 */
public class Job {
}
