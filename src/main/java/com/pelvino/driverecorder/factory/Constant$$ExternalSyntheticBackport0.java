/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelvino.driverecorder.factory;

public final class Constant$$ExternalSyntheticBackport0 {
}
