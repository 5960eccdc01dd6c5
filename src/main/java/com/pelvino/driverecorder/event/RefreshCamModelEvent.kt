/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.pelvino.driverecorder.event

class RefreshCamModelEvent
