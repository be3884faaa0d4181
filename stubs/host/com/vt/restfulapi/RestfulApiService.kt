/*
 * Stand-in for the RESTful API service of the other app on the display, which can't be had
 * here: the component that RemoteControlReceiver starts. It runs once started, unless the
 * RESTful API lock is set, and stops on stopService.
 */
package com.vt.restfulapi

import android.content.Context
import android.provider.Settings
import com.vt.remotecontrol.RemoteControlReceiver

class RestfulApiService(private val context: Context) {
    var isRunning = false
        private set

    fun start() {
        isRunning = Settings.Global.getInt(
            context.contentResolver, RemoteControlReceiver.RESTFUL_API_AUTHORITY_LOCK, 0
        ) != 1
    }

    fun stop() {
        isRunning = false
    }
}
