/*
 * Describes one recorded file for a list: its absolute path, a formatted size, and date and time
 * strings cut from fixed positions in the file name. Equality and hashing use the path alone, and
 * the natural order puts later dates first.
 */
package com.pelvino.driverecorder.model;

import android.text.TextUtils;

import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.StrUtils;

import java.io.File;

public class LocalFile implements Comparable<LocalFile> {

    private String fileSize;

    private String fileDate;

    private String fileTime;

    private String filePath;
    /**
     * 是否被选中
     */
    private boolean selected;
    /**
     * 文件的唯一标记符
     */
    private long timeCode;

    /**
     * Every field comes from the File. The name must have at least 16 characters, or substring
     * throws StringIndexOutOfBoundsException.
     */
    public LocalFile(File file) {
        filePath = file.getAbsolutePath();
        fileSize = FileUtils.FormetFileSize(file.length());
        setFileDate(file.getName());
        setFileTime(file.getName());
    }

    public long getTimeCode() {
        return StrUtils.stringToTime(fileDate);
    }

    public void setFileTime(String name) {
        fileTime = name.substring(10, 12) + ":" + name.substring(12, 14) + ":" + name.substring(14, 16);
    }

    /**
     * Skips the separators at indexes 4 and 9. A name such as 2016_1026_050814.mp4 gives the date
     * 2016-10-26 here and the time 05:08:14 in setFileTime.
     */
    public void setFileDate(String name) {
        fileDate = name.substring(0, 4) + "-" + name.substring(5, 7) + "-" +  name.substring(7, 9);
    }

    /**
     * Two entries are equal when their paths match, which keeps equals in step with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        LocalFile lf = (LocalFile) obj;
        return TextUtils.equals(lf.getFilePath(), this.filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    /**
     * Compares the other date with this one, so the order is descending: 2016-10-26 sorts before
     * 2016-10-25. An empty own date sorts first. Ties fall to the time code from getTimeCode, then
     * to the time string, also reversed.
     */
    @Override
    public int compareTo(LocalFile f) {
        if (TextUtils.isEmpty(this.fileDate)) {
            return -1;
        }
        if (TextUtils.isEmpty(f.getFileDate())) {
            return 1;
        }
        if (f.getFileDate().compareTo(this.fileDate) != 0) {
            return f.getFileDate().compareTo(this.fileDate);
        }
        if (f.getTimeCode() < this.getTimeCode()) {
            return -1;
        } else if (f.getTimeCode() > this.getTimeCode()){
            return 1;
        } else {
            return f.getFileTime().compareTo(this.fileTime);
        }
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeCode(long timeCode) {
        this.timeCode = timeCode;
    }

}
