/*
 * Keeps a process-wide reference to the Application in the companion's instance, set in onCreate;
 * reading it earlier throws UninitializedPropertyAccessException.
 */
package com.vt.remotecontrol

import android.app.Application
import android.util.Log

class RemoteControlApplication : Application() {
    private val TAG = "RemoteControlApplication"

    companion object {
        lateinit var instance: RemoteControlApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onTerminate() {
        super.onTerminate()
        Log.d(TAG, "onTerminate")
    }
}
