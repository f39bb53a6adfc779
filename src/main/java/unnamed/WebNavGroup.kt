package unnamed

/** One group of the web navigation tab: its name and its links in order. */
data class WebNavGroup(val name: String, val items: MutableList<MateWebNavDb>)

/** The ad slot row of the web navigation tab. */
class WebNavPlaceholder

/** Posted when the navigation table has been refreshed; the tab reloads its list. */
class WebNavUpdateEvent
