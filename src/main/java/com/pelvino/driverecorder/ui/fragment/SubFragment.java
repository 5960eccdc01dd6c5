/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.pelvino.driverecorder.ui.fragment;

public class SubFragment {

}
