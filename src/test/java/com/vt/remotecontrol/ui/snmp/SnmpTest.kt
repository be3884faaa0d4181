/*
 * Shared helpers open the SNMP screen (one DOWN, then CENTER, from the launched menu) and pick v2c
 * from the version list. They are top-level so SnmpStartTest uses them too. The tests cover each
 * reason the screen refuses to start the agent, read from the toast or, offline, from the dialog.
 * They also check that the show-password ticks survive leaving and reopening the screen.
 */
package com.vt.remotecontrol.ui.snmp

import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.vt.remotecontrol.Launch
import com.vt.remotecontrol.R
import com.vt.remotecontrol.freePort
import com.vt.remotecontrol.latestToast
import com.vt.remotecontrol.view.InfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.DatagramSocket
import java.net.InetAddress

fun openSnmpScreen(online: Boolean = true) = Launch(online = online).apply {
    press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
    assertEquals("SNMP", text(R.id.tvTitle))
}

/**
 * A short way to reach an InfoView, whose editText and curStr the tests read.
 */
fun Launch.info(id: Int) = view<InfoView>(id)

/** Picks v2c from the version list, as the remote does. */
fun Launch.chooseV2c() {
    info(R.id.infoSnmpVersion).findViewById<View>(R.id.clSecectContainer).performClick()
    host.settle(300)
    // CENTER takes the list entry that has focus when the list opens. The check confirms that this
    // entry is v2c.
    press(KeyEvent.KEYCODE_DPAD_CENTER)
    assertEquals("v2c", info(R.id.infoSnmpVersion).curStr)
}

@RunWith(RobolectricTestRunner::class)
class SnmpTest {

    @Test
    fun v3Refusals() {
        val launch = openSnmpScreen()
        launch.type(R.id.infoPort, freePort(20000..30000).toString())
        // Each call types all three fields, so nothing carries over from an earlier call. Each
        // refusal must leave the agent stopped.
        fun start(id: String, auth: String, privacy: String): String? {
            launch.type(R.id.infoId, id)
            launch.type(R.id.infoAuthPwd, auth)
            launch.type(R.id.infoPrivacyPwd, privacy)
            launch.click(R.id.btnStart)
            assertFalse(SnmpHelper.isAgentRunning())
            return latestToast()
        }
        assertEquals("The ID cannot be empty", start("", "", ""))
        // The field's filter keeps such an ID out of typing; the check still refuses it.
        launch.info(R.id.infoId).editText.filters = arrayOf()
        assertEquals("The ID may only hold letters and digits", start("bad-id", "", ""))
        assertEquals("A privacy password needs an authentication password", start("admin", "", "abc12xyz"))
        // ab1111cd has four equal characters in a row, the case SnmpHelperTest also refuses for
        // the authentication password.
        assertEquals("The privacy password is invalid", start("admin", "abc12xyz", "ab1111cd"))
        // x1234yzw holds four ascending digits. The empty privacy password alone does not cause a
        // refusal here.
        assertEquals("The authentication password is invalid", start("admin", "x1234yzw", ""))
        // No refused start stores an ID.
        assertNull(SnmpHelper.getSnmpId())
    }

    @Test
    fun otherRefusals() {
        val launch = openSnmpScreen()
        fun start(port: String): String? {
            launch.type(R.id.infoPort, port)
            launch.type(R.id.infoId, "admin")
            launch.click(R.id.btnStart)
            assertFalse(SnmpHelper.isAgentRunning())
            return latestToast()
        }
        // 1023 is one below the lowest allowed port.
        assertEquals("The port must be between 1024 and 65535", start("1023"))
        // An open UDP socket on loopback makes its port busy. `use` closes it before the lock
        // case, which takes a fresh port so that only the lock can cause the refusal.
        DatagramSocket(freePort(20000..30000), InetAddress.getLoopbackAddress()).use {
            assertEquals("The port is in use", start(it.localPort.toString()))
        }
        Settings.Global.putInt(launch.app.contentResolver, SnmpHelper.KEY_SNMP_LOCK_STATUS, 1)
        assertEquals("SNMP is locked", start(freePort(20000..30000).toString()))

        // With the lock cleared, the offline launch can only be refused for the missing IP
        // address, and that refusal comes as a dialog.
        Settings.Global.putInt(launch.app.contentResolver, SnmpHelper.KEY_SNMP_LOCK_STATUS, 0)
        val offline = openSnmpScreen(online = false)
        offline.click(R.id.btnStart)
        assertEquals("No IP address. Please check the network.",
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun showPasswordTicksAreRemembered() {
        val launch = openSnmpScreen()
        launch.view<AppCompatCheckBox>(R.id.authShowPwd).performClick()
        // Ticking the authentication box unmasks only that field. The privacy field stays masked.
        assertFalse(launch.info(R.id.infoAuthPwd).editText.transformationMethod is PasswordTransformationMethod)
        assertTrue(launch.info(R.id.infoPrivacyPwd).editText.transformationMethod is PasswordTransformationMethod)
        launch.press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // After the screen is reopened, both ticks and the authentication field's plain display
        // are as they were left.
        assertTrue(launch.view<AppCompatCheckBox>(R.id.authShowPwd).isChecked)
        assertFalse(launch.view<AppCompatCheckBox>(R.id.privacyShowPwd).isChecked)
        assertFalse(launch.info(R.id.infoAuthPwd).editText.transformationMethod is PasswordTransformationMethod)
    }
}
