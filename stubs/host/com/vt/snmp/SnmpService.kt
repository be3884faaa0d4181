/*
 * Stand-in for the SNMP agent of the other app on the display, which can't be had here. Started,
 * it opens a UDP socket on the stored SNMP port of this machine's loopback address and reports
 * its state in Settings.Global, where SnmpHelper reads it.
 */
package com.vt.snmp

import android.content.Context
import android.provider.Settings
import com.vt.remotecontrol.ui.snmp.SnmpHelper
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

class SnmpService(private val context: Context) {
    private var socket: DatagramSocket? = null

    /** The service runs from its start until it is stopped, even when its socket failed. */
    var isRunning = false
        private set

    fun start() {
        isRunning = true
        socket?.close()
        val port = SnmpHelper.getSnmpPort()
        socket = try {
            DatagramSocket(port, InetAddress.getLoopbackAddress())
        } catch (e: SocketException) {
            null
        }
        setStatus(if (socket != null) SnmpHelper.SNMP_AGENT_STATUS_RUNNING else SnmpHelper.SNMP_AGENT_STATUS_CONN_FAIL)
    }

    fun stop() {
        socket?.close()
        socket = null
        isRunning = false
        setStatus(SnmpHelper.SNMP_AGENT_STATUS_IDLE)
    }

    private fun setStatus(status: Int) {
        Settings.Global.putInt(context.contentResolver, SnmpHelper.KEY_SNMP_AGENT_STATUS, status)
        // The settings provider tells the observers of a changed value.
        context.contentResolver.notifyChange(Settings.Global.getUriFor(SnmpHelper.KEY_SNMP_AGENT_STATUS), null)
    }
}
