/*
 * Volley request with a fluent builder for parameters, headers, token, signing, caching, method
 * and tag, whose body is parsed into the listener's captured type. After building, send() or
 * bind() hands it to SNetWorkProtocol, which calls ready() to append GET parameters to the URL and
 * optionally deliver a cached copy, then adds signing and token headers before Volley runs it.
 * Responses become a String, Long, Integer or a Gson object, chosen by the listener's type.
 * Builder calls such as post(), addParam() and url() must come before sending, because ready()
 * fixes the URL.
 */
package com.pelvino.driverecorder.protocol.NetWorkRequest;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class SNetWorkRequest<T> extends Request<T> {
    private static final String TAG = "SNetWorkRequest";
    /**
     * For GET these become the URL query; otherwise Volley sends them in the body through
     * getParams.
     */
    private Map<String,String> mParams;
    /**
     * When non-null this map replaces Volley's default headers entirely.
     */
    private Map<String,String> mHeaders;
    private SNetListener<T> mListener;//接收到一个Response的时候，Casting 一个解析好的对象
    private int mRequestMethod=Method.GET;//请求方式
    /**
     * When set, it takes priority over mSUrl in getUrl().
     */
    private String mSRedirectUrl;//重定向后的地址
    /**
     * Grows to include the query once ready() runs.
     */
    private String mSUrl;//最初请求的地址
    private int mSMethod;//请求方式
    /**
     * When set, ready() looks up cached text for getUrl() and delivers it before the network call.
     */
    private boolean isCache;
    private String mQuery="";
    private Object mSTag;
    private String mToken;
    /**
     * Signing is on by default; unSign() and the one-argument setToken turn it off.
     */
    private boolean isSign=true;

    public SNetWorkRequest(SNetListener<T> listener,Response.ErrorListener errorListener) {
        this(Method.GET, null, listener, errorListener);
    }

    public SNetWorkRequest(int method, String url, SNetListener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener=listener;
        mSMethod=method;
        mSUrl=url;
        // 30 second timeout with zero retries, so a timeout fails at once.
        this.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    public SNetWorkRequest(String url, SNetListener<T> listener,Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(T attr) {
        if(mListener!=null) {
            mListener.onResponse(attr);
        }
    }

    @Override
    public String getCacheKey() {
        // The key is method and mSUrl, e.g. 0:<url with query> for GET; the redirect URL plays no
        // part.
        return mSMethod+":"+mSUrl;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        // Only logs the error body in the default charset; the returned error is Volley's default.
        if(error.networkResponse!=null){
            try {
                byte[] errorBytes=error.networkResponse.data;
                String errorMsg=new String(errorBytes,0,errorBytes.length);
                Log.i(TAG,"错误信息："+errorMsg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.parseNetworkError(error);
    }

    /**
     * String targets get the raw text, Long and Integer are parsed directly, anything else goes
     * through Gson. A parse failure is logged and delivered as an error.
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // The charset comes from the Content-Type header; an unsupported name falls back to
            // the platform default.
            json = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        T result=null;
        // With no listener, parsing is skipped and a success with a null result is returned.
        if(mListener!=null){
            try{
                if(mListener.getParserType() instanceof Class){
                    Class c=(Class)mListener.getParserType();
                    if(c!=String.class) {
                        if(c==Long.class) {
                            long a = Long.parseLong(json);
                            result= (T) (Long) a;
                        }else if(c==Integer.class){
                            int a=Integer.parseInt(json);
                            result=(T)(Integer) a;
                        }else {
                            result = new Gson().fromJson(json, mListener.getParserType());
                        }
                    }else{
                        result=(T) json;
                    }
                }else{
                    // Parameterized targets, such as a list of beans, always go through Gson.
                    result=new Gson().fromJson(json,mListener.getParserType());
                }
            }catch (Exception e){
                e.printStackTrace();
                return Response.error(new ParseError(e));
            }
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Cache path: unlike the network path, a null parse is also delivered as an error.
     */
    private void parseData(String json){
        // Starting from the raw text means a String target needs no branch of its own.
        T result=(T) json;
        if(mListener!=null){
            try{
                if(mListener.getParserType() instanceof Class){
                    Class c=(Class)mListener.getParserType();
                    if(c!=String.class) {
                        if(c==Long.class) {
                            // e.g. text 42 gives Long 42; non-numeric text throws and is delivered
                            // as an error.
                            long a = Long.parseLong(json);
                            result= (T) (Long) a;
                        }else if(c==Integer.class){
                            int a=Integer.parseInt(json);
                            result=(T)(Integer) a;
                        }else {
                            result = new Gson().fromJson(json, mListener.getParserType());
                        }
                    }
                }else{
                    result=new Gson().fromJson(json,mListener.getParserType());
                }
                if(result!=null){
                    deliverResponse(result);
                }else{
                    deliverError(new VolleyError("obj is null"));
                }
            }catch (Exception e){
                e.printStackTrace();
                deliverError(new VolleyError(e.getMessage()));
            }
        }
    }



    /**
     * The one-argument form also turns signing off; use setToken(token, true) to keep both.
     */
    public SNetWorkRequest setToken(String token) {
        return this.setToken(token,false);
    }
    public SNetWorkRequest setToken(String token,boolean isSign){
        this.mToken=token;
        this.isSign=isSign;
        return this;
    }

    /**
     * Like ready() but prefixes redirectUrl when non-empty, e.g. prefix P, URL u, query ?k=v gives
     * Pu?k=v; it doesn't read the cache.
     */
    public void ready(String redirectUrl){
        mQuery=getUrlParams();
        // With an empty query every string ends with it, so the URL is left unchanged; otherwise
        // the check keeps a repeated call from appending the query twice.
        if(!TextUtils.isEmpty(mSUrl)&&!mSUrl.endsWith(mQuery))
            mSUrl=(TextUtils.isEmpty(redirectUrl)?new StringBuilder():new StringBuilder().append(redirectUrl)).append(mSUrl).append(mQuery).toString();

    }
    public void ready(){
        mQuery=getUrlParams();
        if(!TextUtils.isEmpty(mSUrl)&&!mSUrl.endsWith(mQuery))
            mSUrl=mSUrl+mQuery;

        // A cached hit is delivered right away from inside ready(), before the network request is
        // queued.
        if(isCache){
            String result=SNetWorkProtocol.getSNetWorkProtocol().getCache(getUrl());
            if(!TextUtils.isEmpty(result)){
                parseData(result);
            }
        }
    }

    /**
     * Only GET with at least one parameter builds a query, from Volley's getBody(), which
     * form-encodes getParams() as k1=v1&k2=v2; encoding errors are logged and give an empty query.
     */
    private String getUrlParams(){
        if(mSMethod== Method.GET&&mParams!=null&&mParams.size()>0){
            try {
                byte[] body=getBody();
                String query="?"+new String(body,0,body.length);
                Log.i(TAG, "getUrlParams:"+query);
                return query;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }
    public SNetWorkRequest addParam(String key, String value) {
        if(mParams==null){
            mParams=new ArrayMap<>();
        }
        mParams.put(key,value);
        return this;
    }

    /**
     * params must not be null; existing keys are overwritten.
     */
    public SNetWorkRequest setParam(Map<String, String> params) {
        if(mParams==null){
            mParams=new ArrayMap<>();
        }
        mParams.putAll(params);
        return this;
    }
    public SNetWorkRequest addHeader(String key, String value) {
        if(mHeaders==null){
            mHeaders=new ArrayMap<>();
        }
        mHeaders.put(key,value);
        return this;
    }

    /**
     * A null protocol is logged and the request isn't sent.
     */
    public void bind(SNetWorkProtocol protocol){
        if(protocol==null){
            Log.e(TAG, "SNetWorkProtocol 是空的，怎么绑？");
            return;
        }
        protocol.addRequest(this);
    }
    /**
     * Uses the singleton, so a missing initSNetWorkProtocol ends in the null branch of bind.
     */
    public void send(){
        bind(SNetWorkProtocol.getSNetWorkProtocol());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders==null?super.getHeaders():mHeaders;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Read by getBody() both for the POST body and for building the GET query.
        return mParams==null?super.getParams():mParams;
    }

    public SNetWorkRequest cache(){
        this.isCache=true;
        return this;
    }


    @Override
    public int getMethod() {
        // mSMethod is set by the constructor; post() changes it.
        return mSMethod;
    }

    /**
     * Returns mSUrl, including any appended query, and ignores the redirect URL.
     */
    public String getOriginUrl() {
        return mSUrl;
    }

    @Override
    public Object getTag() {
        return mSTag;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String getUrl() {
        return mSRedirectUrl==null?mSUrl:mSRedirectUrl;
    }

    public boolean isSign() {
        return isSign;
    }

    /**
     * Call before sending: getUrlParams checks mSMethod, so parameters then stay in the body
     * instead of the URL.
     */
    public SNetWorkRequest post(){
        this.mSMethod=Request.Method.POST;
        return this;
    }

    public void setRedirectUrl(String url) {
        mSRedirectUrl=url;
    }

    @Override
    public SNetWorkRequest<?> setTag(Object tag) {
        mSTag=tag;
        return this;
    }

    /**
     * ready() appends the query to whatever is set here, so set it before sending.
     */
    public SNetWorkRequest url(String url){
        mSUrl=url;
        return this;
    }

    public SNetWorkRequest unSign() {
        isSign=false;
        return this;
    }
}
