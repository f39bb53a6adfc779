/*
 * Holds an image and a URL, both nullable.
 */
package unnamed

data class Pendant(val image: String?, val url: String?)
