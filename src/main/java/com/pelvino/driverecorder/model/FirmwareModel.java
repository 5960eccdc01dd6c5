/*
 * Describes an available firmware: download url, file name, size, version, hash and a list of
 * descriptions keyed by language. It also carries progress and isUpdate state. getModelName
 * returns a shared constant rather than firmware_model.
 */
package com.pelvino.driverecorder.model;

import android.text.TextUtils;

import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.utils.CountryUtils;

import java.util.List;

public class FirmwareModel {
    private List<UpgradeDescBean> upgrade_desc;
    private String download_url;
    private String firmware_postfix;
    public String firmware_size;//文件大小
    public String firmware_version;//版本号
    private String hash;
    public String firmware_model;
    public int progress;//升级进度
    public boolean isUpdate;//是否需要升级

    public String getModelName() {
        return Constant.CAMERA_MODEL;
    }

    /**
     * Picks the entry whose lowercased lang equals the current language and stops at the first
     * such entry. Otherwise it keeps the last "en" entry seen. Entries without a lang are skipped,
     * and the result is "" when nothing matches.
     */
    public String getDesc() {
        String desc = "";
        String lang = CountryUtils.getLanguage();
        if (upgrade_desc != null && upgrade_desc.size() > 0) {
            for (UpgradeDescBean bean : upgrade_desc) {
                if (TextUtils.isEmpty(bean.lang)) {
                    continue;
                }
                if (TextUtils.equals(bean.lang.toLowerCase(), lang)) {
                    desc = bean.firmware_desc;
                    break;
                } else if (TextUtils.equals(bean.lang.toLowerCase(), "en")) {
                    desc = bean.firmware_desc;
                }
            }

        }
        if (!TextUtils.isEmpty(desc)) {
            try {
                // Example: "<p>A</p><p>B</p>" becomes "A\r\nB\r\n".
                desc = desc.replace("<p>", "").replace("</p>", "\r\n");
            } catch (Exception e) {
            }
        }
        return desc;
    }

    public String getDownloadUrl() {
        return download_url;
    }

    public String getFileName() {
        return firmware_postfix;
    }

    public String getHash() {
        return hash;
    }

    public String getSize() {
        return firmware_size;
    }

    public String getVersion() {
        return firmware_version;
    }

    /**
     * Its fields have no accessors; getDesc reads them directly through nested-class access.
     */
    public static class UpgradeDescBean {
        private String lang;
        private String firmware_desc;
    }

}
