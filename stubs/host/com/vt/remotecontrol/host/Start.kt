/*
 * The start of the app here, where Robolectric is the host: it launches MainActivity with the
 * stand-ins of stubs/ in place, then reads remote-control keys and commands from standard input
 * and prints each screen as text, with a screenshot in target/. README.md gives the command.
 * It is not named *Test, so that `mvn test` does not run it.
 */
package com.vt.remotecontrol.host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.vt.remotecontrol.MainActivity
import com.vt.remotecontrol.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private lateinit var host: ServiceHost
    private lateinit var activity: MainActivity
    private lateinit var remote: Remote
    private var toastsSeen = 0
    private var shot = 0

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MainActivity::class.java)
        for (name in System.getProperties().stringPropertyNames().sorted()) {
            val value = System.getProperty(name)
            when {
                name.startsWith("ro.") || name.startsWith("persist.") -> ShadowSystemProperties.override(name, value)
                name.startsWith("extra.") -> intent.putExtra(name.removePrefix("extra."), value.toInt())
            }
        }
        host = ServiceHost(app)
        val controller = host.launch(intent)
        activity = controller.get()
        remote = Remote(activity)
        printScreen("start")
        val input = System.`in`.bufferedReader()
        while (!activity.isFinishing) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            if (line == "quit") break
            println("> $line")
            handle(line)
            host.settle()
            printScreen(line)
        }
        if (activity.isFinishing) println("The app has closed.")
        controller.pause().stop().destroy()
    }

    private fun handle(line: String) {
        val words = line.split(Regex("\\s+"))
        when (words[0]) {
            "UP" -> remote.press(KeyEvent.KEYCODE_DPAD_UP)
            "DOWN" -> remote.press(KeyEvent.KEYCODE_DPAD_DOWN)
            "LEFT" -> remote.press(KeyEvent.KEYCODE_DPAD_LEFT)
            "RIGHT" -> remote.press(KeyEvent.KEYCODE_DPAD_RIGHT)
            "CENTER" -> remote.press(KeyEvent.KEYCODE_DPAD_CENTER)
            "BACK" -> remote.press(KeyEvent.KEYCODE_BACK)
            "type" -> (remote.topRoot().findFocus() as? EditText)?.setText(line.substringAfter(' ', ""))
                ?: println("No text field has focus.")
            "network" -> host.setNetwork(words.getOrNull(1) != "off")
            "broadcast" -> activity.sendBroadcast(Intent(words.getOrNull(1)).apply {
                for (extra in words.drop(2)) {
                    val (name, value) = extra.split('=', limit = 2) + ""
                    value.toIntOrNull()?.let { putExtra(name, it) } ?: putExtra(name, value)
                }
            })
            else -> println("Unknown: $line (UP, DOWN, LEFT, RIGHT, CENTER, BACK, type TEXT, network on|off, broadcast ACTION [name=value ...], quit)")
        }
    }


    private fun printScreen(title: String) {
        println("==== $title")
        if (activity.isFinishing) return
        printTexts(activity.window.decorView, "  ")
        remote.dialog()?.let { println("  [dialog]"); printTexts(it.window!!.decorView, "    ") }
        remote.popup()?.let { println("  [list]"); printTexts(it.contentView.rootView, "    ") }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            val text = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_view)?.text
            println("  [toast] $text")
        }
        while (true) {
            val started = shadowOf(activity.application).nextStartedActivity ?: break
            val extras = started.extras?.let { e -> e.keySet().sorted().joinToString("") { " $it=${e.get(it)}" } }
            println("  [started] ${started.action}${extras ?: ""}")
        }
        println("  focus: " + describe(remote.topRoot().findFocus()))
        screenshot()
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val mark = if (view.isFocused) "* " else ""
        when (view) {
            is CompoundButton -> println("$indent$mark[${if (view.isChecked) "x" else " "}] ${view.text}")
            is EditText -> println("$indent$mark[${view.text}${if (view.text.isEmpty()) view.hint ?: "" else ""}]" +
                    if (view.isEnabled) "" else " (disabled)")
            is TextView -> if (view.text.isNotEmpty()) println("$indent$mark${view.text}")
            is ViewGroup -> {
                if (mark.isNotEmpty()) println("$indent* (${describe(view)})")
                for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
            }
        }
    }

    private fun describe(view: View?): String = when {
        view == null -> "none"
        view.id == View.NO_ID -> view.javaClass.simpleName
        else -> view.resources.getResourceEntryName(view.id)
    }

    private fun screenshot() {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        remote.dialog()?.window?.decorView?.let { drawCentered(canvas, it, bitmap) }
        remote.popup()?.contentView?.rootView?.let { drawCentered(canvas, it, bitmap) }
        val file = File("target/screen-%02d.png".format(shot++))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }

    private fun drawCentered(canvas: Canvas, view: View, bitmap: Bitmap) {
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        canvas.save()
        // Dialog and list windows are drawn centered over the activity in the screenshot. On
        // Android, a PopupWindow appears where it is shown, for example at its anchor, so a list
        // may sit elsewhere on the real display.
        canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
