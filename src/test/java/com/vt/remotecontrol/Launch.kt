/*
 * Starts MainActivity for a test inside a ServiceHost after applying system-property overrides,
 * and offers short helpers to press keys, find views, type and click. The order in init matters:
 * properties are set before the host and activity are built, so code that reads them at start-up
 * sees the overrides.
 */
package com.vt.remotecontrol

import android.content.Intent
import android.widget.TextView
import com.vt.remotecontrol.host.Remote
import com.vt.remotecontrol.host.ServiceHost
import com.vt.remotecontrol.util.PortChecker
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast

/** MainActivity as the program starts it here: with the host's part from stubs/ in place. */
class Launch(vararg properties: Pair<String, String>, intent: Intent? = null, online: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()!!
    val host: ServiceHost
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val remote: Remote

    init {
        properties.forEach { (key, value) -> ShadowSystemProperties.override(key, value) }
        host = ServiceHost(app)
        // The network is cut before launch, so the activity starts offline.
        if (!online) host.setNetwork(false)
        controller = host.launch(intent)
        remote = Remote(activity)
    }

    /**
     * Each key is followed by host.settle(300), so focus moves and screen changes finish before
     * the next key.
     */
    fun press(vararg codes: Int) = codes.forEach { remote.press(it); host.settle(300) }

    fun <T : android.view.View> view(id: Int): T = remote.topRoot().findViewById(id)

    fun text(id: Int): String = view<TextView>(id).text.toString()

    /** Types into the field of an InfoView. */
    fun type(infoViewId: Int, text: String) =
        view<com.vt.remotecontrol.view.InfoView>(infoViewId).editText.setText(text)

    fun click(id: Int) {
        view<android.view.View>(id).performClick()
        host.settle()
    }
}

/**
 * Reads the text of the toast's R.id.toast_view and gives null when no toast has been shown.
 */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_view)?.text?.toString()

/** A port in range that nothing on this machine holds. */
fun freePort(range: IntRange): Int =
    range.shuffled().first { PortChecker.getPortStatus(it) == PortChecker.PORT_AVAILABLE }
