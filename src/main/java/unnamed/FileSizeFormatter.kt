/*
 * Divides by 1024 until the value drops below 1024 or reaches GB, then prints one decimal.
 */
package unnamed

import java.util.Locale

/** Formats a byte count for display, e.g. 1536 -> "1.5 KB". */
object FileSizeFormatter {
    fun format(size: Long): String {
        if (size < 1024) return "$size B"
        var value = size.toDouble()
        var unit = 0
        // Capped at GB, so 2 TiB prints as "2048.0 GB".
        while (value >= 1024 && unit < 3) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, arrayOf("B", "KB", "MB", "GB")[unit])
    }
}
