// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb): only its OpenOtherPageWays setting is used.
package com.just.agentweb;

public final class DefaultWebClient {

    /** How links for other apps are opened; ASK asks the user first. */
    public enum OpenOtherPageWays { ASK }
}
