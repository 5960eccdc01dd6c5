/*
 * Callback reporting bytes written against total length, plus a completion flag.
 */
package com.pelvino.driverecorder.ui;

public interface ProgressRequestListener {

    void onRequestProgress(long bytesWritten, long contentLength, boolean done);

}
