/*
 * Handles the side effects of push messages. Chuli reacts to an incoming payload by refreshing the
 * order screens held in Common's static fragment fields, but only while this app's task is on top.
 * The other two helpers register or remove this device's push token on the server through
 * RetrofitManager.
 */
package com.cytetec.waimaishangjia.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.common.CarOnlyIdUtils;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyAppLication;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;

import java.util.List;

import org.json.JSONObject;

public class BLLPush {
    public static final String qudaoIndex = "1";
    public static void Chuli(String data){
        // Without the application instance there is no Context for the foreground check, so the
        // push is ignored.
        if(MyAppLication.getInstance()==null)return;
        // Errors from a malformed payload are swallowed, and the refresh below runs whatever the
        // payload contains.
        try{
            JSONObject object= new JSONObject(data);
            String orderId = object.optString("orderid");
            String type = object.optString("type");

        }catch (Exception ex){

        }
        // Each fragment reference may be null when that screen does not exist, so every refresh is
        // guarded on its own; in the background nothing is refreshed.
        if(!isBackground(MyAppLication.getInstance())){
            if(Common.homeFragment!=null){
                Common.homeFragment.UpdateOrderShuliang();
            }
            if(Common.quhuoFragment!=null){
                Common.quhuoFragment.ShuaxinData();
            }
            if(Common.tuidanFragment!=null){
                Common.tuidanFragment.ShuaxinData();
            }
            if(Common.xindanFragment!=null){
                Common.xindanFragment.ShuaxinData();
            }
        }
    }

    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested; an empty list falls through to false, which counts
        // as foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            // If another package's activity is on top, the app counts as in the background.
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    public static void BangdingPushToken(String token, final Context mContext,int qudao){
        RetrofitManager manager=RetrofitManager.getInstance();
        System.out.println("Common.GetShebeiId:"+Common.GetShebeiId(mContext));
        System.out.println("CarOnlyIdUtils.getDevice:"+CarOnlyIdUtils.getDevice(mContext));
        // Sends the device id, user id, channel number, token and system version and model. Any
        // reply code other than "ok" shows a toast asking the user to contact support.
        manager.Get(manager.mRequestInterface.SetPushId(Common.GetShebeiId(mContext),Common.GetUserid()
                ,qudao,token, CarOnlyIdUtils.getSystemVersion(),CarOnlyIdUtils.getSystemModel()), new IResponse<JsonBeanBase>() {
            @Override
            public void success(JsonBeanBase jsonBeanBase) {
                if(!jsonBeanBase.code.equals("ok")){
                    Common.ShowToast("绑定消息推送token失败,请联系客服");
                }
            }
        });

    }

    public static void QuxiaoBangdingPushToken(final Context mContext){
        RetrofitManager manager=RetrofitManager.getInstance();
        System.out.println("Common.GetShebeiId:"+Common.GetShebeiId(mContext));
        // Removes the registration by device id alone and ignores the reply.
        manager.Get(manager.mRequestInterface.DeletePushId(Common.GetShebeiId(mContext)), new IResponse<JsonBeanBase>() {
            @Override
            public void success(JsonBeanBase jsonBeanBase) {

            }
        });
    }

}
