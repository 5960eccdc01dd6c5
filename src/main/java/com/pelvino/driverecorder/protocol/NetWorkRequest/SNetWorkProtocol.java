/*
 * Process-wide gateway that sends SNetWorkRequest objects through one Volley queue, keeps a file
 * cache of response text, and signs requests with a timestamp derived from server time. A signed
 * request can't go out until the server time is known: addRequest parks it in mRequests while
 * checkServerTime fetches the time, and handleRequestQueue drains the parked requests once the
 * fetch succeeds or every retry fails. initSNetWorkProtocol must run before getSNetWorkProtocol is
 * used or any request is sent. The time fields, retry counter and flags are shared between
 * addRequest and the fetch callbacks.
 */
package com.pelvino.driverecorder.protocol.NetWorkRequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelvino.driverecorder.utils.MD5Utils;
import com.pelvino.driverecorder.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SNetWorkProtocol {

    private static String TAG = "SNetWorkProtocol";

    private static SNetWorkProtocol sNetWorkProtocol;
    private static final String HEADER_SIGN = "X-PELVINO-Secret";
    private static final String HEADER_AUTOHOR="authorization";
    private static final String MARK=".cache";

    private RequestQueue mRequestQueue;

    /**
     * Server time and the local clock at the moment it arrived; packRequest adds the local time
     * elapsed since then to the server time.
     */
    private long mServerTime;//服务器时间戳
    private long mLocalTime;//本地时间戳
    /**
     * True while a time fetch is in flight, so further signed requests wait in mRequests instead
     * of starting another fetch.
     */
    private boolean mServerTimerRequestIsRunning;
    private int mServerTimerRequestRetry;
    /**
     * Signed requests waiting for the server time; they are drained in arrival order.
     */
    private ConcurrentLinkedQueue<SNetWorkRequest> mRequests;

    private UrlFormatConvertor mUrlFormatConvertor;

    private File mCacheFile;

    /**
     * Set once the retry limit is reached so a later failure callback starts no new round; a fresh
     * fetch clears it.
     */
    private boolean isLockHandlerRequestTime;



    /**
     * Creates the Volley queue and the NetworkCache directory under the external cache dir, making
     * it if absent.
     */
    private SNetWorkProtocol(Context context) {
        mRequestQueue=Volley.newRequestQueue(context);
        mRequests=new ConcurrentLinkedQueue<>();
        //获取网络缓存
        mCacheFile=new File(context.getExternalCacheDir(),"NetWorkCache");
        if(!mCacheFile.exists()){
            mCacheFile.mkdirs();
        }
    }

    /**
     * Only the first call creates the instance; later calls, even with another Context, are
     * ignored.
     */
    public static void initSNetWorkProtocol(Context context){
        if(sNetWorkProtocol==null){
            sNetWorkProtocol=new SNetWorkProtocol(context);
        }
    }
    /**
     * Logs and returns null when initSNetWorkProtocol hasn't run yet.
     */
    public static SNetWorkProtocol getSNetWorkProtocol(){
        if(sNetWorkProtocol==null){
            Log.e(TAG,"必须先调用--->>>initSNetWorkProtocol方法初始化");
        }
        return sNetWorkProtocol;
    }

    /**
     * 获取网络的缓存
     * @param key
     * @return
     */
    public String getCache(String key){
        // The file name is the MD5 of the key plus .cache, so any key string maps to a flat file
        // name; a missing file or read error returns null.
        File file=new File(mCacheFile,MD5Utils.md5(key)+MARK);
        if(!file.exists()){
            return null;
        }
        try {
            FileInputStream is=new FileInputStream(file);
            return Tools.inputStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存放网络缓存
     * @param key
     * @param content
     */
    public void putCache(String key,String content){
        // Overwrites any earlier entry for the same key; write errors are only logged.
        File file=new File(mCacheFile,MD5Utils.md5(key)+MARK);
        FileOutputStream fos=null;
        try {
            fos=new FileOutputStream(file);
            fos.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Volley matches the tag against getTag(), which SNetWorkRequest answers with the tag set
     * through its own setTag.
     */
    public void cancel(Object tag){
        mRequestQueue.cancelAll(tag);
    }


    /**
     * Returns true only when a server time is already held; otherwise it returns false and, unless
     * a fetch is already running, starts one, so the caller must park its request.
     */
    private boolean checkServerTime(){
        if(mServerTimerRequestIsRunning){
            Log.e(TAG,"前面正在获取时间。。。。");
            return false;
        }else if(mServerTime>0){
            Log.e(TAG,"直接返回时间");
            return true;
        }else{
            isLockHandlerRequestTime=false;
            mServerTimerRequestIsRunning=true;
            Log.i(TAG,"正在请求服务器时间...");
            // The convertor may rewrite the time URL; a null or empty result falls back to
            // SERVER_TIME_GET.
            String url=mUrlFormatConvertor!=null?mUrlFormatConvertor.formatUrl(ServerUrl.SERVER_TIME_GET):null;
            mRequestQueue.add(new StringRequest(TextUtils.isEmpty(url)?ServerUrl.SERVER_TIME_GET:url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    mServerTimerRequestIsRunning=false;
                    try {
                        // A body that isn't a long is retried from the catch; a value of zero or
                        // less leaves mLocalTime unset, so handleRequestQueue fails every parked
                        // request and the next signed request fetches again.
                        mServerTime=Long.parseLong(s);
                        //收到服务器时间戳以后，记录当前系统时间戳。
                        if(mServerTime>0)
                            mLocalTime=System.currentTimeMillis();
                        handleRequestQueue();
                        Log.i(TAG, "解析服务器时间成功："+mServerTime);
                    } catch (Exception e) {
                        Log.i(TAG, "解析服务器时间出错："+s);
                        reTryGetServerTime();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mServerTimerRequestIsRunning=false;
                    reTryGetServerTime();
                    Log.i(TAG, "解析服务器时间失败");
                }
            }));
        }
        return false;
    }

    /**
     * Trace: failures one to three raise the counter to 1, 2 and 3 and fetch again; the fourth
     * finds 3, locks, fails the parked requests through handleRequestQueue and resets the counter,
     * so four attempts in all.
     */
    private void reTryGetServerTime(){
        if(isLockHandlerRequestTime){
            return;
        }
        if(mServerTimerRequestRetry>=3){
            Log.i(TAG, "获取服务器时间，重试3次失败");
            isLockHandlerRequestTime=true;
            handleRequestQueue();
            mServerTimerRequestRetry=0;
            return;
        }
        ++mServerTimerRequestRetry;
        Log.i(TAG, "获取服务器时间，重试"+mServerTimerRequestRetry);
        checkServerTime();
    }

    /**
     * Polls until the queue is empty, so requests parked during the drain are handled too; without
     * a valid server time each request gets an error instead of being sent.
     */
    private void handleRequestQueue(){
        if(mRequests==null||mRequests.size()==0)
            return;
        SNetWorkRequest request;
        while (true){
            request=mRequests.poll();
            if(request==null)
                break;
            if(mServerTime<=0){
                request.deliverError(new VolleyError("获取服务器时间失败"));
                continue;
            }
            // _addRequest runs packRequest again; header put replaces the value, so the second
            // call's timestamp and nonce are the ones sent.
            packRequest(request);
            _addRequest(request);
        }
    }

    /**
     * 封装网络请求
     * @param request
     */
    private void packRequest(SNetWorkRequest request){
        if(request==null){
            return;
        }
        // Header value is Base64 of timestamp=T&nonce=N&apptype=android&signature=S, e.g. server
        // time 1000 received at local 5000, now 5200, gives T=1200.
        if(request.isSign()){
            //得到当前服务器时间戳
            long timestamp=mServerTime+(System.currentTimeMillis()-mLocalTime);
            //生成随机字符串
            String nonce=getRandomString(6);
            StringBuilder builder=new StringBuilder();
            builder.append("timestamp=").append(timestamp).append("&nonce=").append(nonce)
                    .append("&apptype=")
            .append("android")
                    .append("&signature=")
                    .append(getSign(timestamp+"",nonce));
            request.addHeader(HEADER_SIGN,MD5Utils.enBase64(builder.toString()));
        }
        // The bearer token header is added for any non-empty token, whether or not the request is
        // signed.
        if(!TextUtils.isEmpty(request.getToken())){
            request.addHeader(HEADER_AUTOHOR,"bearer "+request.getToken());
        }
    }

    /**
     * The signature is the MD5 of apptype, nonce, the two fixed secret fields and timestamp,
     * joined in that order.
     */
    private String getSign(String timestamp,String nonce){
        StringBuilder builder=new StringBuilder();
        builder.append("apptype=")
        .append("android")
                .append("&nonce=")
                .append(nonce)
                .append("&secret1=SECRET1_PLACEHOLDER")
                .append("&secret2=SECRET2_PLACEHOLDER")
                .append("&timestamp=")
                .append(timestamp);
        return MD5Utils.md5(builder.toString());
    }
    /**
     * Same random helper as in JFHttpProtocol: each character comes from index 0 to 42 of
     * RANDOM_STR.
     */
    private String getRandomString(int length){
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(43);
            sb.append(RANDOM_STR.charAt(number));
        }
        return sb.toString();
    }
    private static final String RANDOM_STR="S38a0bcBde5E1fghi7jAkl4mnoDpq2rDstuvw6x9Uyz";

    public void addRequest(SNetWorkRequest request){
        if(request==null){
            Log.e(TAG,"给个空SNetWorkRequest进来怎么玩？");
            return;
        }
        if(mRequestQueue==null) {
            Log.e(TAG,"必须先调用--->>>initSNetWorkProtocol方法初始化");
            return;
        }
        // The URL is rewritten before ready() appends the query, so the query lands on the
        // converted URL.
        urlFormat(request);
        if(request.isSign()) {
            //需要签名
            Log.e(TAG,"需要签名请求");
            // ready() runs before parking, so the query is already appended and any cached copy is
            // delivered while the request waits for the time.
            if (!checkServerTime()) {
                //获取服务器时间,准备开始请求。
                request.ready();
                mRequests.add(request);
                return;
            }
        }else{
            Log.e(TAG,"不需要签名请求");
        }
        _addRequest(request);
    }

    /**
     * 对userUrl进行适配
     * @param request
     */
    private void urlFormat(SNetWorkRequest request) {
        if(mUrlFormatConvertor!=null) {
            String url=mUrlFormatConvertor.formatUrl(request.getUrl());
            if(!TextUtils.isEmpty(url)){
                request.url(url);
            }
        }
    }

    /**
     * ready() must come before packRequest so the final URL is fixed and any cached copy is
     * delivered before Volley takes the request.
     */
    private void _addRequest(SNetWorkRequest request){
        request.ready();
        packRequest(request);
        mRequestQueue.add(request);
    }

    /**
     * Replaces any earlier convertor; it applies to requests added afterwards and to the time
     * fetch URL.
     */
    public void addUrlFormatConvertor(UrlFormatConvertor urlFormatConvertor){
        mUrlFormatConvertor=urlFormatConvertor;
    }

    public interface UrlFormatConvertor {
        public String formatUrl(String sourceUrl);
    }

}
