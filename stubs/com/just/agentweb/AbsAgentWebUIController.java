// Stand-in for AgentWeb's AbsAgentWebUIController (com.just.agentweb): the type of a browser UI controller.
package com.just.agentweb;

public abstract class AbsAgentWebUIController {
}
