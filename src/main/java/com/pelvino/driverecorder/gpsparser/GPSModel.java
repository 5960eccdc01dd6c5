package com.pelvino.driverecorder.gpsparser;

/**
 * One GPS fix of a video, filled by the native GPSParser: one a second.
 * Latitude and Longitude are WGS-84 decimal degrees (south and west negative), Speed is in knots,
 * Angle is the heading in degrees. id is set by the players (the index in the list).
 */
public class GPSModel {
    public int Year;
    public int Month;
    public int Day;
    public int Hour;
    public int Minute;
    public int Second;
    public float Latitude;
    public float Longitude;
    public float Speed;
    public float Angle;
    public int id;

    @Override
    public String toString() {
        return "GPSModel{" + Year + "-" + Month + "-" + Day + " " + Hour + ":" + Minute + ":" + Second
                + ", Latitude=" + Latitude + ", Longitude=" + Longitude + ", Speed=" + Speed
                + ", Angle=" + Angle + ", id=" + id + "}";
    }
}
