/*
 * Holds one Retrofit-built RequestInterface for the current server URL and runs calls through Get.
 * getInstance re-reads the stored URL on each call and rebuilds the client whenever it has
 * changed. Get enqueues a call and hands only non-null bodies to the IResponse, reporting every
 * other outcome with a toast.
 */
package com.cytetec.waimaishangjia.net;

import android.os.Handler;
import android.os.Looper;

import com.cytetec.waimaishangjia.common.Common;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理，服务器地址取 reqUrl 设置，没有时用 Common.GetReqUrl()
 */
public class RetrofitManager {
    private static RetrofitManager instance = null;
    private String baseUrl;
    public RequestInterface mRequestInterface;

    private RetrofitManager(String _baseUrl){
        baseUrl = _baseUrl;
        final Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends with "/", so both
        // the stored URL and the default URL must end that way.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调放到主线程
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        mRequestInterface = retrofit.create(RequestInterface.class);
    }//RetrofitManager

    /**
     * synchronized stops two threads from reading the URL and replacing the instance at the same
     * time.
     */
    public static synchronized RetrofitManager getInstance(){
        String url = Common.GetSharedPreferences("reqUrl");
        if(url.isEmpty()){
            url = Common.GetReqUrl();
        }//if
        // 地址变了（登录、退出）就重新创建
        if(instance == null || !instance.baseUrl.equals(url)){
            instance = new RetrofitManager(url);
        }//if
        return instance;
    }//getInstance

    public <T> void Get(Call<T> _call, final IResponse<T> _response){
        _call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit leaves body() null for non-2xx replies, so a server error status ends
                // here with the same toast as a network failure, and success is never called.
                if(response.body() == null){
                    Common.ShowToast("网络请求失败");
                    return;
                }//if
                _response.success(response.body());
            }
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Common.ShowToast("网络请求失败");
            }
        });
    }//Get
}
