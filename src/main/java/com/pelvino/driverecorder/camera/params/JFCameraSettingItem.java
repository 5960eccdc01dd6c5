/*
 * Holds one camera setting row: its display title, the command it belongs to, the current value as
 * the camera reports it, a type code from Type, and for list settings an ordered list of Items
 * that pair each shown value with the command string sent for it. setListValue and setListCommand
 * build that list or update it by position. getDefaultValue finds the entry whose command matches
 * paramValue and records that position in paramValueIndex, which getDefaultId returns. The item
 * and its Items are Parcelable, so writeToParcel and the Parcel constructor must handle fields in
 * the same order. itemType and firmwareVersion are not written to the parcel, so a parceled copy
 * holds their default values.
 */
package com.pelvino.driverecorder.camera.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仪表相机相机设置项
 */

public class JFCameraSettingItem implements Parcelable {

    /**
     * 参数名
     * 左侧显示名
     */
    public String title;

    /**
     * 参数的值
     */
    public String paramValue;


    /**
     * 参数的值的id
     */
    public int paramValueIndex;


    /**
     * 参数对应的命令
     */
    public String cmd;

    /**
     * 设置项类型，见 Type
     */
    public int type;


    /**
     * 快捷设置，值表示具体是哪一项快捷设置
     */
    public int isQuickSettings;


    /**
     * 列表值
     */
    public List<Items> list;

    public int index;

    /**
     * toggle当前的状态
     */
    public boolean toggle;

    public int itemType;

    public String firmwareVersion;

    /**
     * 设置列表的值，命令为其下标
     */
    public void setListValue(List<String> list) {
        // A null argument leaves the current list and its entries as they were.
        if (list == null)
            return;
        int i = 0;
        // On the first call each entry's command is its position as a string, so ["Off", "On"]
        // becomes Off→"0" and On→"1".
        if (this.list == null) {
            this.list = new ArrayList<>();
            for (String item : list) {
                Items items = new Items();
                items.value = item;
                items.command = i + "";
                this.list.add(items);
                i++;
            }
        } else { //修改旧的
            // When a list already exists, only its existing entries are updated by position. Extra
            // input strings are ignored, and entries past the input's length keep their old value.
            // The command is reset to the position, which overwrites any command set by
            // setListCommand.
            for (int x = 0; x < this.list.size(); x++) {
                if (x < list.size()) {
                    String item = list.get(x);
                    this.list.get(x).value = item;
                    this.list.get(x).command = x + "";
                }
            }
        }
    }

    /**
     * Walks list in order and returns the value of the first entry whose command equals
     * paramValue, storing that entry's position in paramValueIndex. TextUtils.equals treats two
     * nulls as equal. With commands "0" and "1" and a paramValue of "1", this sets paramValueIndex
     * to 1 and returns "On". When nothing matches, it returns "" and leaves paramValueIndex
     * unchanged. list must be non-null, because iterating a null list throws NullPointerException.
     */
    public String getDefaultValue() {
        int i = 0;
        for (JFCameraSettingItem.Items items : list) {
            if (TextUtils.equals(this.paramValue, items.command)) {
                this.paramValueIndex = i;
                return items.value;
            }
            i++;
        }
        return "";
    }

    /**
     * Runs getDefaultValue only for its side effect on paramValueIndex. When no command matches,
     * the returned id is whatever paramValueIndex held before the call.
     */
    public int getDefaultId() {
        getDefaultValue();
        return paramValueIndex;
    }

    /**
     * 设置列表的命令
     */
    public void setListCommand(List<String> list) {
        // As with setListValue, a null argument changes nothing.
        if (list == null)
            return;
        // Entries created here have a command but a null value until setListValue fills them.
        if (this.list == null) {
            this.list = new ArrayList<>();
            for (String item : list) {
                Items items = new Items();
                items.command = item;
                this.list.add(items);
            }
        } else {
            // Replaces commands by position only for entries that already exist. Input strings
            // beyond the current list size are dropped.
            for (int x = 0; x < this.list.size(); x++) {
                if (x < list.size()) {
                    String item = list.get(x);
                    this.list.get(x).command = item;
                }
            }

        }

    }

    public JFCameraSettingItem() {
    }

    /**
     * One option of a list setting. It is parceled as value, then command, then isDefault.
     */
    public static class Items implements Parcelable {
        /**
         * Reads fields in the same order that writeToParcel writes them. A change to either method
         * must be mirrored in the other.
         */
        protected Items(Parcel in) {
            value = in.readString();
            command = in.readString();
            isDefault = in.readByte() != 0;
        }

        public static final Creator<Items> CREATOR = new Creator<Items>() {
            @Override
            public Items createFromParcel(Parcel in) {
                return new Items(in);
            }

            @Override
            public Items[] newArray(int size) {
                return new Items[size];
            }


        };

        public String value;
        public String command;
        public boolean isDefault;

        @Override
        public int describeContents() {
            return 0;
        }

        public Items() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(command);
            dest.writeByte((byte) (isDefault ? 1 : 0));
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below, or
        // fields come back shifted. A null list is written as a null marker, and
        // createTypedArrayList reads it back as null.
        dest.writeString(cmd);
        dest.writeInt(isQuickSettings);
        dest.writeTypedList(list);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(paramValue);
        dest.writeInt(paramValueIndex);
        dest.writeByte((byte) (toggle ? 1 : 0));
    }

    protected JFCameraSettingItem(Parcel in) {
        cmd = in.readString();
        isQuickSettings = in.readInt();
        list = in.createTypedArrayList(Items.CREATOR);
        index = in.readInt();
        title = in.readString();
        type = in.readInt();
        paramValue = in.readString();
        paramValueIndex = in.readInt();
        toggle = in.readByte() != 0;
    }

    public static final Creator<JFCameraSettingItem> CREATOR = new Creator<JFCameraSettingItem>() {
        @Override
        public JFCameraSettingItem createFromParcel(Parcel in) {
            return new JFCameraSettingItem(in);
        }

        @Override
        public JFCameraSettingItem[] newArray(int size) {
            return new JFCameraSettingItem[size];
        }
    };

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<Items> getList() {
        return list;
    }

    /**
     * Codes stored in the type field. The non-negative codes are setting kinds. The negative codes
     * mark rows that are not settings: a category header, the bottom view, plain data and a
     * displayed version.
     */
    public interface Type {
        int LIST = 0;
        int TOGGLE = 1;
        int SEEKBAR = 2;
        int TEXT = 3;//带文本的
        int WIFISETTING = 4;
        int FORMATSDCARD = 5;// 格式化
        int RESET = 6;// 恢复出厂设置
        int CATEGORY = -1;//类别
        int BOTTOM_UI = -2;//底部的ui界面
        int NORMALDATA = -3;
        int VERSION = -4;//直接显示的版本号
    }
}
