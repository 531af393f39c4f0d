/*
 * Receives Huawei HMS push callbacks. A data message is unwrapped to the "data" string of its
 * "message" object and handed to BLLPush.Chuli, and a refreshed token is bound on the server as
 * channel 1.
 */
package com.cytetec.waimaishangjia.push.huawei;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.push.BLLPush;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONObject;

public class MyHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("onMessageReceived", "onMessageReceived is called");
        // 获取消息内容
        if (message == null) {
            Log.e("onMessageReceived", "Received message entity is null!");
            return;
        }
        try{
            // getData() is parsed as a JSON string, and any parse failure drops the message
            // silently.
            JSONObject obj = new JSONObject(message.getData());
            JSONObject messageJson = obj.optJSONObject("message");
            // A missing "message" object makes messageJson null; the exception is swallowed and
            // the push is dropped.
            String data=messageJson.optString("data");
            BLLPush.Chuli(data);
        }catch (Exception ex){

        }
    }

    @Override
    public void onNewToken(String token) {
        Log.i("onNewToken", "received refresh token:" + token);
        // A null or empty token cannot be registered, so the user gets a toast instead.
        if (!TextUtils.isEmpty(token)) {
            BLLPush.BangdingPushToken(token,getApplication(),1);
        }else {
            Common.ShowToast("获取华为消息推送token为空,请联系客服");
        }

    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        // This overload only defers to the superclass and does not register the token.
        super.onNewToken(token, bundle);
    }
}
