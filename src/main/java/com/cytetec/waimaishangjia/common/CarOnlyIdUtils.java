/*
 * Static helpers that report device identity and build details, taken from Settings.Secure and
 * android.os.Build.
 */
package com.cytetec.waimaishangjia.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息：设备唯一id、型号、系统版本
 */
public class CarOnlyIdUtils {
    /**
     * 取ANDROID_ID，取不到时生成一个并保存，以后都用它
     */
    public static String getOnlyID(Context _context){
        String id = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the system gives no ANDROID_ID, a random UUID is stored under "shebeiid", so every
        // later call returns that same value instead of a new one.
        if(id == null || id.isEmpty()){
            id = Common.GetSharedPreferences("shebeiid");
            if(id.isEmpty()){
                id = UUID.randomUUID().toString();
                Common.SetSharedPreferences("shebeiid", id);
            }//if
        }//if
        return id;
    }//getOnlyID
    public static String getDevice(Context _context){
        // Manufacturer and device code joined by a space; the context argument is not used.
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }//getDevice
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }//getSystemVersion
    public static String getSystemModel(){
        return Build.MODEL;
    }//getSystemModel
}
