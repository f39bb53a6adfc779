/*
 * Wraps a single FormatData value; toString prints it under the label SData.
 */
package unnamed

data class FormatDataHolder(
    val formatData: FormatData
) {
    override fun toString(): String {
        return "SData(formatData=$formatData)"
    }
}
