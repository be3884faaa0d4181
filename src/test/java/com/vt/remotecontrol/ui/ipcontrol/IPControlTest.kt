/*
 * Drives the IP Control screen, which is offered only on a window product, through start, stop and
 * each refusal. openScreen launches with the window-product property, opens the focused row and
 * checks its title. Each test then types a port, clicks the start button and checks the host's IP
 * Control state, the toasts, the dialogs and the stored port.
 */
package com.vt.remotecontrol.ui.ipcontrol

import android.provider.Settings
import android.view.KeyEvent
import com.vt.remotecontrol.Launch
import com.vt.remotecontrol.R
import com.vt.remotecontrol.freePort
import com.vt.remotecontrol.latestToast
import com.vt.remotecontrol.util.DataUtils
import com.vt.remotecontrol.view.InfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class IPControlTest {

    private fun openScreen(online: Boolean = true) = Launch(DataUtils.WINDOW_PRODUCT to "1", online = online).apply {
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("IP Control", text(R.id.tvTitle))
    }

    @Test
    fun startListensAndStop() {
        val launch = openScreen()
        // The port field starts at 8088 here.
        assertEquals("8088", launch.view<InfoView>(R.id.infoPort).curStr)
        val port = freePort(5000..12000)
        launch.type(R.id.infoPort, port.toString())
        launch.click(R.id.btnStart)

        assertTrue(launch.host.ipControl.isWorking)
        // Connecting to the port over loopback proves something listens there; without a listener
        // the constructor throws and the test fails.
        Socket(InetAddress.getLoopbackAddress(), port).close()
        assertEquals("Stop", launch.text(R.id.tvStart))
        // While the service runs the port field is disabled, and stopping enables it again.
        assertFalse(launch.view<InfoView>(R.id.infoPort).editText.isEnabled)
        // The port is stored in system settings under ip_control_port, not in global settings.
        assertEquals(port, Settings.System.getInt(launch.app.contentResolver, "ip_control_port"))

        launch.click(R.id.btnStart)
        assertFalse(launch.host.ipControl.isWorking)
        assertEquals("Start", launch.text(R.id.tvStart))
        assertTrue(launch.view<InfoView>(R.id.infoPort).editText.isEnabled)
    }

    @Test
    fun startRefusals() {
        val launch = openScreen()
        fun start(port: String): String? {
            launch.type(R.id.infoPort, port)
            launch.click(R.id.btnStart)
            assertFalse(launch.host.ipControl.isWorking)
            return latestToast()
        }
        // Accepted ports run from 5000 to 12000 inclusive; 4999 and 12001 are the nearest values
        // outside that range.
        assertEquals("The port cannot be less than 5000", start("4999"))
        assertEquals("The port cannot be more than 12000", start("12001"))
        // The socket holds the port until use closes it, so the start finds the port in use.
        ServerSocket(freePort(5000..12000), 50, InetAddress.getLoopbackAddress()).use {
            assertEquals("The port is in use", start(it.localPort.toString()))
        }
        // Setting the global lock to 1 refuses even a free port within the range.
        Settings.Global.putInt(launch.app.contentResolver, "authority_signage_lock_ip_control", 1)
        assertEquals("IP Control is locked", start(freePort(5000..12000).toString()))
    }

    @Test
    fun offlineStartShowsTheNoIpDialog() {
        // Offline, the start shows the no-IP dialog instead of a toast.
        val launch = openScreen(online = false)
        launch.click(R.id.btnStart)
        assertFalse(launch.host.ipControl.isWorking)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("No IP address. Please check the network.",
            dialog.findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
    }
}
