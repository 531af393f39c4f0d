/*
 * Static helpers shared across the app: a lazily cached device ID, a request base URL chosen by
 * the debuggable flag, a login check, and string storage in one private SharedPreferences file. It
 * also shows centered toasts, simple dialogs and progress dialogs, and checks number formats. The
 * preference helpers, ShowToast and IsDebuggable all go through MyAppLication.getInstance(), so
 * they work only after the application's onCreate has set that instance. Four public static fields
 * hold fragment instances that any code can read or overwrite.
 */
package com.cytetec.waimaishangjia.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.cytetec.waimaishangjia.ui.home.HomeFragment;
import com.cytetec.waimaishangjia.ui.home.QuhuoFragment;
import com.cytetec.waimaishangjia.ui.home.TuidanFragment;
import com.cytetec.waimaishangjia.ui.home.XindanFragment;

public class Common {
    private static String shebeiid;
    /**
     * The ID is fetched once and cached for the life of the process.
     */
    public static String GetShebeiId(Context _context){
        // If getOnlyID returns null, nothing is cached and the lookup is tried again on the next
        // call.
        if(shebeiid == null)
        {
            shebeiid = CarOnlyIdUtils.getOnlyID(_context);
        }//if
        return shebeiid;
    }//GetShebeiId

    /**
     * Returns the stored userid, or an empty string when none was saved, because
     * GetSharedPreferences defaults to "".
     */
    public static String GetUserid(){
        return Common.GetSharedPreferences("userid");
    }//GetUserid
    public static String GetReqUrl(){
        // A debuggable build gets the local network address and any other build gets the https
        // host; both end in a slash, so a relative path can be appended directly.
        if(IsDebuggable()) {
            return "http://192.168.0.180:81/";
        }else{
            return "https://www.shop-backend.example/";
        }//if
    }//GetReqUrl
    /**
     * _context is not used; the answer depends only on the stored userid.
     */
    public static boolean IsDenglu(Context _context){
        String userId = GetSharedPreferences("userid");
        // A missing key comes back as "" from GetSharedPreferences, so an unsaved userid counts as
        // not logged in.
        if(userId == null || "".equals(userId)){
            return false;
        }else{
            return true;
        }//if
    }//IsDenglu

    public static void SetSharedPreferences(String _key,String _str){
        MyAppLication myApp = MyAppLication.getInstance();
        // All three preference helpers open the same file name in private mode, so a key written
        // here is read by GetSharedPreferences and cleared by RemoveSharedPreferences.
        SharedPreferences sp = myApp.getSharedPreferences("cytetec_shangjia",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(_key, _str);
        // commit() writes to disk synchronously and blocks the calling thread; its boolean result
        // is not checked.
        editor.commit();
    }//SetSharedPreferences
    public static String GetSharedPreferences(String _key){
        MyAppLication myApp = MyAppLication.getInstance();
        SharedPreferences sp = myApp.getSharedPreferences("cytetec_shangjia",Context.MODE_PRIVATE);
        // A missing key yields "" rather than null.
        return sp.getString(_key, "");
    }//GetSharedPreferences
    public static void RemoveSharedPreferences(String _key){
        MyAppLication myApp = MyAppLication.getInstance();
        SharedPreferences sp = myApp.getSharedPreferences("cytetec_shangjia",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(_key);
        editor.commit();
    }//RemoveSharedPreferences

    public static void ShowToast(String _str){
        // Uses the application context, so a toast can be shown without an Activity, and it is
        // placed in the screen center instead of the default position.
        Toast myToast = Toast.makeText(MyAppLication.getInstance(),_str,Toast.LENGTH_SHORT);
        myToast.setGravity(Gravity.CENTER, 0, 0);
        myToast.show();
    }//ShowToast

    /**
     * 在_c上显示对话框.
     * @param _dialogMsg 对话框提示文字
     * @param _c activity对象
     * @param _dismissListener 当对话框消失时的监听器。
     * **/
    public static void ShowDialog(String _dialogMsg, Context _c, DialogInterface.OnDismissListener _dismissListener) {
        // The positive button has no click listener, so tapping it just closes the dialog; that
        // and any other dismissal, such as a back press, call _dismissListener.
        new AlertDialog.Builder(_c)
                .setMessage(_dialogMsg)
                .setPositiveButton("确定",null)
                .setOnDismissListener(_dismissListener)
                .show();
    }//ShowDialog
    /**
     * Accepts only what Integer.valueOf parses: an optional sign and decimal digits within int
     * range, so "12" and "-3" pass while "1.5", " 1", "3000000000" and null return false.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.valueOf(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }//isInteger
    /**
     * Double.valueOf is looser: it trims surrounding whitespace and accepts forms such as "1e3",
     * "NaN" and "Infinity", so " 2.5 " passes; null still returns false.
     */
    public static boolean isDouble(String value) {
        try {
            Double.valueOf(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }//isDouble
    public static boolean IsDebuggable(){
        //用AndroidManifest.xml中的应用程序标记来检测您的应用程序签名为调试模式。
        //因此只要判断ApplicationInfo里的FLAG_DEBUGGABLE的值。
        boolean debuggable = false;
        // GetReqUrl calls this each time, so the package lookup runs whenever a URL is built.
        PackageManager pm=MyAppLication.getInstance().getPackageManager();
        try{
            ApplicationInfo appinfo=pm.getApplicationInfo(MyAppLication.getInstance().getPackageName(), 0);
            // FLAG_DEBUGGABLE is a single bit of flags, so masking and testing for non-zero reads
            // it whatever other flags are set.
            debuggable=(0!=(appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }catch(PackageManager.NameNotFoundException e){
            /*debuggable variable will remain false*/
        }
        return debuggable;
    }
    /**
     * Returns the dialog already showing; the caller must dismiss it, because touching outside
     * does not close it.
     */
    public static ProgressDialog ShowLoading(Context _c,String _msg){
        ProgressDialog mProgressDialog = new ProgressDialog(_c);
        mProgressDialog.setMessage(_msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        return mProgressDialog;
    }//ShowLoading

    /**
     * These static slots are null until assigned, and whatever is stored stays reachable until
     * overwritten.
     */
    public static HomeFragment homeFragment;
    public static XindanFragment xindanFragment;
    public static QuhuoFragment quhuoFragment;
    public static TuidanFragment tuidanFragment;

}
