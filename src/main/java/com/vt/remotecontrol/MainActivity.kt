/*
 * Shows the remote-control home screen with the device IP and warns when the network drops while
 * the SNMP agent or the RESTful API service is running. Network callbacks post one delayed message
 * to a main-looper handler. The handler refreshes the IP label and, only between onStart and
 * onStop (tracked by start), shows or hides this activity's no-IP dialog and the current
 * fragment's tips dialog. On splicing-screen devices onCreate shifts the root container by an
 * offset built from intent extras and the box size, and stores it in Constant. The callback and
 * the panel receiver registered in onCreate are unregistered in onDestroy.
 */
package com.vt.remotecontrol

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.vt.remotecontrol.constant.Constant
import com.vt.remotecontrol.databinding.ActivityMainBinding
import com.vt.remotecontrol.funs.getConnectedNetIpAddress
import com.vt.remotecontrol.funs.getIpAddress
import com.vt.remotecontrol.funs.isServiceRunning
import com.vt.remotecontrol.ui.BaseFragment
import com.vt.remotecontrol.ui.HomeFragment
import com.vt.remotecontrol.ui.snmp.SnmpHelper
import com.vt.remotecontrol.util.NetUtils
import com.vt.remotecontrol.util.SystemPropertiesInvoke
import com.vt.remotecontrol.view.dialog.CommonAlertDialog

class MainActivity : AppCompatActivity() {

    companion object {
        const val TAG = "MainActivity"
        const val ACTION_PANEL_EVENT = "com.jamdeo.tv.policy.PANEL_EVENT"
        const val EXTRA_PANEL_ID_MASK = "panel_id_mask"
        private const val UPDATE_NETWORK_STATUS_DELAY = 300L
        private const val MSG_UPDATE_NETWORK_STATUS = 0
        private const val DEFAULT_IP = "0.0.0.0"
    }

    private lateinit var networkCallback: NetworkCallback
    private lateinit var viewBinding: ActivityMainBinding
    private var start = false
    private var mNoIpDialog: CommonAlertDialog? = null
    /**
     * Bound to the main looper so that network callbacks, which may run on another thread, reach
     * the views through handleMessage on the UI thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // msg.obj is set to a Boolean by sendUpdateNetworkStatusMsg, the only sender of
                // this message.
                MSG_UPDATE_NETWORK_STATUS -> updateNetworkStatus(msg.obj as Boolean)
                else -> Log.d(TAG, "Unknown msg : $msg.what")
            }
            super.handleMessage(msg)
        }
    }
    private val mAndroidLockOpenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra gives -1, so only an explicit mask of 0 finishes the activity.
            val mask = intent.getIntExtra(EXTRA_PANEL_ID_MASK, -1)
            Log.i(TAG, "mAndroidLockOpenReceiver.panel_event.mask====" + mask)
            if (mask == 0) {
                Log.i(TAG, "finish")
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        Log.i(TAG, "onCreate.savedInstanceState=" + savedInstanceState)
        // Any value other than 1 skips the offset, including a missing property, which reads as 0.
        val enableSplicingScreen =
            SystemPropertiesInvoke.getInt("ro.his.microLED.SPLICING_SCREEN", 0) == 1
        if (enableSplicingScreen) {
            applySplicingScreenOffset()
        } else {
            Log.i(TAG, "splicing screen 0")
        }
        // Sets the label once at creation; updateNetworkStatus refreshes it on later network
        // changes.
        updateIpInfo()
        // On recreation the fragment manager restores HomeFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            initFragment()
        }

        registerNetworkReceiver()
        //AndroidLock
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_PANEL_EVENT)
        }
        // Unregistered in onDestroy, inside a try because unregisterReceiver throws for a receiver
        // that is not registered.
        registerReceiver(mAndroidLockOpenReceiver, intentFilter)
    }

    private fun applySplicingScreenOffset() {
        val mRootView = viewBinding.clContainer
        val startTime = System.currentTimeMillis()
        val mHorizontalIndex = intent.getIntExtra("horizontal_index", 0)
        val mVerticalIndex = intent.getIntExtra("vertical_index", 0)
        val mScreenPosIndex = intent.getIntExtra("screen_pos_index", 0)
        Log.i(
            TAG,
            "mHorizontalIndex: $mHorizontalIndex mVerticalIndex: $mVerticalIndex mScreenPosIndex: $mScreenPosIndex"
        )
        // Expected as width x height, e.g. the default "768x432" splits into 768 and 432.
        val boxPixelNum = SystemPropertiesInvoke.getString(
            "ro.his.microLED.box_pixel_num",
            "768x432"
        )
        Log.i(TAG, "boxPixelNum=$boxPixelNum")
        val dest = boxPixelNum.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val boxPixelNumWidth = dest[0].toInt()
        val boxPixelNumHeight = dest[1].toInt()
        var column = 0
        var row = 0
        // screen_pos_index is 1-based and row-major. With horizontal_index 4 and position 6,
        // column = 5 % 4 = 1 and row = 5 / 4 = 1, giving an offset of 768 x 432. A
        // horizontal_index of 0, which is the default when the extra is missing, leaves the
        // content at the origin.
        if (mHorizontalIndex > 0) {
            column = (mScreenPosIndex - 1) % mHorizontalIndex
            row = (mScreenPosIndex - 1) / mHorizontalIndex
        }
        val xPos = column * boxPixelNumWidth
        val yPos = row * boxPixelNumHeight
        Log.i(
            TAG,
            "mHorizontalIndex=$mHorizontalIndex mVerticalIndex=$mVerticalIndex mScreenPosIndex=$mScreenPosIndex column=$column row=$row xPos=$xPos yPos=$yPos"
        )
        Log.i(TAG, "cost time=" + (System.currentTimeMillis() - startTime))
        // The offset is kept in Constant's shared fields as well as applied to the view below.
        Constant.xPos = xPos
        Constant.yPos = yPos
        // The margin is applied only when the root already has layout params; assigning them back
        // makes the view lay out again.
        val layoutParams = mRootView.layoutParams as FrameLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.leftMargin = xPos
            layoutParams.topMargin = yPos
            Log.i(
                TAG,
                "*****leftMargin=" + layoutParams.leftMargin + " topMargin=" + layoutParams.topMargin
            )
            mRootView.layoutParams = layoutParams
        }
    }

    override fun onStart() {
        super.onStart()
        // updateNetworkStatus only shows or hides dialogs while this is true.
        start = true
        // Network changes while stopped show no dialog, so the state is checked again here each
        // time the activity becomes visible.
        if (!NetUtils.isConnected(this) && (SnmpHelper.isAgentRunning()
                    || isServiceRunning(this, RemoteControlReceiver.RESTFUL_API_SERVICE))
        ) {
            showNoIpDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        start = false
        // Both dialogs are dismissed when the activity leaves the screen, whatever the network
        // state.
        hideNoIpDialog()
        hideTipsDialog()
    }

    /**
     * Tries getIpAddress first, then getConnectedNetIpAddress, and shows DEFAULT_IP when both are
     * blank.
     */
    private fun updateIpInfo() {
        var ip = DEFAULT_IP
        var tmp = getIpAddress(this)
        if (tmp.isBlank()) {
            tmp = getConnectedNetIpAddress()
        }
        if (tmp.isNotBlank()) {
            ip = tmp
        }
        viewBinding.layoutLeftContainer.infoIp.setContent(ip)
    }

    private fun initFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, HomeFragment())
            .commit()
    }

    private fun registerNetworkReceiver() {
        // onAvailable reports connected only if NetUtils agrees, onLost always reports
        // disconnected, and onCapabilitiesChanged follows the VALIDATED capability.
        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Log.i(TAG, "Network available")
                if (NetUtils.isConnected(this@MainActivity)) {
                    sendUpdateNetworkStatusMsg(true)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Log.i(TAG, "Network lost")
                sendUpdateNetworkStatusMsg(false)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                Log.i(TAG, "Network onCapabilitiesChanged")
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                    sendUpdateNetworkStatusMsg(true)
                else
                    sendUpdateNetworkStatusMsg(false)
            }
        }
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .registerDefaultNetworkCallback(networkCallback)
    }

    private fun sendUpdateNetworkStatusMsg(isConnected: Boolean) {
        // Dropping the pending message makes bursts collapse: onAvailable followed by
        // onCapabilitiesChanged within 300 ms yields one update carrying the last value.
        handler.removeMessages(MSG_UPDATE_NETWORK_STATUS)
        val msg = Message.obtain()
        msg.what = MSG_UPDATE_NETWORK_STATUS
        msg.obj = isConnected
        handler.sendMessageDelayed(msg, UPDATE_NETWORK_STATUS_DELAY)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        // Stops a pending update from touching views after the activity is destroyed.
        handler.removeMessages(MSG_UPDATE_NETWORK_STATUS)
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .unregisterNetworkCallback(networkCallback)
        try {
            unregisterReceiver(mAndroidLockOpenReceiver)
        } catch (e: Exception) {
            Log.i(TAG, "e.toString()=" + e.message)
        }
    }

    private fun showNoIpDialog(){
        // Prevents a second dialog from stacking over one already on screen.
        if (mNoIpDialog?.isShowing == true) return
        val message = getString(R.string.id_remote_network_error)
        mNoIpDialog = CommonAlertDialog(this@MainActivity, message).apply {
            show()
        }
    }

    private fun hideNoIpDialog(){
        if(mNoIpDialog != null && mNoIpDialog!!.isShowing) mNoIpDialog!!.dismiss()
    }

    private fun hideTipsDialog() {
        // If the container holds nothing or a fragment that is not a BaseFragment, nothing is
        // hidden.
        supportFragmentManager.findFragmentById(R.id.fragmentContainer).also {
            (it as? BaseFragment)?.hideNoIpDialog()
        }
    }

    private fun updateNetworkStatus(isConnected: Boolean) {
        Log.i(
            TAG, "updateNetworkStatus.isConnected $isConnected" +
                    " start=$start SnmpHelper.isAgentRunning()=${SnmpHelper.isAgentRunning()}" +
                    " isServiceRunning=${isServiceRunning(this, RemoteControlReceiver.RESTFUL_API_SERVICE)}"
        )
        // Refreshed whatever start is, and only from getConnectedNetIpAddress, unlike
        // updateIpInfo.
        viewBinding.layoutLeftContainer.infoIp.setContent(
            getConnectedNetIpAddress().takeIf { it.isNotBlank() } ?: DEFAULT_IP
        )
        if (start) {
            if (!isConnected) {
                if (SnmpHelper.isAgentRunning() || isServiceRunning(
                        this, RemoteControlReceiver.RESTFUL_API_SERVICE
                    )
                ) {
                    showNoIpDialog()
                }
            } else {
                hideNoIpDialog()
                hideTipsDialog()
            }
        }
    }
}
