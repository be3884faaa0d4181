/*
 * Holds a shared, mutable x and y position, both starting at zero.
 */
package com.vt.remotecontrol.constant

object Constant {
    var xPos = 0
    var yPos = 0
}
