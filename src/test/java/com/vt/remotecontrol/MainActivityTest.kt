/*
 * Exercises MainActivity's responses to the network, to panel broadcasts and to splicing-screen
 * layout. Starting the RESTful API service directly through the host is what makes the
 * network-loss dialog appear; the tests time that dialog with the main looper and drive its
 * buttons with keys. Other tests send the panel-event broadcast with different masks, or launch
 * with splicing properties and intent extras, and check the container's margins.
 */
package com.vt.remotecontrol

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.FrameLayout
import com.vt.remotecontrol.constant.Constant
import com.vt.remotecontrol.util.NetUtils
import com.vt.remotecontrol.view.InfoItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Starts the service by its component name, as the fragment does, and pumps the host so it is
     * running before the test continues.
     */
    private fun Launch.startRestfulApi() {
        app.startService(Intent().setComponent(
            ComponentName(RemoteControlReceiver.RESTFUL_API_PACKAGE, RemoteControlReceiver.RESTFUL_API_SERVICE)))
        host.pump()
    }

    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<android.widget.TextView>(R.id.tv_content)?.text?.toString()

    @Test
    fun networkLossWhileAServiceRuns() {
        val launch = Launch()
        launch.startRestfulApi()
        // The IP text is overwritten so the later check proves the activity refreshed it after the
        // network was lost.
        launch.view<InfoItemView>(R.id.infoIp).setContent("stale")
        launch.host.setNetwork(false)
        // The dialog must not appear within 200 ms of the loss but must have appeared by 300 ms,
        // which bounds its delay between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNull(dialogMessage())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("The network is disconnected. Please check the network settings.", dialogMessage())
        assertEquals(NetUtils.getLocalInetAddress()?.hostAddress ?: "0.0.0.0",
            launch.activity.findViewById<android.widget.TextView>(R.id.infoContent).text)

        // Reconnecting closes the dialog without any key press.
        launch.host.setNetwork(true)
        launch.host.settle(500)
        assertNull(dialogMessage())
    }

    @Test
    fun networkDialogButtons() {
        // The activity is stopped and started again while the service runs and the network is
        // down, after which the dialog is expected.
        val running = Launch(online = false).apply { startRestfulApi() }
        running.controller.stop().start()
        running.host.settle(300)
        // The first key gives the focus to Cancel.
        running.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        val settings = shadowOf(running.app).nextStartedActivity
        assertTrue(settings.action!!.endsWith(".action.TV_SETTINGS"))
        // Only two things are checked: the action ends in .action.TV_SETTINGS, and the extra id
        // equals 205.
        assertEquals(205, settings.getIntExtra("id", 0))
        assertNull(dialogMessage())

        // Toggling the network on and off raises the dialog again; down then centre presses the
        // other button, which closes the dialog without starting any activity.
        running.host.setNetwork(true)
        running.host.setNetwork(false)
        running.host.settle(500)
        running.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertNull(dialogMessage())
        assertNull(shadowOf(running.app).nextStartedActivity)
    }

    @Test
    fun offlineStart() {
        Launch(online = false)
        // With no service running, an offline start shows no dialog.
        assertNull("no service runs", dialogMessage())
    }

    @Test
    fun panelEvent() {
        val launch = Launch()
        fun send(mask: Int?) {
            launch.app.sendBroadcast(Intent(MainActivity.ACTION_PANEL_EVENT).apply {
                mask?.let { putExtra(MainActivity.EXTRA_PANEL_ID_MASK, it) }
            })
            launch.host.settle(100)
        }
        // A broadcast without the mask extra and one with mask 1 both leave the activity open;
        // only mask 0 finishes it.
        send(null)
        send(1)
        assertFalse(launch.activity.isFinishing)
        send(0)
        assertTrue(launch.activity.isFinishing)
    }

    @Test
    fun splicingScreen() {
        // With splicing on but no index extras, the left margin stays 0.
        val noIndex = Launch("ro.his.microLED.SPLICING_SCREEN" to "1")
        assertEquals(0, (noIndex.view<android.view.View>(R.id.clContainer).layoutParams as FrameLayout.LayoutParams).leftMargin)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("horizontal_index", 4).putExtra("screen_pos_index", 6)
        // With horizontal_index 4, screen_pos_index 6 and a 768x432 box, the expected margins are
        // one box width and one box height.
        val launch = Launch(
            "ro.his.microLED.SPLICING_SCREEN" to "1", "ro.his.microLED.box_pixel_num" to "768x432", intent = intent
        )
        val params = launch.view<android.view.View>(R.id.clContainer).layoutParams as FrameLayout.LayoutParams
        assertEquals(768, params.leftMargin)
        assertEquals(432, params.topMargin)
        // The same offsets are also kept in Constant.xPos and Constant.yPos.
        assertEquals(768, Constant.xPos)
        assertEquals(432, Constant.yPos)
    }
}
