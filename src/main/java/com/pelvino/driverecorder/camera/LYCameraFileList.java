/*
 * Lists the recordings and photos stored on a dash camera by requesting the camera's folder index
 * pages over HTTP and scraping each listed file into a FileBean. getFileList works on a background
 * thread: it picks folder URLs from the camera model string, the media type and, for SJM60,
 * whether the firmware version is empty. It then runs getHtmlBody and parser on each folder and
 * hands the combined list to the callback. A folder that fails to load adds nothing, so the
 * callback still gets called with whatever the other folders returned.
 */
package com.pelvino.driverecorder.camera;

import com.pelvino.driverecorder.app.Config;
import com.pelvino.driverecorder.http.OkHttpCustomUtil;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取相机文件列表
 */
public class LYCameraFileList {

    /**
     * Base URL for every request, and also the prefix that parser puts on each scraped href to
     * build a file's full path.
     */
    public static final String HOST = "http://" + Config.cameraHost("192.168.1.254");

    private ISCamera mCamera;

    private OnFileListCallBack mFileListCallBack;

    /**
     * Media type codes taken by getFileList; TYPE_CAPTURE and any unknown value fall through to
     * the photo folders in every branch.
     */
    public static final int TYPE_NORMAL = 0X01;
    public static final int TYPE_URGENT = 0X02;
    public static final int TYPE_CAPTURE = 0X03;
    public static final int TYPE_PARKING = 0X04;

    /**
     * Matches one row of the camera's index page; group 1 is the href, 2 the displayed name, 3 the
     * size text and 4 the time text, all taken verbatim.
     */
    private static final String LY_MEDIA_PARSER = "<tr><td><a href=\"(.*?)\"><b>(.*?)</b></a><td align=right>(.*?)<td align=right>(.*?)<td align=right><a href=";




    /**
     * Folder names used only by the 670-M60 branch; the SJM60 branch writes its own spellings such
     * as "Movie" inline.
     */
    public static final String PATH_MOVIE = "MOVIE";
    public static final String PATH_PHOTO = "PHOTO";
    public static final String PATH_PARKING = "Parking";
    public static final String PATH_LOCK = "LOCK";



    /**
     * Returns at once and delivers the result later on the worker thread, not the main thread, so
     * a callback that touches views must post back itself; calls made one after another run in
     * parallel.
     */
    public void getFileList(int mediaType, String cameraVersion,OnFileListCallBack callBack) { //  1表示正常，2表示加锁，3表示拍照，4停车
        mFileListCallBack = callBack;
        // Captured as a final local so each thread reports to the callback it was started with.
        final OnFileListCallBack currentCallBack = callBack;
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCamera = SCamera.getCamera();
                // Stays empty when no camera is connected, which makes the SJM60 branch choose its
                // alternative folder paths.
                String fwVersion = "";
                if(mCamera!=null){
                    fwVersion = mCamera.getCameraInfo().getFwVersion();
                }
                // For 670-M60, each media type is spread over three channel folders, fetched in
                // the order Front, Inside, Rear; each bean is tagged with its channel name.
                if ("670-M60".equals(cameraVersion)) {
                    List<FileBean> fileList=new ArrayList<>();
                    //获取正常录像列表
                    if (mediaType == TYPE_NORMAL) {
                        //先获取前路
                        String Front = getHtmlBody(HOST+"/DCIM/"+PATH_MOVIE+"/Front");
                        List<FileBean> Front_list = parser(Front,"Front");
                        // Channel lists are appended as they are, so the final list is grouped by
                        // channel rather than sorted across channels.
                        fileList.addAll(Front_list);
                        //再获取内路
                        String Inside = getHtmlBody(HOST+"/DCIM/"+PATH_MOVIE+"/Inside");
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);
                        //再获取后路
                        String Rear = getHtmlBody(HOST+"/DCIM/"+PATH_MOVIE+"/Rear");
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    }

                    //获取紧急录像列表
                    else if (mediaType == TYPE_URGENT) {
                        //先获取前路
                        String Front = getHtmlBody(HOST+"/DCIM/"+PATH_LOCK+"/Front");
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);
                        //再获取内路
                        String Inside = getHtmlBody(HOST+"/DCIM/"+PATH_LOCK+"/Inside");
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);
                        //再获取后路
                        String Rear = getHtmlBody(HOST+"/DCIM/"+PATH_LOCK+"/Rear");
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    }


                    //获取停车录像列表
                    else if (mediaType == TYPE_PARKING) {
                        //先获取前路
                        String Front = getHtmlBody(HOST+"/DCIM/"+PATH_PARKING+"/Front");
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);
                        //再获取内路
                        String Inside = getHtmlBody(HOST+"/DCIM/"+PATH_PARKING+"/Inside");
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);
                        //再获取后路
                        String Rear = getHtmlBody(HOST+"/DCIM/"+PATH_PARKING+"/Rear");
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    } else {
                        //先获取前路
                        String Front = getHtmlBody(HOST+"/DCIM/"+PATH_PHOTO+"/Front");
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);
                        //再获取内路
                        String Inside = getHtmlBody(HOST+"/DCIM/"+PATH_PHOTO+"/Inside");
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);
                        //再获取后路
                        String Rear = getHtmlBody(HOST+"/DCIM/"+PATH_PHOTO+"/Rear");
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    }
                    if (currentCallBack != null) {
                        currentCallBack.onFileListCallBack(fileList);
                    }

                }else if("SJM60".equals(cameraVersion)){

                    List<FileBean> fileList=new ArrayList<>();
                    //获取正常录像列表
                    if (mediaType == TYPE_NORMAL) {
                        //先获取前路
                        String Front = getHtmlBody(HOST+"/DCIM/Movie/Front");
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);
                        //再获取内路
                        String Inside = getHtmlBody(HOST+"/DCIM/Movie/Inside");
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);
                        //再获取后路
                        String Rear = getHtmlBody(HOST+"/DCIM/Movie/Rear");
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    }

                    //获取紧急录像列表
                    else if (mediaType == TYPE_URGENT) {
                        // With an empty firmware version, event videos are read from a read-only
                        // subfolder of Movie, e.g. HOST + "/DCIM/Movie/RO/Front" instead of HOST +
                        // "/DCIM/LOCK/Front".
                        String frontUrl=HOST+"/DCIM/LOCK/Front";
                        if(fwVersion.isEmpty()){
                            frontUrl=HOST+"/DCIM/Movie/RO/Front";
                        }
                        //先获取前路
                        String Front = getHtmlBody(frontUrl);
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);

                        String InsideUrl=HOST+"/DCIM/LOCK/Inside";
                        if(fwVersion.isEmpty()){
                            InsideUrl=HOST+"/DCIM/Movie/RO/Inside";
                        }
                        //再获取内路
                        String Inside = getHtmlBody(InsideUrl);
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);

                        String RearUrl=HOST+"/DCIM/LOCK/Rear";
                        if(fwVersion.isEmpty()){
                            RearUrl=HOST+"/DCIM/Movie/RO/Rear";
                        }
                        //再获取后路
                        String Rear = getHtmlBody(RearUrl);
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    }


                    //获取停车录像列表
                    else if (mediaType == TYPE_PARKING) {
                        // Parking videos use the same rule: with an empty firmware version they
                        // come from Movie/Parking/<channel> instead of Parking/<channel>.
                        String frontUrl=HOST+"/DCIM/Parking/Front";
                        if(fwVersion.isEmpty()){
                            frontUrl=HOST+"/DCIM/Movie/Parking/Front";
                        }
                        //先获取前路
                        String Front = getHtmlBody(frontUrl);
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);

                        String InsideUrl=HOST+"/DCIM/Parking/Inside";
                        if(fwVersion.isEmpty()){
                            InsideUrl=HOST+"/DCIM/Movie/Parking/Inside";
                        }
                        //再获取内路
                        String Inside = getHtmlBody(InsideUrl);
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);

                        String RearUrl=HOST+"/DCIM/Parking/Rear";
                        if(fwVersion.isEmpty()){
                            RearUrl=HOST+"/DCIM/Movie/Parking/Rear";
                        }
                        //再获取后路
                        String Rear = getHtmlBody(RearUrl);
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    } else {
                        //先获取前路
                        String Front = getHtmlBody(HOST+"/DCIM/PHOTO/Front");
                        List<FileBean> Front_list = parser(Front,"Front");
                        fileList.addAll(Front_list);
                        //再获取内路
                        String Inside = getHtmlBody(HOST+"/DCIM/PHOTO/Inside");
                        List<FileBean> Inside_list = parser(Inside,"Inside");
                        fileList.addAll(Inside_list);
                        //再获取后路
                        String Rear = getHtmlBody(HOST+"/DCIM/PHOTO/Rear");
                        List<FileBean> Rear_list = parser(Rear,"Rear");
                        fileList.addAll(Rear_list);
                    }
                    if (currentCallBack != null) {
                        currentCallBack.onFileListCallBack(fileList);
                    }

                }
                else{
                    // Other models use a single folder with no channels. TYPE_NORMAL and
                    // TYPE_URGENT (the event videos among them) read MOVIE, the others PHOTO.
                    String url = HOST + "/DCIM/";
                    if (mediaType == TYPE_NORMAL || mediaType == TYPE_URGENT) {
                        url += "MOVIE";
                    } else {
                        url += "PHOTO";
                    }
                    String html = getHtmlBody(url);
                    // Beans from this single folder get an empty channel tag.
                    List<FileBean> fileList = parser(html,"");
                    if (currentCallBack != null) {
                        currentCallBack.onFileListCallBack(fileList);
                    }
                }
            }
        }).start();



    }

    /**
     * Returns an empty list for a null page, so a failed request counts as an empty folder.
     * Newlines are stripped first because the pattern is compiled without DOTALL and '.' would not
     * cross a line break inside a row. Each match becomes one FileBean with fpath = HOST + href;
     * for example, href "/DCIM/MOVIE/a.MP4" gives HOST + "/DCIM/MOVIE/a.MP4". The list is then
     * reversed, so rows A, B, C on the page come back as C, B, A. If an exception is thrown part
     * way, the beans built so far are returned without being reversed.
     */
    private List<FileBean> parser(String html,String from) {
        MLog.logE("====SJM60文件获取","=======读取顶顶顶顶==="+html);
        List<FileBean> fileBeans = new ArrayList<>();
        if(html==null){
            return fileBeans;
        }
        try {
            html = html.replaceAll("\n","");
            Pattern pattern = Pattern.compile(LY_MEDIA_PARSER);
            Matcher matcher = pattern.matcher(html);
            while (matcher.find()) {
                MatchResult matchResult = matcher.toMatchResult();
                // Assumes the href is root-relative, since it is joined straight onto HOST.
                String path = LYCameraFileList.HOST + matchResult.group(1);
                FileBean fileBean = new FileBean();
                fileBean.setFpath(path);
                fileBean.setName(matchResult.group(2));
                fileBean.setSize(matchResult.group(3));
                fileBean.setTime(matchResult.group(4));
                fileBean.setFrom(from);
                fileBeans.add(fileBean);

                MLog.logE("SJM60文件获取","name=" + fileBean.getName()+"|size="+fileBean.getSize()+"|time="+fileBean.getTime());
            }
            Collections.reverse(fileBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileBeans;
    }

    /**
     * Blocking GET, so it must only run off the main thread, as it does inside getFileList.
     * Returns the body text only for a successful status; a failed status or any exception gives
     * null.
     */
    private String getHtmlBody(String url)
    {
        try
        {
            Response response = OkHttpCustomUtil.getInstance().newCall(new Request.Builder().url(url).build()).execute();
            if (response.isSuccessful())
            {
                String html = response.body().string();
                return html;
            }
            response.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Receives the finished list once per getFileList call, on the worker thread.
     */
    public interface OnFileListCallBack {
        public void onFileListCallBack(List<FileBean> fileList);
    }

}
