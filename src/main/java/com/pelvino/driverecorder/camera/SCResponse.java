/*
 * Turns one raw reply string from the camera into a command id, a state code and, for the
 * single-argument form, an optional value and parameter. The two-argument constructor picks the
 * parser by vendor type: 1 uses LYCamera.LyDataPack, and any other number uses
 * AllWinnerCamera.AWDataPack. toString returns the original text unchanged.
 */
package com.pelvino.driverecorder.camera;

import android.text.TextUtils;

public class SCResponse {
    /**
     * Starts at -1 so that a reply left unparsed, such as an empty string, never reports success.
     */
    private int stateCode = -1;
    private int cmd;
    private String value;
    /** 如果状态码正常 param以返回  Object 根据情况返回对象*/
    private Object pamam;

    private String source;

    public static final int CODE_SUCCESS = 0;

    /**
     * 设备响应
     * @param res  响应字符串
     * @param type  厂商类型  1 联阳 2 全志
     */
    public SCResponse(String res,int type) {
        // An empty reply leaves every field at its default: cmd 0, state -1, value and param null.
        if (TextUtils.isEmpty(res))return;

        if(type==2){
            //修复全志的响应数据
            AllWinnerCamera.fixResponseData(res);
        }
        source = res;
        // Any type other than 1 takes the AllWinner path, not only 2.
        if(type==1){

            LYCamera.LyDataPack ldp = new LYCamera.LyDataPack(res);
            setCmd(ldp.getCmd());
            setStateCode(ldp.getStatus());

            setPamam(ldp.getString());
            setValue(ldp.getValue());
        }else{
            //全志数据解析
            AllWinnerCamera.AWDataPack adp = new AllWinnerCamera.AWDataPack(res);
            setCmd(adp.getCmd());
            // AllWinner replies carry their status in the value field; value and param stay null
            // on this path.
            setStateCode(adp.getValue());
        }

    }
    /**
     * Always parses with the LY format; param and value are filled only when their tags appear in
     * the text and stay null otherwise.
     */
    public SCResponse(String res) {
        if (TextUtils.isEmpty(res))return;

        source = res;
            LYCamera.LyDataPack ldp = new LYCamera.LyDataPack(res);
            setCmd(ldp.getCmd());
            setStateCode(ldp.getStatus());
            if(res.contains("<String>")){
                setPamam(ldp.getString());
            }
            if(res.contains("<Value>")){
                setValue(ldp.getValue());
            }

    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong target type fails with
     * ClassCastException at the call site.
     */
    public <T> T getPamam() {
        return (T)pamam;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getValue() {
        return value;
    }

    public boolean isSuccess(){
        return stateCode==0;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setPamam(Object pamam) {
        this.pamam = pamam;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 返回源数据
     * @return 源数据
     */
    @Override
    public String toString() {
        return source;
    }

}
