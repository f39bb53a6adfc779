/*
 * BaseHandler bound to Scheduler's default instance; both constructors pass that same scheduler.
 */
package unnamed;

public final class DefaultMessageHandler extends BaseHandler implements MessageSink {

    public DefaultMessageHandler(AppContextHolder holder) {
        super(Scheduler.defaultInstance());
    }

    public DefaultMessageHandler() {
        super(Scheduler.defaultInstance());
    }
}
