/*
 * Holds one camera's parameter definition as Gson maps it from JSON: model data, a support link
 * and, for each language, titled sections of setting rows. It serves that data through the Params,
 * ParamItem and ParamSubItem interfaces. Callers pick a language through getParams, then read each
 * section's rows sorted by orderNo.
 */
package com.pelvino.driverecorder.camera;

import android.text.TextUtils;

import com.pelvino.driverecorder.camera.params.ParamItem;
import com.pelvino.driverecorder.camera.params.ParamSubItem;
import com.pelvino.driverecorder.camera.params.Params;
import com.pelvino.driverecorder.utils.CountryUtils;

import java.util.Collections;
import java.util.List;

/**
 * 相机参数
 */
public class CameraParamModel implements Params {

    public String company;
    public String version;
    public String logo;
    public int panoramictype;
    public String support;
    public String download;
    public boolean is_enabled;
    public String devicename;
    public String firmware;
    public int chip;
    public String modify_on;
    /**
     * Field names such as International, Language and section_array mirror the JSON keys, because
     * Gson matches fields by name.
     */
    public List<InternationalBean> International;

    public static class InternationalBean {

        public String Language;
        public List<SectionArrayBean> section_array;

        /**
         * Its private fields are filled by Gson, which sets fields directly without setters.
         */
        public static class SectionArrayBean implements ParamItem, Comparable<SectionArrayBean> {

            private String title;
            private int orderNo;
            private List<RowArrayBean> row_array;

            @Override
            public int getOrderOn() {
                return orderNo;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public List<? extends ParamSubItem> getParamSubItem() {
                // Sorts row_array in place on every call, in ascending orderNo. A null list
                // throws, the exception is swallowed, and null is returned.
                try {
                    Collections.sort(row_array);
                } catch (Exception e) {

                }
                return row_array;
            }

            /**
             * Sorts in ascending orderNo: comparing 2 with 5 gives -3, so the section with 2 comes
             * first.
             */
            @Override
            public int compareTo(SectionArrayBean o) {
                return orderNo - o.orderNo;
            }

            /**
             * One setting row; the values in type and list come straight from the JSON and are not
             * checked here.
             */
            public static class RowArrayBean implements ParamSubItem, Comparable<RowArrayBean> {

                //显示名称
                public String title;

                //排序字段
                public int orderNo;

                //默认值
                public String paramValue;

                //控件类型
                public int type;

                //下拉选择列表数据
                public List<String> list;

                //设置命令
                public String cmd;

                //是否在快速设置页面显示
                public int isQuickSettings;

                @Override
                public int getQuickSettingsId() {
                    return isQuickSettings;
                }

                @Override
                public String getCmd() {
                    return cmd;
                }

                @Override
                public int getOrderOn() {
                    return orderNo;
                }

                @Override
                public int getType() {
                    return type;
                }

                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public List<String> getParams() {
                    return list;
                }

                @Override
                public String getDefaultValue() {
                    return paramValue;
                }

                @Override
                public int compareTo(RowArrayBean o) {
                    return orderNo - o.orderNo;
                }
            }

        }
    }

    @Override
    public boolean isEnable() {
        return is_enabled;
    }

    @Override
    public String getCameraModel() {
        // Returns the version field, and the presenter uses this value as the storage key for the
        // model.
        return version;
    }

    @Override
    public int getChip() {
        return chip;
    }

    @Override
    public String getSupportUrl() {
        return support;
    }

    /**
     * Picks the section list for the device language from CountryUtils, compared
     * case-insensitively, and skips entries that are null or have no language. A language match
     * with a non-empty section list is returned at once. Otherwise it falls back to the sections
     * of the last English entry seen, which may be null. Example: with language de and entries en
     * and de, where de has no sections, the en sections are returned.
     */
    @Override
    public List<? extends ParamItem> getParams() {
        List<? extends ParamItem> params = null;
        if (International != null && !International.isEmpty()) {
            InternationalBean internationalBean = null;
            InternationalBean englishIbean = null;
            String language = CountryUtils.getLanguage();
            for (InternationalBean internationalBean1 : International) {
                if (internationalBean1 == null || TextUtils.isEmpty(internationalBean1.Language))
                    continue;
                if (internationalBean1.Language.equalsIgnoreCase("en")) {
                    englishIbean = internationalBean1;
                }
                if (internationalBean1.Language.equalsIgnoreCase(language)) {
                    internationalBean = internationalBean1;
                    if (internationalBean.section_array != null && !internationalBean.section_array.isEmpty())
                        return internationalBean.section_array;
                }
            }
            if (englishIbean != null) {
                params = englishIbean.section_array;
            }
        }
        return params;
    }
}
