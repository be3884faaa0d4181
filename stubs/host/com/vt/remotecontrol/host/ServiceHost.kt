/*
 * Stand-in for the part of Android that Robolectric does not do for this app: it binds, starts,
 * stops and lists the other app's services, here the stand-ins in stubs/, and it takes the
 * network away and gives it back.
 */
package com.vt.remotecontrol.host

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.vt.ipcontrol.IPControlService
import com.vt.remotecontrol.MainActivity
import com.vt.remotecontrol.RemoteControlReceiver
import com.vt.remotecontrol.ui.ipcontrol.IPControlFragment
import com.vt.restfulapi.RestfulApiService
import com.vt.snmp.SnmpService
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

class ServiceHost(private val app: Application) {
    val ipControl = IPControlService(app)
    val snmp = SnmpService(app)
    val restfulApi = RestfulApiService(app)

    private val ipControlComponent = ComponentName(IPControlFragment.PACKAGE_NAME, IPControlService::class.java.name)
    private val snmpComponent = ComponentName(IPControlFragment.PACKAGE_NAME, SnmpService::class.java.name)
    private val restfulApiComponent =
        ComponentName(RemoteControlReceiver.RESTFUL_API_PACKAGE, RemoteControlReceiver.RESTFUL_API_SERVICE)

    init {
        // A TV has no touch screen, so the views take D-pad focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(ACTION_IPCONTROL_START).setPackage(IPControlFragment.PACKAGE_NAME), ipControlComponent, ipControl
        )
        listRunning()
    }

    /** Hands each started and stopped service intent to its stand-in, then lists those that run. */
    fun pump() {
        val shadow = shadowOf(app)
        while (true) {
            val intent = shadow.nextStartedService ?: break
            when {
                intent.action == ACTION_SNMP_START_STOP ->
                    if (intent.getBooleanExtra(EXTRA_IS_START, false)) snmp.start() else snmp.stop()
                intent.action == RemoteControlReceiver.ACTION_IPCONTROL_STOP -> ipControl.stopSocket()
                intent.component == restfulApiComponent -> restfulApi.start()
            }
            listRunning()
        }
        while (true) {
            val intent = shadow.nextStoppedService ?: break
            if (intent.component == restfulApiComponent) restfulApi.stop()
            listRunning()
        }
    }

    /** Launches MainActivity, as the launcher does, and lets its start settle. */
    fun launch(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }

    /** Lets the app's delayed messages run (the network debounce, a start's wait, the toasts). */
    fun settle(millis: Long = 2500) {
        var left = millis
        while (left > 0) {
            pump()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 250)))
            left -= 250
        }
        pump()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun listRunning() {
        val running = listOf(
            ipControlComponent to ipControl.isWorking,
            snmpComponent to snmp.isRunning,
            restfulApiComponent to restfulApi.isRunning
        ).filter { it.second }.map { (component, _) ->
            ActivityManager.RunningServiceInfo().apply { service = component }
        }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(running)
    }

    /** Sets ConnectivityManager's state and tells the callbacks registered with it. */
    fun setNetwork(connected: Boolean) {
        val manager = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = ShadowNetwork.newInstance(NETWORK_ID)
        manager.setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED
            ) else null
        )
        for (callback in manager.networkCallbacks) {
            if (connected) callback.onAvailable(network) else callback.onLost(network)
        }
    }

    companion object {
        private const val ACTION_IPCONTROL_START = "com.vt.action.ipcontrol.start"
        private const val ACTION_SNMP_START_STOP = "com.vt.action.snmp.startStopEvent"
        private const val EXTRA_IS_START = "is_start"
        private const val NETWORK_ID = 100
    }
}
