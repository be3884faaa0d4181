/*
 * Robolectric tests of the RESTful API screen. Each test opens the screen, picks normal
 * authentication from the selection list, types a password and clicks Start. The first test then
 * checks the service's running flag, the toast, the button label and what Start wrote to
 * Settings.Global. The second test checks the refusals: an empty password, the authority lock, and
 * a launch without network, which answers with a dialog rather than a toast.
 */
package com.vt.remotecontrol.ui.restfulapi

import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import com.vt.remotecontrol.Launch
import com.vt.remotecontrol.R
import com.vt.remotecontrol.RemoteControlReceiver
import com.vt.remotecontrol.latestToast
import com.vt.remotecontrol.view.InfoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RestFulApiTest {

    /**
     * A single CENTER press on the launched menu opens this screen. The title check makes sure the
     * right screen is up before any test goes on.
     */
    private fun openScreen(online: Boolean = true) = Launch(online = online).apply {
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("RESTful API", text(R.id.tvTitle))
    }

    /** Picks normal authentication from the list, as the remote does. */
    private fun Launch.chooseNormal() {
        view<InfoView>(R.id.infoAuth).findViewById<View>(R.id.clSecectContainer).performClick()
        // Letting the looper run for 300 ms gives the list time to open before the keys are sent
        // to it. DOWN then CENTER picks the entry that the later checks read as Normal.
        host.settle(300)
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test
    fun normalAuthenticationStartAndStop() {
        val launch = openScreen()
        assertEquals(View.VISIBLE, launch.view<View>(R.id.tvTip).visibility)
        assertEquals(View.GONE, launch.view<View>(R.id.infoPassword).visibility)
        launch.chooseNormal()
        assertEquals(View.GONE, launch.view<View>(R.id.tvTip).visibility)
        launch.type(R.id.infoPassword, "secret1")
        launch.click(R.id.btnStart)

        assertTrue(launch.host.restfulApi.isRunning)
        assertEquals("The RESTful API service has started", latestToast())
        assertEquals("Stop", launch.text(R.id.tvStart))
        val resolver = launch.app.contentResolver
        // Normal is stored as auth type 1, and the password is stored exactly as typed.
        assertEquals(1, Settings.Global.getInt(resolver, RestFulApiFragment.AUTH_TYPE))
        assertEquals("secret1", Settings.Global.getString(resolver, RestFulApiFragment.AUTH_PASSWORD))

        launch.click(R.id.btnStart)
        assertFalse(launch.host.restfulApi.isRunning)
        assertEquals("Start", launch.text(R.id.tvStart))

        // The stored choice is shown again.
        launch.press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // Stopping the service does not clear these stored values.
        assertEquals("Normal", launch.view<InfoView>(R.id.infoAuth).curStr)
        assertEquals("secret1", launch.view<InfoView>(R.id.infoPassword).curStr)
    }

    @Test
    fun startRefusals() {
        val launch = openScreen()
        launch.chooseNormal()
        launch.click(R.id.btnStart)
        assertEquals("Please fill in the required fields", latestToast())

        Settings.Global.putInt(launch.app.contentResolver, RemoteControlReceiver.RESTFUL_API_AUTHORITY_LOCK, 1)
        // The password is still empty, yet the lock message comes out. So the lock is checked
        // before the required fields.
        launch.click(R.id.btnStart)
        assertEquals("The RESTful API is locked", latestToast())
        assertFalse(launch.host.restfulApi.isRunning)

        // The lock is cleared again because Settings.Global keeps its values across screens in a
        // test. The offline screen can then be refused only for the missing IP address.
        Settings.Global.putInt(launch.app.contentResolver, RemoteControlReceiver.RESTFUL_API_AUTHORITY_LOCK, 0)
        val offline = openScreen(online = false)
        offline.click(R.id.btnStart)
        assertEquals("No IP address. Please check the network.",
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
        assertFalse(offline.host.restfulApi.isRunning)
    }
}
