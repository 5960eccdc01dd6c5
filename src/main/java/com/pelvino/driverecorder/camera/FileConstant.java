/*
 * Defines three string labels for where a media file comes from.
 */
package com.pelvino.driverecorder.camera;

public interface FileConstant {
    String FILE_FROM_FRONT = "Front";
    String FILE_FROM_REAR = "Rear";
    String FILE_FROM_INSIDE = "Inside";
}
