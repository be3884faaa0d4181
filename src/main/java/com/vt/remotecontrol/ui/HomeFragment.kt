/*
 * Builds the home menu of up to three items, IP control, RESTful API and SNMP, each driven only by
 * D-pad and Back keys. On every item, center or right opens the matching fragment, left is
 * consumed, and Back pops the stack and finishes the activity. Each screen is opened by a replace
 * transaction added to the back stack, so Back from that screen returns here. System properties
 * can hide SNMP, and a product check decides whether IP control is shown and which item gets first
 * focus.
 */
package com.vt.remotecontrol.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.vt.remotecontrol.R
import com.vt.remotecontrol.ui.ipcontrol.IPControlFragment
import com.vt.remotecontrol.ui.restfulapi.RestFulApiFragment
import com.vt.remotecontrol.ui.snmp.SnmpFragment
import com.vt.remotecontrol.util.DataUtils
import com.vt.remotecontrol.util.SystemPropertiesInvoke

class HomeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment returns the view and its
        // container attaches it.
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        // Only ACTION_DOWN is acted on; ACTION_UP and other actions return false and are not
        // consumed.
        view.findViewById<RelativeLayout>(R.id.item_ipcontrol)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The direction is read on each key press. In RTL, right is handled by the branch
                // below. Center skips both RTL branches and reaches the generic one, so it still
                // navigates.
                val isRtlLayout =
                    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                var isKeyEventHandled = false
                when {
                    // Returning true consumes left, so default focus movement does not take focus
                    // left from this item.
                    isRtlLayout && keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> isKeyEventHandled = true
                    isRtlLayout && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        goToIpControlFragment()
                        isKeyEventHandled = true
                    }
                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                        isKeyEventHandled = true
                    }
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        goToIpControlFragment()
                        isKeyEventHandled = true
                    }
                    // Pops this fragment's back-stack entry, then finishes the host activity, so
                    // Back here leaves the app; activity is null when the fragment is detached.
                    keyCode == KeyEvent.KEYCODE_BACK -> {
                        parentFragmentManager.popBackStack()
                        activity?.finish()
                        isKeyEventHandled = true
                    }
                }
                isKeyEventHandled
            } else {
                false
            }
        }

        // Same key mapping as the IP control item, written as an if chain whose last expression is
        // the lambda's result.
        view.findViewById<RelativeLayout>(R.id.item_restful_api)?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val isRtlLayout =
                    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                if (isRtlLayout && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    true
                }
                else if (isRtlLayout && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    goToRestFulApiFragment()
                    true
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    true
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    goToRestFulApiFragment()
                    true
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    parentFragmentManager.popBackStack()
                    activity?.finish()
                    true
                }else{
                    false
                }
            } else {
                false
            }
        }
        // Kept in a variable because its visibility is set further below.
        val snmpItem = view.findViewById<RelativeLayout>(R.id.item_snmp)
        snmpItem?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val isRtlLayout =
                    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                when {
                    isRtlLayout && keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> true
                    isRtlLayout && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        goToSnmpFragment()
                        true
                    }

                    keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                        true
                    }
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        goToSnmpFragment()
                        true
                    }
                    keyCode == KeyEvent.KEYCODE_BACK -> {
                        parentFragmentManager.popBackStack()
                        activity?.finish()
                        true
                    }

                    else -> {
                        false
                    }
                }
            } else {
                false
            }
        }

        // Set SNMP item visibility (default: visible; hidden if SNMP_HIDE or SNMP_HIDE_RO is enabled)
        val controlSet = SystemPropertiesInvoke.getInt(SNMP_HIDE, 0)
        // Only a value of exactly 1 in either property hides the item. For example, 0 and 1 hide
        // it, while 0 and 0 or 2 and 0 show it.
        val defaultHideSet = SystemPropertiesInvoke.getInt(SNMP_HIDE_RO, 0)
        if (controlSet == 1 || defaultHideSet == 1) {
            snmpItem?.visibility = View.GONE
        } else {
            snmpItem?.visibility = View.VISIBLE
        }

        // IP control is shown and takes initial focus only when the layout has it and
        // DataUtils.isWindowProduct() is true. Otherwise it is hidden and the RESTful API item
        // gets focus.
        if (view.findViewById<RelativeLayout>(R.id.item_ipcontrol) != null && DataUtils.isWindowProduct()) {
            view.findViewById<RelativeLayout>(R.id.item_ipcontrol)?.visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.item_ipcontrol)?.requestFocus()
        } else {
            view.findViewById<RelativeLayout>(R.id.item_ipcontrol)?.visibility = View.GONE
            // focus moved to restful api
            view.findViewById<RelativeLayout>(R.id.item_restful_api)?.requestFocus()
        }
        return view
    }

    /**
     * Creates a fresh fragment with an empty argument and replaces fragmentContainer. The
     * transaction goes on the back stack, so popping it brings this menu back.
     */
    private fun goToRestFulApiFragment() {
        val fragment = RestFulApiFragment.newInstance("")
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same transaction pattern as goToRestFulApiFragment, for the SNMP screen.
     */
    private fun goToSnmpFragment() {
        val fragment = SnmpFragment.newInstance("")
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }


    /**
     * Same transaction pattern as goToRestFulApiFragment, for the IP control screen.
     */
    private fun goToIpControlFragment() {
        val fragment = IPControlFragment.newInstance("")
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Property keys read through SystemPropertiesInvoke.getInt when choosing SNMP visibility in
     * onCreateView.
     */
    companion object {
        private const val SNMP_HIDE = "persist.vt.snmp.hide"
        private const val SNMP_HIDE_RO = "ro.vt.snmp.hise"
    }
}
