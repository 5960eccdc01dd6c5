/*
 * Immutable event holding a description, a code, and whether to show the description.
 */
package com.pelvino.driverecorder.event

data class RefreshConnectEvent(val desc:String, val code: String, val isShowDesc:Boolean)
