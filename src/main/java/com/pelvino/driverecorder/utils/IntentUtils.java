package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ext.GsonHelper;
import com.pelvino.driverecorder.ui.activity.PhotoViewActivity;

import java.io.File;
import java.util.List;

public class IntentUtils {

    private final static String TAG = "IntentUtils";

    public static void share(Context context, int type, String path) {
        String mime = "video/*";
        // A type of 0 means image; any other value shares the file as video.
        if (type == 0) {
            mime = "image/*";
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(path);
            // API 24 and above use a content URI. The authority string must match the provider
            // declared in the manifest.
            uri = FileProvider.getUriForFile(context, "com.pelvino.driverecorder.fileProvider", file);
        }else {
            File file = new File(path);
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
    }

    public static void playVideo(Context context, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the chosen player read access to the content URI; without this grant the
            // player cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                File file = new File(filePath);
                uri = FileProvider.getUriForFile(context, "com.pelvino.driverecorder.fileProvider", file);
            }else {
                File file = new File(filePath);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no installed app handling video, are caught and passed to MLog.
            MLog.logD(TAG, e.getMessage());
        }
    }

    public static void imgDetails(Context context, List<String> pathList, String path){
        int pos = 0;
        // pos ends as the last index equal to path, or 0 when path is absent, e.g. ["a","b","a"]
        // with "a" gives 2.
        for (int i=0;i<pathList.size();i++){
            if (path.equals(pathList.get(i)))
                pos = i;
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // The viewer receives the whole list as a JSON string, plus the start index, under these
        // two keys.
        intent.putExtra("EXTRA_PATH", GsonHelper.INSTANCE.serializedToJson(pathList));
        intent.putExtra("EXTRA_CURRENT_SEL_POS", pos);
        context.startActivity(intent);
    }
}
