/*
 * Base for presenters, each of which must drop its references in release().
 */
package com.pelvino.driverecorder.presenter;

public abstract class BasePresenter {
    public abstract void release();
}
