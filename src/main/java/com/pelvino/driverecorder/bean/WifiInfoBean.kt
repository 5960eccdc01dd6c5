/*
 * Holds a Wi-Fi network's ssid and pwd as read-only values.
 */
package com.pelvino.driverecorder.bean

data class WifiInfoBean(val ssid: String, val pwd: String)
