/*
 * Starts the SNMP agent in v2c mode through the screen. Reads the port, version, community name
 * and agent status back from SnmpHelper, then stops the agent. Also checks that the fields are
 * disabled while the agent runs and enabled again after it stops.
 */
package com.vt.remotecontrol.ui.snmp

import android.view.View
import com.vt.remotecontrol.R
import com.vt.remotecontrol.freePort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Alone in its class: SnmpHelper watches the agent's status through the application that first
 * loads it, and each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
class SnmpStartTest {

    @Test
    fun v2cStartAndStop() {
        val launch = openSnmpScreen()
        assertEquals(View.GONE, launch.view<View>(R.id.infoCommunityName).visibility)
        launch.chooseV2c()
        assertEquals(View.VISIBLE, launch.view<View>(R.id.infoCommunityName).visibility)
        assertEquals(View.GONE, launch.view<View>(R.id.v3).visibility)
        // The range lies above the 1024 floor the screen enforces, and freePort avoids a port that
        // is already taken.
        val port = freePort(20000..30000)
        launch.type(R.id.infoPort, port.toString())
        launch.type(R.id.infoCommunityName, "community1")
        launch.click(R.id.btnStart)

        assertEquals(port, SnmpHelper.getSnmpPort())
        // v2c is reported as protocol version 2.
        assertEquals(2, SnmpHelper.getSnmpProtocolVersion())
        assertEquals("community1", SnmpHelper.getSnmpCommunityName())
        assertEquals(SnmpHelper.SNMP_AGENT_STATUS_RUNNING, SnmpHelper.getAgentStatus())
        assertTrue(SnmpHelper.isAgentRunning())
        assertEquals("Stop", launch.text(R.id.tvStart))
        assertFalse(launch.info(R.id.infoCommunityName).editText.isEnabled)

        launch.click(R.id.btnStart)
        assertEquals(SnmpHelper.SNMP_AGENT_STATUS_IDLE, SnmpHelper.getAgentStatus())
        assertEquals("Start", launch.text(R.id.tvStart))
        assertTrue(launch.info(R.id.infoPort).editText.isEnabled)
    }
}
