package unnamed;

import com.just.agentweb.AgentWebUIControllerImplBase;

/** The browser's AgentWeb UI controller; it keeps the default behaviour. */
public class CustomUiController extends AgentWebUIControllerImplBase {
}
