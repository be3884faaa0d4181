package com.vt.remotecontrol.ui.snmp

/**
 * The SNMP screen's settings: the show* values as stored when the screen opens, the others as
 * entered before a start.
 */
class SnmpParams {
    /**
     * The show values are read once, at construction; later stored changes are not reflected.
     */
    val showPort: String = SnmpHelper.getSnmpPort().toString()
    val showCommunity: String? = SnmpHelper.getSnmpCommunityName()
    val showId: String? = SnmpHelper.getSnmpId()
    val showAuthPassword: String? = SnmpHelper.getSnmpAuthPassword()
    val showPrivacyPassword: String? = SnmpHelper.getSnmpPrivacyPassword()

    /** The chosen protocol version, starting at the stored one as the version list shows it. */
    var version: Int =
        if (SnmpHelper.isSnmpVersionV3()) SnmpHelper.SNMP_VERSION_V3 else SnmpHelper.SNMP_VERSION_V2
    /**
     * A read-only view of version.
     */
    val snmpVersion: Int get() = version

    /**
     * -1 and the empty strings stand until values are entered before a start.
     */
    var port = -1
    var community = ""
    var id = ""
    var authPassword = ""
    var privacyPassword = ""
}
