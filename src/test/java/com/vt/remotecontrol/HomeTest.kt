/*
 * Checks the home list through the Launch harness: which rows show, which row has focus, what the
 * left panel shows, and how D-pad keys open and leave screens. System properties passed to Launch
 * switch on the window-product and SNMP-hiding variants. One test runs under a right-to-left
 * Arabic locale to check that the left and right keys swap roles.
 */
package com.vt.remotecontrol

import android.view.KeyEvent
import android.view.View
import com.vt.remotecontrol.util.DataUtils
import com.vt.remotecontrol.util.NetUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun startShowsTheListAndOpensAScreen() {
        val launch = Launch()
        assertEquals(View.GONE, launch.view<View>(R.id.item_ipcontrol).visibility)
        assertTrue(launch.view<View>(R.id.item_restful_api).isFocused)
        assertEquals(View.VISIBLE, launch.view<View>(R.id.item_snmp).visibility)
        val ip = NetUtils.getLocalInetAddress()?.hostAddress ?: "0.0.0.0"
        assertEquals(ip, launch.text(R.id.infoContent))
        assertEquals("IP Address", launch.text(R.id.infoName))

        // From the focused RESTful API row, down moves to SNMP and centre opens it.
        launch.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("SNMP", launch.text(R.id.tvTitle))
        launch.view<View>(R.id.ivBack).performClick()
        launch.host.settle()
        assertEquals(View.VISIBLE, launch.view<View>(R.id.item_snmp).visibility)
    }

    @Test
    fun windowProductShowsIpControl() {
        val launch = Launch(DataUtils.WINDOW_PRODUCT to "1")
        assertTrue(launch.view<View>(R.id.item_ipcontrol).isFocused)
        launch.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("IP Control", launch.text(R.id.tvTitle))
    }

    @Test
    fun snmpRowHides() {
        assertEquals(View.GONE, Launch("persist.vt.snmp.hide" to "1").view<View>(R.id.item_snmp).visibility)
        // Either property hides the row on its own.
        assertEquals(View.GONE, Launch("ro.vt.snmp.hise" to "1").view<View>(R.id.item_snmp).visibility)
    }

    @Test
    fun backClosesTheApp() {
        val launch = Launch()
        launch.press(KeyEvent.KEYCODE_BACK)
        assertTrue(launch.activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "+ar-ldrtl")
    fun rightToLeftKeys() {
        val launch = Launch()
        assertEquals(View.LAYOUT_DIRECTION_RTL, launch.activity.resources.configuration.layoutDirection)
        // Under right-to-left, left keeps focus on the first row and does not close the app, and
        // right then opens that row.
        launch.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(launch.view<View>(R.id.item_restful_api).isFocused)
        assertFalse(launch.activity.isFinishing)
        launch.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("RESTful API", launch.text(R.id.tvTitle))
    }
}
