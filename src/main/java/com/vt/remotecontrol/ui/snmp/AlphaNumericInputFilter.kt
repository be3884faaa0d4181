package com.vt.remotecontrol.ui.snmp

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only ASCII letters and digits through, up to maxLength characters in the field. The
 * default of 12 is the longest password that SnmpFragment accepts.
 */
class AlphaNumericInputFilter(private val maxLength: Int = 12) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val kept = source.subSequence(start, end)
            .filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }
        // Room is maxLength minus what stays of dest after dstart..dend is replaced. Example: 12,
        // with 10 chars and 2 selected, leaves room for 4.
        val room = (maxLength - (dest.length - (dend - dstart))).coerceAtLeast(0)
        val result = if (kept.length > room) kept.subSequence(0, room) else kept
        // null keeps the source as typed when nothing was dropped.
        return if (result.length == end - start) null else result
    }
}
