// Stand-in for AgentWeb's AgentWebUIControllerImplBase (com.just.agentweb): the default UI controller.
package com.just.agentweb;

public class AgentWebUIControllerImplBase extends AbsAgentWebUIController {
}
