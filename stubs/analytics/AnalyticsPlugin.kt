// Stands in for the third-party analytics SDK plugins: keeps every event it receives instead of uploading it.
package analytics

import unnamed.EventReporter

class AnalyticsPlugin : EventReporter {
    val events: MutableList<Pair<String, Map<String, String>>> = java.util.Collections.synchronizedList(ArrayList())

    override fun report(event: String, params: HashMap<String, String>) {
        events.add(event to HashMap(params))
    }
}
