/*
 * View contract that receives a list of media files and reports which media type it wants shown.
 */
package com.pelvino.driverecorder.presenter.impl;

import com.pelvino.driverecorder.model.FileBean;

import java.util.List;

public interface LocalMediaView {

    public abstract void onShowMedia(List<FileBean> mMediaList);

    public abstract int showMediaType();
}
