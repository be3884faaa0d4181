/*
 * Keeps only the digits of each edit. Returning null, when nothing was removed, accepts the input
 * as typed; otherwise only its digits are inserted, so "a1b2" becomes "12".
 */
package com.vt.remotecontrol.ui.snmp

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only the digits of the input through.
 */
class NumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val kept = source.subSequence(start, end).filter { it in '0'..'9' }
        return if (kept.length == end - start) null else kept
    }
}
