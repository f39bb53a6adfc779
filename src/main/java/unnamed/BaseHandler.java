package unnamed;

/**
 * Handles messages on the scheduler it is given.
 */
public class BaseHandler {
    public final Scheduler scheduler;

    public BaseHandler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
