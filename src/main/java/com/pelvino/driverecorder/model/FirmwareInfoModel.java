/*
 * Plain metadata for a firmware file; only getMd5 changes the stored value, lowering its case.
 */
package com.pelvino.driverecorder.model;

import android.text.TextUtils;

public class FirmwareInfoModel {
    public String version;
    public String md5;
    public String path;
    public String fileName;
    public String desc;
    public long size;

    public String getMd5() {
       // A null or empty md5 is returned as it is, which avoids calling toLowerCase on null.
       if(TextUtils.isEmpty(md5)){
           return md5;
       }
        return md5.toLowerCase();
    }

    public String getDesc() {
        return desc;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }
}
