/*
 * Unit tests of SnmpHelper's validity checks. Each assertion message names the case it probes.
 */
package com.vt.remotecontrol.ui.snmp

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnmpHelperTest {

    @Test
    fun authPasswordRules() {
        assertTrue(SnmpHelper.isAuthPasswordValid("abc12xyz"))
        assertTrue("8 characters", SnmpHelper.isAuthPasswordValid("abcd1357"))
        // The 7/8 and 12/13 cases pin the length bounds at 8 to 12 characters, inclusive.
        assertFalse("7 characters", SnmpHelper.isAuthPasswordValid("abc12xy"))
        assertFalse("13 characters", SnmpHelper.isAuthPasswordValid("abc12xyzabc12"))
        assertTrue("12 characters", SnmpHelper.isAuthPasswordValid("abc12xyzabc1"))
        assertFalse("not alphanumeric", SnmpHelper.isAuthPasswordValid("abc_12xyz"))
        assertFalse("four equal in a row", SnmpHelper.isAuthPasswordValid("ab1111cd"))
        assertTrue("three equal in a row", SnmpHelper.isAuthPasswordValid("ab111cde"))
        assertFalse("four ascending digits", SnmpHelper.isAuthPasswordValid("x1234yzw"))
        // Only a run that steps up by one counts, and 9 to 0 is not such a step. Descending runs
        // pass.
        assertTrue("7890 does not ascend", SnmpHelper.isAuthPasswordValid("ab7890cd"))
        assertTrue("descending digits", SnmpHelper.isAuthPasswordValid("ab4321cd"))
    }

    @Test
    fun alphaNumericRules() {
        // The arguments are the text, then the minimum and maximum length.
        assertTrue(SnmpHelper.isValidAlphaNumeric("public", 1, 32))
        assertTrue(SnmpHelper.isValidAlphaNumeric("a".repeat(32), 1, 32))
        assertFalse(SnmpHelper.isValidAlphaNumeric("a".repeat(33), 1, 32))
        assertFalse(SnmpHelper.isValidAlphaNumeric("pub lic", 1, 32))
        // Empty text is refused even with a minimum of 0.
        assertFalse(SnmpHelper.isValidAlphaNumeric("", 0, 32))
    }
}
