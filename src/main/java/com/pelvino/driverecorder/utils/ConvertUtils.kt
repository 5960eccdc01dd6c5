/*
 * Formats a byte count with the given number of decimals in B, KB, MB or GB using powers of 1024;
 * the default locale decides the decimal separator.
 */
package com.pelvino.driverecorder.utils

object ConvertUtils {

    fun byte2FitMemorySize(byteSize: Long, precision: Int): String {
        if (precision < 0) {
            throw IllegalArgumentException("precision shouldn't be less than zero!")
        }

        return when {
            byteSize < 0 -> {
                "0MB"
            }

            byteSize < 1024 -> {
                String.format("%." + precision + "fB", byteSize.toDouble())
            }
            byteSize < 1048576 -> {
                // Example: 1536 bytes with precision 1 gives 1536 / 1024 = 1.5, so "1.5KB".
                String.format("%." + precision + "fKB", byteSize.toDouble() / 1024)
            }
            byteSize < 1073741824 -> {
                String.format("%." + precision + "fMB", byteSize.toDouble() / 1048576)
            }
            else -> {
                String.format("%." + precision + "fGB", byteSize.toDouble() / 1073741824)
            }
        }
    }
}
