/*
 * Reacts to remote-control authority changes carried as a type and a status extra. The REST API
 * type stores the status in a Settings.Global key and then starts the RESTful API service by
 * explicit component. The SNMP type with status 1 stops the SNMP agent if it is running. The IP
 * control type with status 1 sends a stop action as a foreground service start. Other actions and
 * types are ignored.
 */
package com.vt.remotecontrol

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.vt.remotecontrol.ui.snmp.SnmpHelper

class RemoteControlReceiver : BroadcastReceiver() {
    companion object{
        const val TAG = "RemoteControlReceiver"

        // 远程控制应用权限
        const val RESTFUL_API_AUTHORITY_LOCK = "restful_api_authority_lock"

        const val ACTION_REMOTE_CONTROL_APP_CHANGE = "com.vt.authority.action.REMOTE_CONTROL_APP_CHANGE"
        const val EXTRA_REMOTE_CONTROL_APP_TYPE = "type"
        const val EXTRA_REMOTE_CONTROL_APP_STATUS = "status"

        // 类型定义
        const val AUTHORITY_SIGNAGE_LOCK_REST_API = "authority_signage_lock_rest_api"
        const val AUTHORITY_SIGNAGE_LOCK_SNMP = "authority_signage_lock_snmp"
        const val AUTHORITY_SIGNAGE_LOCK_IP_CONTROL = "authority_signage_lock_ip_control"

        // 关闭IP Control服务
        const val ACTION_IPCONTROL_STOP = "com.vt.action.ipcontrol.stop"

        // The RESTful API service, which this receiver restarts
        const val RESTFUL_API_PACKAGE = "com.hisense.restfulapi"
        const val RESTFUL_API_SERVICE = "com.hisense.restfulapi.service.HisenseApiService"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            when (intent.action) {
                ACTION_REMOTE_CONTROL_APP_CHANGE -> {
                    val type = intent.getStringExtra(EXTRA_REMOTE_CONTROL_APP_TYPE)
                    // A missing status reads as 0; only 1 triggers the SNMP and IP control
                    // branches, while the REST branch stores any value as given.
                    val status = intent.getIntExtra(EXTRA_REMOTE_CONTROL_APP_STATUS, 0)
                    Log.i(TAG, "type=$type status=$status")
                    // The setting is written before the service is started, so the start happens
                    // after the new value is in place.
                    if (type == AUTHORITY_SIGNAGE_LOCK_REST_API) {
                        // RESTFUL API权限控制
                        Settings.Global.putInt(
                            context?.contentResolver,
                            RESTFUL_API_AUTHORITY_LOCK,
                            status
                        )

                        // 重新启动Restful API服务
                        val serviceIntent = Intent().apply {
                            // An explicit component is needed because the service lives in another
                            // package.
                            component = ComponentName(RESTFUL_API_PACKAGE, RESTFUL_API_SERVICE)
                        }
                        context?.startService(serviceIntent)
                    } else if (type == AUTHORITY_SIGNAGE_LOCK_SNMP) {
                        if (status == 1) {
                            // The running check keeps stopSnmp from being called when no agent is
                            // active.
                            if (SnmpHelper.isAgentRunning()) SnmpHelper.stopSnmp()
                        }
                    }
                    else if(type == AUTHORITY_SIGNAGE_LOCK_IP_CONTROL) {
                        if (status == 1) {
                            // 关闭IP Control服务
                            val serviceIntent = Intent(ACTION_IPCONTROL_STOP)
                            serviceIntent.setPackage("com.hisense.restfulapi")
                            // A service started this way must call startForeground soon after it
                            // starts, or the platform stops it.
                            context?.startForegroundService(serviceIntent)
                        }
                    }
                }
            }
        }
    }
}
