/*
 * Shared helpers for the camera code: posting and cancelling Runnables on the main thread through
 * one static Handler, lenient integer parsing, cutting text out between two markers, formatting
 * seconds as a clock string, and classifying a file URL as image or video by its extension.
 */
package com.pelvino.driverecorder.camera;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SCUtils {

    /**
     * Bound to the main looper, so every task posted here runs on the UI thread even when posted
     * from a worker thread.
     */
    final static Handler hander=new Handler(Looper.getMainLooper());


    /**
     * The delay is in milliseconds.
     */
    public static void syncRun(Runnable r,int delayed){
        hander.postDelayed(r,delayed);
    }

    public static void syncRun(Runnable r){
        syncRun(r,0);
    }

    /**
     *取消异步任务
     * @param r
     */
    public static void removeSyncRun(Runnable r){
        // Only cancels posts of this exact Runnable instance that have not run yet.
        hander.removeCallbacks(r);
    }
    /**
     * 移除所有消息
     */
    public static void removeAllSyncRun(){
        // A null token clears every pending task and message on the shared handler, including
        // those posted by other callers.
        hander.removeCallbacksAndMessages(null);
    }


    /**
     * Returns -1 when parsing fails, so callers cannot tell a failure apart from a real "-1".
     */
    public static int int2Str(String str){
        int i = -1;
        try{
            i = Integer.parseInt(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Returns "" for empty input, and "error" when the substring call throws, for example when
     * endStr is absent and end is -1.
     */
    public static String subStr(String value,String startStr,String endStr){
        if(TextUtils.isEmpty(value))return "";
        String rsStr =null;
        try {
            int start = value.indexOf(startStr)+startStr.length();
            int end = value.indexOf(endStr,start);
            rsStr = value.substring(start,end);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rsStr==null?"error":rsStr;
    }



    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives hour 1, remainder
     * 125, so 2 minutes and 5 seconds, formatted as "01:02:05"; 59 gives "00:00:59".
     */
    public static String formatTime(int time) {
        int hour=0;
        int minute=0;
        int second=0;
        if (time< 3600) {
            minute = time/ 60;
            second = time % 60;
            second = second == 0 ? 0 : second;
        } else {
            hour = time / 3600;
            time= time% 3600;
            if(time != 0){
                if(time>=60){
                    minute=time/60;
                    second=time%60;
                    second = second == 0 ? 0 : second;
                }else{
                    second=time;
                }
            }else{
                minute = 0;
                second = 0;
            }

        }
        return String.format("%02d:%02d:%02d",hour,minute,second);
    }

    /**
     * Returns 0 for an image, 1 for a video and -1 for empty or unknown input. The extension check
     * is case-sensitive, so only all-upper or all-lower forms match.
     */
    public static int getMadieType(String url){
        if(TextUtils.isEmpty(url))return -1;
        if(url.endsWith("JPG")||url.endsWith(".jpg"))
            return 0;
        else if(url.endsWith(".MP4")||url.endsWith(".mp4")
                ||url.endsWith(".mov")||url.endsWith(".MOV"))
            return 1;

        return -1;
    }

}
