/*
 * One quality label paired with its URL; either may be null.
 */
package unnamed

data class FormatData(val quality: String?, val url: String?)
