/*
 * Stand-in for the IP control service of the other app on the display, which can't be had
 * here. It listens for TCP connections on the port that the IP Control screen asks for, on this
 * machine's loopback address, and reports to the registered observer.
 */
package com.vt.ipcontrol

import android.content.Context
import android.provider.Settings
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket

class IPControlService(private val context: Context) : IIPControlService.Stub() {
    private var observer: IIPControlObserver? = null
    private var server: ServerSocket? = null

    val isWorking: Boolean get() = server != null

    override fun registerObserver(observer: IIPControlObserver) {
        this.observer = observer
        server?.let { observer.nowPort(it.localPort) }
        observer.isWorking(isWorking)
    }

    override fun unRegisterObserver() {
        observer = null
    }

    override fun setPort(port: Int) {
        server?.close()
        server = try {
            ServerSocket(port, 50, InetAddress.getLoopbackAddress())
        } catch (e: IOException) {
            null
        }
        if (server == null) {
            observer?.portOccupy()
            observer?.isWorking(false)
            return
        }
        Settings.System.putInt(context.contentResolver, "ip_control_port", port)
        observer?.nowPort(port)
        observer?.isWorking(true)
    }

    override fun stopSocket() {
        server?.close()
        server = null
        observer?.isWorking(false)
    }
}
