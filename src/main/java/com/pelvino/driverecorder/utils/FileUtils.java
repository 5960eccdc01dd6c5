/*
 * Provides file, stream and MediaStore helpers for recorded videos and photos. Size text,
 * existence checks, stream opening, folder creation, deletion and copying all work on plain paths.
 * getContentValues and then getSaveUri build and insert a MediaStore row; its collection and MIME
 * type follow the suffix test in isVideo. isFileDownload looks up a file name in the same
 * collections. getGlideImg blocks while Glide downloads an image and then returns the path of the
 * cache file.
 */
package com.pelvino.driverecorder.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;

public class FileUtils {

    /**
     * Closes a stream without failing on null, and swallows and prints any exception, so it can
     * run in finally blocks even after an explicit close.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String parseFileSize(long fileSize) {
        // Uses the system formatter, which localizes the units and digits.
        return Formatter.formatFileSize(UIUtils.getContext(), fileSize);
    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Picks the largest binary unit below the size and keeps two decimals, e.g. 512 gives
     * "512.00B", 1536 gives "1.50KB" and 5 242 880 gives "5.00MB"; exactly 0 returns "0B".
     */
    public static String FormetFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileSize == 0) {
            return wrongSize;
        }
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 根据文件路径 裸流
     *
     * @param avPath
     * @return
     */
    public static InputStream path2InputStream(String avPath) {
        // Returns null for an empty or missing path, or when opening fails; otherwise the caller
        // owns the stream and must close it, for example with closeStream.
        if (!fileExists(avPath)) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(avPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Creates the folder under the external storage root when it is missing; the path is returned
     * whether or not creation succeeded.
     */
    public static String getSdPath(String rootName) {
        File sdRoot = Environment.getExternalStorageDirectory();
        File rr = new File(sdRoot, rootName);
        if (!rr.exists()) {
            rr.mkdirs();
        }
        return rr.getAbsolutePath();
    }

    /**
     * Works like getSdPath but is rooted at the public DCIM directory.
     */
    public static String getDICMPath(String subDir) {
        File dcimRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File root = new File(dcimRoot, subDir);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    public static long getFreeSize(String path){
        StatFs statFs = new StatFs(path);
        // Both counts are widened to long before they are multiplied, so large volumes do not
        // overflow int, e.g. 4096-byte blocks times 1 000 000 free blocks gives 4 096 000 000.
        long blockByteSize = statFs.getBlockSize();
        long blockFreeSize = statFs.getAvailableBlocks();
        return blockFreeSize * blockByteSize;
    }

    public static void delete(String path) {
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // url must contain "/", because otherwise substring(-1) throws; the result keeps the slash
        // and replaces every "mp4" with "MOV", e.g. "a/clip.mp4" gives "/clip.MOV".
        String subRL = url.substring(url.lastIndexOf("/"));
        return subRL.replace("mp4", "MOV");
    }

    public static String getGlideImg(Context context, String url) {
        FutureTarget<File> target = Glide.with(context)
                .load(url)
                .downloadOnly(100, 100);
        try
        {
            // get() blocks until the 100x100 download request completes, so this must run off the
            // main thread; on interruption the interrupt flag is restored and null is returned.
            File cacheFile = target.get();
            String name = cacheFile.getAbsolutePath();
            return name;

        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
        }

        return null;

    }

    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);

            // A newPath with no parent makes new File(null) throw, and the catch turns that into
            // false; missing parent folders are created before the copy.
            String parent = newFile.getParent();
            File parentFile = new File(parent);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // The target is created before the source is checked, so a missing source leaves an
            // empty target file and returns false.
            newFile.createNewFile();
            if (oldFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldFile); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newFile);
                    byte[] buffer = new byte[1024];
                    int byteread = 0; //读取的字节数
                    // Copies in 1024-byte chunks until read returns -1; the finally block closes
                    // both streams again, so they are closed even when a write throws.
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                    inStream.close();
                    fs.close();
                } finally {
                    closeStream(inStream);
                    closeStream(fs);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Inserts values into the video or image collection chosen by isVideo; on API 29 and above the
     * primary external volume is named explicitly, and older releases use EXTERNAL_CONTENT_URI.
     * Returns the Uri of the new row from the resolver.
     */
    public static Uri getSaveUri(Context context, ContentValues values, String path){
        Uri sourceUri;
        if (isVideo(path))
            sourceUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else
            sourceUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        return context.getContentResolver().insert(sourceUri, values);
    }

    /**
     * path is stored as DISPLAY_NAME, so it should be a bare file name. subDir must be non-null
     * and is appended directly after the fixed DCIM folder name, so it needs its own leading "/"
     * to form a subfolder; "" adds nothing.
     */
    public static ContentValues getContentValues(String path, String subDir){
        Long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        if (isVideo(path)){
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,path);
            // The MIME type follows the lowercase suffix: "ts" gives video/TS, "mov" gives
            // video/mov, and any other path that passed isVideo gives video/mp4.
            if (path.toLowerCase().endsWith("ts")){
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/TS");
            }else if(path.toLowerCase().endsWith("mov")){
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mov");
            }else {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                values.put(MediaStore.MediaColumns.DATE_TAKEN, now);
                // On API 29 and above the row is placed by RELATIVE_PATH and marked pending;
                // MediaStore hides pending items from other apps until IS_PENDING is set back to 0
                // after the bytes are written.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                String relativePath = "DCIM/SJCAMCAR";
                if (!subDir.equals(""))
                    relativePath += subDir;
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            }else {
                File dirDoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                String floderName = "SJCAMCAR";
                if (!subDir.equals(""))
                    floderName += subDir;
                File folder = new File(dirDoc.getAbsolutePath()+ File.separator + floderName);
                if (!folder.exists()){
                    // Before API 29 the folder is created with mkdir, which makes only the last
                    // level, and the absolute destination path goes into the "_data" column.
                    folder.mkdir();
                }
                String destPath = folder.getAbsolutePath()+ File.separator + path;
                values.put(MediaStore.MediaColumns.DATE_ADDED, now);
                values.put("_data", destPath);
            }
        }else {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME,path);
            // Every path that is not a video is stored as image/jpeg, whatever its actual suffix.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                values.put(MediaStore.MediaColumns.DATE_TAKEN, now);
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                String relativePath = "DCIM/SJCAMCAR";
                if (!subDir.equals(""))
                    relativePath += subDir;
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

            }else {
                File dirDoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                String floderName = "SJCAMCAR";
                if (!subDir.equals(""))
                    floderName += subDir;
                File folder = new File(dirDoc.getAbsolutePath()+ File.separator + floderName);
                if (!folder.exists()){
                    folder.mkdir();
                }
                String destPath = folder.getAbsolutePath()+ File.separator + path;
                values.put(MediaStore.MediaColumns.DATE_ADDED, now);
                values.put("_data", destPath);
            }
        }
        return values;
    }


    public static boolean isVideo(String path) {
        // Tests the lowercased path for a suffix without a dot, e.g. "clip.MP4" and "abcts" both
        // count as video; a null path throws.
        return path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("mov") || path.toLowerCase().endsWith("ts");
    }

    public static boolean isFileDownload(String filePath, Context context) {
        if (filePath == null){
            return false;
        }
        // Only the part after the last "/" is compared with DISPLAY_NAME; a path with no "/" is
        // used whole, since lastIndexOf returns -1.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        MLog.logD("FileUtils", "filename==" + fileName);
        boolean isDownload = false;
        Uri url = null;
        if (isVideo(fileName)){
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DISPLAY_NAME + "=? ", new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()){
                int coloumIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                // A missing _ID column counts as not downloaded; the cursor is closed on each
                // branch that receives one.
                if (coloumIndex == -1){
                    cursor.close();
                    return false;
                }
                int mediaId = cursor.getInt(coloumIndex);
                cursor.close();
                url = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId + "");
            } else if (cursor != null) {
                cursor.close();
            }
        }else {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=? ", new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()){
                int coloumIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                if (coloumIndex == -1){
                    cursor.close();
                    return false;
                }
                int mediaId = cursor.getInt(coloumIndex);
                cursor.close();
                url = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId + "");
            } else if (cursor != null) {
                cursor.close();
            }
        }

        // A matching row is the only condition; the built Uri serves just as a found flag.
        if (url != null) {
            isDownload = true;
        }
        return isDownload;
    }
}
