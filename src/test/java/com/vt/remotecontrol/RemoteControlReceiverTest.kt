/*
 * Sends the authority-change broadcast that RemoteControlReceiver handles and checks what each
 * lock type does. The REST API lock is stored in global settings and leaves the service running at
 * status 0 or stops it at status 1. The SNMP and IP Control locks stop their services.
 * authorityChange settles the host after each broadcast so its effects are visible to the next
 * assertion.
 */
package com.vt.remotecontrol

import android.content.Intent
import android.provider.Settings
import com.vt.remotecontrol.ui.snmp.SnmpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteControlReceiverTest {

    private fun Launch.authorityChange(type: String, status: Int) {
        app.sendBroadcast(Intent(RemoteControlReceiver.ACTION_REMOTE_CONTROL_APP_CHANGE)
            .putExtra(RemoteControlReceiver.EXTRA_REMOTE_CONTROL_APP_TYPE, type)
            .putExtra(RemoteControlReceiver.EXTRA_REMOTE_CONTROL_APP_STATUS, status))
        host.settle(100)
    }

    @Test
    fun restfulApiLockIsStoredAndTheServiceRestarted() {
        val launch = Launch()
        val resolver = launch.app.contentResolver
        // Status 0 is stored as 0 and the service runs afterwards; status 1 is stored as 1 and the
        // service stops.
        launch.authorityChange(RemoteControlReceiver.AUTHORITY_SIGNAGE_LOCK_REST_API, 0)
        assertEquals(0, Settings.Global.getInt(resolver, RemoteControlReceiver.RESTFUL_API_AUTHORITY_LOCK))
        assertTrue(launch.host.restfulApi.isRunning)
        launch.authorityChange(RemoteControlReceiver.AUTHORITY_SIGNAGE_LOCK_REST_API, 1)
        assertEquals(1, Settings.Global.getInt(resolver, RemoteControlReceiver.RESTFUL_API_AUTHORITY_LOCK))
        assertFalse(launch.host.restfulApi.isRunning)
    }

    @Test
    fun snmpAndIpControlLocksStopTheirServices() {
        val launch = Launch()
        // Taking free ports from these ranges keeps the services from failing on a port already
        // held on the test machine.
        SnmpHelper.setSnmpPort(freePort(20000..30000))
        SnmpHelper.startSnmp()
        launch.host.ipControl.setPort(freePort(5000..12000))
        launch.host.settle(100)
        assertTrue(SnmpHelper.isAgentRunning())

        // An unknown type and two unlocks (status 0) leave the running services alone, and the
        // REST API service, never started here, stays off.
        launch.authorityChange("other", 1)
        launch.authorityChange(RemoteControlReceiver.AUTHORITY_SIGNAGE_LOCK_SNMP, 0)
        launch.authorityChange(RemoteControlReceiver.AUTHORITY_SIGNAGE_LOCK_IP_CONTROL, 0)
        assertTrue(SnmpHelper.isAgentRunning())
        assertTrue(launch.host.ipControl.isWorking)
        assertFalse(launch.host.restfulApi.isRunning)

        launch.authorityChange(RemoteControlReceiver.AUTHORITY_SIGNAGE_LOCK_SNMP, 1)
        assertFalse(SnmpHelper.isAgentRunning())
        // After the SNMP lock the agent also reports the idle status, not only that it is not
        // running.
        assertEquals(SnmpHelper.SNMP_AGENT_STATUS_IDLE, SnmpHelper.getAgentStatus())
        launch.authorityChange(RemoteControlReceiver.AUTHORITY_SIGNAGE_LOCK_IP_CONTROL, 1)
        assertFalse(launch.host.ipControl.isWorking)
    }
}
