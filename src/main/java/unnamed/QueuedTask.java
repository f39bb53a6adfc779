package unnamed;

/**
 * An entry of AppSettings.taskQueue (the last-videos queue).
 */
public class QueuedTask {
}
