/*
 * Tracks firmware downloads for cameras using two SharedPreferences stores and a firmware folder
 * under the external cache dir. Downloaded files are named model#version#suffix with underscores
 * removed from the model. The static lookups find them by that prefix plus a case-insensitive .bin
 * ending. putFirmwareInfo stores each FirmwareModel as Gson JSON keyed by firmware_model.
 * putCameraInfo records each camera's version and, when the new version is later than the stored
 * one by checkUpdate, first deletes that model's cached file and firmware entry.
 * checkFirmwareUpdate joins a cached file, the version compare and the stored FirmwareModel into a
 * FirmwareInfoModel.
 */
package com.pelvino.driverecorder.camera.firmware;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvino.driverecorder.model.CameraModel;
import com.pelvino.driverecorder.model.FirmwareInfoModel;
import com.pelvino.driverecorder.model.FirmwareModel;
import com.pelvino.driverecorder.utils.MLog;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirmwareUpdateHelper {


    /**
     * Keys are camera models, values the version last given to putCameraInfo.
     */
    private final SharedPreferences mCameraInfoPreferences;//相机信息缓存|当相机的固件信息有变化（删固件）
    /**
     * Keys are firmware_model values, each holding one FirmwareModel as Gson JSON; a later put for
     * the same model replaces it.
     */
    private final SharedPreferences mFirwmwarePreferences;//固件更新缓存信息
    private final File mFile;//固件存放的文件夹
    private final Gson mGson;
    private static final String CAMERAINFO = "camaerInfo";
    private static final String FIRMWAREINFO = "firmwareInfo";
    private static final String DIR = "firmware";
    private Context mContext;

    public FirmwareUpdateHelper(Context context) {
        mCameraInfoPreferences = context.getSharedPreferences(CAMERAINFO, Context.MODE_PRIVATE);
        mFirwmwarePreferences=context.getSharedPreferences(FIRMWAREINFO, Context.MODE_PRIVATE);
        mFile = new File(context.getExternalCacheDir(), DIR);
        // Creating the folder here lets the listFiles calls below return an array; on a missing
        // folder listFiles returns null, and the lookups then give false or null.
        if (!mFile.exists()) mFile.mkdirs();
        this.mContext=context;
        mGson = new Gson();
    }

    /**
     *固件是否存在
     * @param cameraModel
     * @param fwVersion
     * @return
     */
    public static boolean firmwareFileExists(Context context,String cameraModel,String fwVersion){
        // The folder is resolved again from the context because the method is static; a missing or
        // empty folder gives false before the arguments are even checked.
        File[] list = new File(context.getExternalCacheDir(), DIR).listFiles();
        if (list == null || list.length<=0) return false;
        if (TextUtils.isEmpty(cameraModel) || TextUtils.isEmpty(fwVersion)) return false;
        // Underscores are dropped only from the model, matching names made by getFirmwareFilePath:
        // model "A_B" with version "1.2" matches "AB#1.2#fw.BIN" but not "AB#1.20.bin", since the
        // prefix ends in '#'.
        cameraModel=cameraModel.replace("_","");
        for (File f : list) {
            String name = f.getName();
            if(!TextUtils.isEmpty(name)){
                if(name.startsWith(String.format("%s#%s#",cameraModel,fwVersion))&&name.toLowerCase().endsWith(".bin")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 固件路径(cameraModel:cameraName#version#flag,bin)
     * @param context
     * @param model
     * @return
     */
    public static File getFirmwarePath(Context context,String model){
        File[] list = new File(context.getExternalCacheDir(), DIR).listFiles();
        if (list == null || list.length<=0) return null;
        if (TextUtils.isEmpty(model)) return null;
        model=model.replace("_","");
        for (File f : list) {
            String name = f.getName();
            if(!TextUtils.isEmpty(name)){
                // Only the model prefix is checked, so any version matches; with several files for
                // one model the first in listFiles order is returned, and that order is not
                // defined.
                if(name.startsWith(String.format("%s#",model))&&name.toLowerCase().endsWith(".bin")){
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * 生成固件路径(cameraModel:cameraName#version#flag,bin)
     * @param context
     * @param model
     * @param fwVersion
     * @return
     */
    public static String getFirmwareFilePath(Context context,String model,String fwVersion,String suff){
        File fw1 = new File(context.getExternalCacheDir(), DIR);
        // The folder is made before the arguments are checked, so it exists even when null is
        // returned.
        if (!fw1.exists()) fw1.mkdirs();
        if (TextUtils.isEmpty(model) ||  TextUtils.isEmpty(fwVersion) || TextUtils.isEmpty(suff))
            return null;
        model=model.replace("_","");
        // Example: ("A_B", "1.2", "fw.bin") gives <folder>/AB#1.2#fw.bin; the lookups above find
        // it only if suff ends in .bin.
        return fw1.getAbsolutePath() + "/" + String.format("%s#%s#%s", model, fwVersion, suff);
    }


    /**
     * 固件版本比较
     * @param crtVersion
     * @param newVersion
     * @return
     */
    public static boolean checkUpdate(String crtVersion,String newVersion){
        MLog.log("checkUpdate:"+crtVersion+"|"+newVersion);
        if(TextUtils.isEmpty(crtVersion)||TextUtils.isEmpty(newVersion)) return false;
        String crt=crtVersion.toLowerCase();
        newVersion=newVersion.toLowerCase();
        // Compared piece by piece after lowercasing: runs of digits by their value, so "v10" is
        // newer than "v9", other text as it is. A version that goes on past an equal start
        // ("v1.0.1" after "v1.0") is newer, and equal versions give false.
        String[] crtParts = crt.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
        String[] newParts = newVersion.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
        for (int i = 0; i < Math.min(crtParts.length, newParts.length); i++) {
            int compareTo = newParts[i].matches("\\d+") && crtParts[i].matches("\\d+")
                    ? new BigInteger(newParts[i]).compareTo(new BigInteger(crtParts[i]))
                    : newParts[i].compareTo(crtParts[i]);
            // The first differing piece decides: "v1.10" against "v1.9" stops at 10 versus 9 and
            // returns true; non-digit pieces use String order, so "b" beats "a".
            if (compareTo != 0) return compareTo>0;
        }
        return newParts.length > crtParts.length;
    }

    /**
     * 设置本地的firmware信息(每个firmware缓存为一份)
     * @param firmware
     */
    public void putFirmwareInfo(FirmwareModel firmware){
        if(firmware==null) return;
        // commit writes synchronously, blocking until the store is saved.
        mFirwmwarePreferences.edit().putString(firmware.firmware_model,mGson.toJson(firmware)).commit();
    }

    /**
     * 获取Model的Firmware
     * @param model
     * @return
     */
    public FirmwareModel getFirmwareInfo(String model){
        String temp=mFirwmwarePreferences.getString(model,null);
        if(TextUtils.isEmpty(temp)) return null;
        FirmwareModel md=null;
        try {
            // Bad JSON is swallowed, so a corrupt entry reads the same as a missing one: null.
            md=mGson.fromJson(temp,FirmwareModel.class);
        }catch (Exception e){

        }
        return md;
    }

    /**
     * 比对更新的版本下载是否完成
     * @param model
     * @param crtVersion
     * @return
     */
    public FirmwareInfoModel checkFirmwareUpdate(String model,String crtVersion){
        // The file lookup drops underscores from model, while getFirmwareInfo below uses model
        // unchanged as the preference key.
        File pf=getFirmwarePath(mContext,model);
        if(pf==null) return null;
        String name=pf.getName();
        if(TextUtils.isEmpty(name)) return null;
        // For "AB#1.2#fw.bin" values[1] is "1.2"; null is returned unless that cached version is
        // later than crtVersion.
        String[] values = name.split("#");
        if (values == null || values.length<2) return null;
        if(!checkUpdate(crtVersion,values[1]))return null;
        FirmwareModel firmwareInfo = getFirmwareInfo(model);
        if(firmwareInfo==null) return null;
        FirmwareInfoModel up=new FirmwareInfoModel();
        up.desc=firmwareInfo.getDesc();
        up.path=pf.getAbsolutePath();
        up.md5=firmwareInfo.getHash();
        // size comes from the file on disk, while desc, hash, version and fileName come from the
        // stored FirmwareModel.
        up.size=pf.length();
        up.version=firmwareInfo.getVersion();
        up.fileName=firmwareInfo.getFileName();
        return up;
    }

    public void clearFirmwareInfo(){
        mFirwmwarePreferences.edit().clear().commit();
    }

    /**
     * 移除已升级成功或删除的固件信息
     * @param model cameraModel cameaName
     */
    public void removeFirmwareInfo(String model){
        mFirwmwarePreferences.edit().remove(model).commit();
    }

    public int getFirmware(){
        Map<String, ?> all = mFirwmwarePreferences.getAll();
        if(all==null||all.size()==0)return 0;
       // Returns the number of stored firmware entries, 0 when there are none.
       return all.size();
    }

    /**
     * 获取所有的固件信息
     * @return
     */
    public  List<FirmwareModel> getAllFirmwareInfo(){
        try {
            // Any exception, such as a value that is not a String or bad JSON, turns the whole
            // result into null.
            Map<String, ?> all = mFirwmwarePreferences.getAll();
            if(all==null||all.size()==0)return null;
            List<FirmwareModel> temp=new ArrayList<>();
            Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
            for (Map.Entry entry : entries){
                String value= (String) entry.getValue();
                if(!TextUtils.isEmpty(value)){
                    FirmwareModel md=mGson.fromJson(value,FirmwareModel.class);
                    // progress is 100 when a .bin for this firmware_model and version is in the
                    // folder, else 0.
                    md.progress = firmwareFileExists(mContext,md.firmware_model,md.getVersion())?100:0;
                    temp.add(md);
                }
            }
            // An empty result is returned as null, not as an empty list.
            return temp.size()>0 ? temp:null;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * 设置相机版本信息:要是相机的固件信息发生了改变，则删除固定文件缓存以及缓存信息
     * @param model
     * @param version
     */
    public void putCameraInfo(String model,String version) {
        if(TextUtils.isEmpty(model)||TextUtils.isEmpty(version)) return;
        String oldCameraVersion=mCameraInfoPreferences.getString(model,null);
        // Only a stored version followed by a later one clears the cache; a first record, or an
        // equal or older version, just overwrites the stored version.
        if(!TextUtils.isEmpty(oldCameraVersion)&&checkUpdate(oldCameraVersion,version)){//检测固件信息是否有变化
           //移除缓存的文件
            removeOldFirmwareFile(model);
            removeFirmwareInfo(model);
        }
        //重新设置相机固件版本
        mCameraInfoPreferences.edit().putString(model, version).commit();
    }

    /**
     * 获取相机固件版本
     * @param model
     * @return
     */
    public String getCameraVersion(String model){
        // A null model gives null; an empty string is still used as a key.
        if(model==null) return null;
        return mCameraInfoPreferences.getString(model,null);
    }

    /**
     * 删除相机信息
     * @param model
     */
    public void removeCameraInfo(String model){
        mCameraInfoPreferences.edit().remove(model).commit();
    }

    /**
     * 获取所有的相机信息:过滤掉已下载的固件
     * @return
     */
   public List<CameraModel> getAllCameraInfo(){
       try {
           Map<String, ?> all = mCameraInfoPreferences.getAll();
           if(all==null||all.size()==0)return null;
           List<CameraModel> temp=new ArrayList<>();
           Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
           for (Map.Entry entry : entries){
               // Each entry becomes a CameraModel of model key and recorded version; a non-String
               // value throws and the whole result becomes null.
               CameraModel md=new CameraModel((String) entry.getKey(),(String)entry.getValue());
               //过滤掉缓存已下载的固件
               if(!firmwareFileExists(mContext,md.model,md.version)){
                   temp.add(md);
               }
           }
          // An empty result is returned as null, not as an empty list.
          return temp.size()>0 ? temp:null;
       }catch (Exception e){
       }
        return null;
   }

    /**
     * 固件的本地路径
     * @param model 产品名称
     * @param version 固件版本
     * @param fileName 升级文件名称
     * @return 固件的本地路径
     */
    public String getFirmwareFileLocalPath(String model,String version,String fileName){
        // Builds model_version followed directly by fileName, e.g. ("A", "1.2", "fw.bin") gives
        // <folder>/A_1.2fw.bin, a name without the '#' parts the lookups above search for.
        return mFile.getAbsolutePath() + "/" + model + "_" + version + fileName;
    }

    /**
     * 移除旧的固件文件
     * @param model
     */
    public void removeOldFirmwareFile(String model){

        File[] list =mFile.listFiles();
        if (list == null || list.length<=0) return;
        if (TextUtils.isEmpty(model)) return;
        // Stripping underscores makes the prefix match names built by getFirmwareFilePath.
        model=model.replace("_","");
        for (File f : list) {
            String name = f.getName();
            if(!TextUtils.isEmpty(name)){
                if(name.startsWith(String.format("%s#",model))&&name.toLowerCase().endsWith(".bin")){
                    f.delete();
                    // break stops after the first matching file, so any other .bin for the same
                    // model stays.
                    break;
                }
            }
        }
    }
}
