/*
 * Loads the native mp4Parser-lib library when the class is first used and declares a native method
 * that returns GPSModel records for a file path.
 */
package com.pelvino.driverecorder.gpsparser;

public class GPSParser {

    static {
        System.loadLibrary("mp4Parser-lib");
    }


    public  native GPSModel[] parser(String path);

}
