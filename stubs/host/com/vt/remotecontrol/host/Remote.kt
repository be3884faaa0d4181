/*
 * Stand-in for the TV's remote control and the input stage of Android's window manager, which
 * Robolectric does not run: it sends key presses to the top window (a popup list, a dialog or
 * the activity) and moves the D-pad focus when no view takes the key.
 */
package com.vt.remotecontrol.host

import android.app.Activity
import android.app.Dialog
import android.os.SystemClock
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class Remote(private val activity: Activity) {

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun popup(): PopupWindow? =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }

    fun topRoot(): View =
        popup()?.contentView?.rootView ?: dialog()?.window?.decorView ?: activity.window.decorView

    /** A key press, down and up, to the top window. */
    fun press(code: Int) {
        val root = topRoot()
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> 0
        }
        // A window in touch mode leaves it on a key, and a D-pad key then only gives the focus.
        if (root.isInTouchMode && root.findFocus() == null) {
            root.requestFocusFromTouch()
            if (direction != 0) return
        }
        val time = SystemClock.uptimeMillis()
        val down = KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0)
        val handled = dispatch(root, down)
        if (!handled && direction != 0) {
            val focused = root.findFocus()
            if (focused == null) {
                root.restoreDefaultFocus()
            } else {
                FocusFinder.getInstance().findNextFocus(root as ViewGroup, focused, direction)?.requestFocus(direction)
            }
        }
        dispatch(root, KeyEvent.changeAction(down, KeyEvent.ACTION_UP))
    }

    private fun dispatch(root: View, event: KeyEvent): Boolean {
        val dialog = dialog()
        return when {
            root === activity.window.decorView -> activity.dispatchKeyEvent(event)
            dialog != null && root === dialog.window?.decorView -> dialog.dispatchKeyEvent(event)
            else -> root.dispatchKeyEvent(event)
        }
    }
}
