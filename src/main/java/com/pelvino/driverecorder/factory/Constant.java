/*
 * Shared constants for the app: camera model identifiers, help image URL templates, numeric tags
 * for dialog and bottom-bar actions, supported language codes and display names, and key sets for
 * entering licence plates.
 */
package com.pelvino.driverecorder.factory;

import java.util.Map;

public class Constant {

    public static final String SJDASH = "658-SJDASH";

    public static final String SJDASH_IPS = "658-SJDASH_IPS";

    public static final String RD100 = "RD100";

    //SJM30 业务型号  内部机型ID 660-SJM30
    public static final String SJM30 = "660-SJM30";

    public static final String SJM60 = "SJM60";

    //SJM60AIR 内部机型ID:670-M60
    public static final String SJM60AIR = "670-M60";

    //SJM30M 内部机型ID:660-SJM30M
    public static final String SJM30M = "660-SJM30M";

    /**
     * The literal {lang} token stays in the URL; nothing in this class replaces it with a language
     * code.
     */
    public static final String USE = "http://v.dashcam-faq.example/FAQ/M30-manual-{lang}.png";

    public static final String INSTALL = "http://v.dashcam-faq.example/FAQ/M30-install-{lang}.png";

    /**
     * Unlike the model strings above, this field is not final, so any code can change it at run
     * time; it starts with the same value as SJDASH.
     */
    public static String CAMERA_MODEL = "658-SJDASH";

    /**
     * The numeric tags in this class (1 to 9 and 16 to 23, including this one) all differ, so any
     * two can be told apart when compared against a single value.
     */
    public static final int REFRESH_FIRMWARE_LIST = 20;

    //Dialog tag
    public static final int TAG_ALBUM_VISIBLE = 1;    //show album view
    public final static int TAG_CAMERA_SELECT = 2;    //the camera item select tag
    public final static int TAG_LOCAL_SELECT = 3;     //the local item select tag
    public final static int TAG_DELETE_FILE = 4;      //the delete file tag
    public static final int TAG_DOWNLOAD_FILE = 5;    //the download file tag

    //Camera 文件列表 tag
    public static final int TAG_CAMERA_MEDIA = 6;
    public static final int TAG_LOCAL_MEDIA = 7;
    public static final int TAG_FILE_ISDELETE = 8;

    public static final int TAG_SCANNING_LOCAL = 9;

   //底部操作条 tag
    public static final int TAG_DISCONNECT_CAMERA = 16;
    public static final int TAG_CONNECT_CAMERA = 17;
    public static final int TAG_SHOW_CONN = 18;

    public static final int UPDATE_FIRMWARE_DOWNLOAD = 19;
    public static final int TAG_CAMERA_UPDATE = 21;

    public static final int TAG_REFRESH_SEL_NUM = 22;

    public static final int TAG_REFRESH_MEDIA_MENU = 23;

    //当前应用支持的语言
    public static final Map<String, String> LANGUAGEMAP = Map.ofEntries(
            Map.entry("EN", "English"),
            Map.entry("FR", "Français"),
            Map.entry("ES", "Español"),
            Map.entry("PO", "Português"),
            Map.entry("DE", "Deutsch"),
            Map.entry("IT", "Italiano"),
            Map.entry("SC", "简体中文"),
            Map.entry("TC", "繁體中文"),
            Map.entry("RU", "Русский"),
            Map.entry("JP", "日本語"),
            Map.entry("PL", "Polski"),
            Map.entry("TU", "Turkey")
    );

    /**
     * The 31 single-character region prefixes used on Chinese licence plates.
     */
    public static final String[] ZH_PLATE = {
            "京", "津", "沪", "渝", "冀", "吉", "辽", "黑",
            "湘", "鄂", "甘", "晋", "陕", "豫", "云", "贵",
            "川", "蒙", "桂", "青", "藏", "新", "宁", "粤",
            "琼", "闽", "苏", "浙", "赣", "鲁", "皖"
    };


    public static final String[] EN_PLATE = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S",
            "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C",
            "V", "B", "N", "M"
    };


}
