package com.vt.remotecontrol.funs

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Calls the hidden forceStopPackage through reflection; any failure is printed and ignored, so
 * callers get no signal whether the stop happened.
 */
fun killAppByPackageName(context: Context?, packageName: String) {
    // A null context leaves activityManager null, and the invoke below fails inside the try block.
    val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    try {
        val activityManagerClass = Class.forName("android.app.ActivityManager")
        val method = activityManagerClass.getMethod("forceStopPackage", String::class.java)
        method.invoke(activityManager, packageName)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private const val TAG = "AppFuns"

/**
 * Stops a foreground service via context.stopService(intent).
 *
 * @param context Context used to stop the service
 * @param packageName Package name of the service
 * @param serviceClassName Full name of the service class
 */
fun stopForegroundService(context: Context, packageName: String, serviceClassName: String) {
    try {
        val intent = Intent().apply {
            component = ComponentName(packageName, serviceClassName)
        }
        context.stopService(intent)
        Log.d(TAG, "Stopped foreground service: $serviceClassName")
    } catch (e: Exception) {
        Log.e(TAG, "Failed to stop foreground service: $serviceClassName", e)
    }
}

/**
 * Checks if a specific service is currently running.
 *
 * @param context The context used to query running services.
 * @param serviceClassName The fully qualified name of the service class.
 * @return True if the service is found in the list of running services, false otherwise.
 */
fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
    // Integer.MAX_VALUE asks for every running service; matching is on class name only, ignoring
    // package.
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
        if (serviceClassName == service.service.className) {
            return true
        }
    }
    return false
}
