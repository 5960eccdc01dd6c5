/*
 * Integer region codes that tell China apart from foreign regions.
 */
package com.pelvino.driverecorder.cons;

public interface RegionType {
    int CHINA=1;
    int FOREIGN=2;
}
