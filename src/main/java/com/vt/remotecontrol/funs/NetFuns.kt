/*
 * Returns the local address from NetUtils as text, or an empty string when there is none;
 * getIpAddress also requires NetUtils.isConnected to pass first.
 */
package com.vt.remotecontrol.funs

import android.content.Context
import com.vt.remotecontrol.util.NetUtils
import java.net.InetAddress

fun getIpAddress(context: Context): String{
    if (NetUtils.isConnected(context)) {
        val wifiInetAddress: InetAddress? = NetUtils.getLocalInetAddress()
        if (wifiInetAddress != null) {
            return wifiInetAddress.hostAddress
        }
    }
    // Both "not connected" and "no address" give the empty string, so callers cannot tell them
    // apart.
    return ""
}
fun getConnectedNetIpAddress(): String {
    val wifiInetAddress: InetAddress? = NetUtils.getLocalInetAddress()
    return if (wifiInetAddress != null) {
        wifiInetAddress.hostAddress
    } else {
        ""
    }
}
