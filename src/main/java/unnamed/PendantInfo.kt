/*
 * Wraps one Pendant in a data class, so equality compares that value.
 */
package unnamed

data class PendantInfo(val `2`: Pendant)
