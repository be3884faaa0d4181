/*
 * Robolectric tests of the app's custom views and input filters. They cover TvToast repeating
 * itself over a long duration, InfoView's selection list taking new data, ItemMenuView built from
 * XML attributes, and the numeric and alphanumeric filters. Most tests use Launch only for an
 * activity context. The list test also drives the remote to open the screen that holds the list.
 */
package com.vt.remotecontrol.view

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.vt.remotecontrol.Launch
import com.vt.remotecontrol.R
import com.vt.remotecontrol.ui.snmp.AlphaNumericInputFilter
import com.vt.remotecontrol.ui.snmp.NumericInputFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewsTest {

    @Test
    fun toastDurationInMilliseconds() {
        val launch = Launch()
        val toast = TvToast.getTvToast(launch.activity)
        toast.setToastText("Saved")
        toast.duration = 8000
        toast.show()
        val looper = shadowOf(Looper.getMainLooper())
        // 8000 / 3500 + 1 is 3 in integer division. With a show every 2 s (at 0, 2000 and 4000
        // ms), all three have appeared by 4100 ms and the toast is not yet cancelled.
        looper.idleFor(Duration.ofMillis(4100))
        assertEquals("shown again every 2 s, 8000 / 3500 + 1 times", 3, ShadowToast.shownToastCount())
        assertFalse(shadowOf(toast).isCancelled)
        // At 8100 ms there has been no fourth show, and the toast is cancelled once the set
        // duration has passed.
        looper.idleFor(Duration.ofMillis(4000))
        assertEquals(3, ShadowToast.shownToastCount())
        assertTrue(shadowOf(toast).isCancelled)

        val again = TvToast.getTvToast(launch.activity)
        again.setToastText("Saved")
        again.duration = 8000
        again.show()
        looper.idleFor(Duration.ofMillis(4100))
        // A new toast from getTvToast shows three more times, so the total is 6. The ended first
        // sequence does not hold the second one back.
        assertEquals("a second sequence shows as often", 6, ShadowToast.shownToastCount())
    }

    @Test
    fun selectListTakesNewData() {
        val launch = Launch()
        launch.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val info = launch.view<InfoView>(R.id.infoAuth)
        val select = info.findViewById<View>(R.id.clSecectContainer)
        select.performClick()
        // The list is opened and dismissed once before setData. The second open must therefore
        // reflect the data given afterwards.
        launch.remote.popup()!!.dismiss()
        info.setData(mutableListOf("A", "B", "C"), "A")
        select.performClick()
        launch.host.settle()
        assertEquals(3, launch.view<RecyclerView>(R.id.rvPop).adapter!!.itemCount)
        // Starting from A, two DOWN presses and CENTER land on C.
        launch.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("C", info.curStr)
    }

    @Test
    fun itemMenuView() {
        val launch = Launch()
        // The custom attributes are fed in as if they came from XML. menu_show set to false hides
        // the arrow.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.menu_title, "Network")
            .addAttribute(R.attr.menu_show, "false")
            .build()
        val item = ItemMenuView(launch.activity, attrs)
        var clicked: View? = null
        // The callback receives the clicked view, which the test expects to be the root layout.
        item.setOnItemCallBack { clicked = it }
        assertEquals("Network", item.getTitleView().text)
        assertEquals(View.GONE, item.findViewById<View>(R.id.ivArrow).visibility)
        item.getRootLayout().performClick()
        assertEquals(item.getRootLayout(), clicked)
    }

    @Test
    fun inputFilters() {
        val launch = Launch()
        val field = EditText(launch.activity)
        field.filters = arrayOf(NumericInputFilter())
        // Every non-digit is dropped, so 80a8-8 becomes 8088.
        field.setText("80a8-8")
        assertEquals("8088", field.text.toString())
        field.filters = arrayOf(AlphaNumericInputFilter())
        // The underscore and the space are dropped, leaving abc12345678901 (14 characters). The
        // no-argument filter cuts this to 12: abc123456789.
        field.setText("ab_c1 2345678901")
        assertEquals("abc123456789", field.text.toString())
        field.filters = arrayOf(AlphaNumericInputFilter(4))
        field.setText("ab")
        // The limit also applies to appended text. ab plus c-de keeps only c and d.
        field.text.append("c-de")
        assertEquals("abcd", field.text.toString())
    }
}
