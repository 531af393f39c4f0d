/*
 * Asks the server for the latest version and compares its versionNum with this app's versionName
 * read as a number, offering a download dialog when the server's number is larger. Both public
 * entry points run the same CheckUpdate, and the flag only decides whether the error and
 * already-latest outcomes appear as toasts.
 */
package com.cytetec.waimaishangjia.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cytetec.waimaishangjia.bean.CheckUpdateBean;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;

/**
 * 检查更新：服务器的versionNum大于本应用的版本号时提示下载新版本
 */
public class UpdateAppManager {
    private Context context;

    public UpdateAppManager(Context _context){
        context = _context;
    }

    /**
     * 启动时检查，已是最新版本时不提示
     */
    public void checkUpdateInfo(){
        CheckUpdate(false);
    }//checkUpdateInfo

    /**
     * 手动检查，已是最新版本时也提示
     */
    public void checkUpdateInfoShowMsg(){
        CheckUpdate(true);
    }//checkUpdateInfoShowMsg

    private void CheckUpdate(final boolean isShowMsg){
        RetrofitManager rm = RetrofitManager.getInstance();
        rm.Get(rm.mRequestInterface.CheckUpdate(), new IResponse<CheckUpdateBean>() {
            @Override
            public void success(final CheckUpdateBean data) {
                // Any code other than "ok" stops here, and its msg is shown only for manual
                // checks.
                if(!data.code.equals("ok")){
                    if(isShowMsg) Common.ShowToast(data.msg);
                    return;
                }
                // The values are compared as doubles: a server value of 1.6 against a local
                // versionName of "1.5" opens the dialog, while an equal value does not.
                if(data.versionNum > GetVersionNum()){
                    new AlertDialog.Builder(context).setTitle("发现新版本")
                            .setMessage("最新版本：" + data.versionNum + "，是否下载？")
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Download opens downLoadUrl with ACTION_VIEW, so whatever app
                                    // handles the link carries out the download.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.downLoadUrl)));
                                }
                            })
                            .setNegativeButton("取消", null).show();
                }else if(isShowMsg){
                    Common.ShowToast("当前已是最新版本");
                }//if
            }
        });
    }//CheckUpdate

    /**
     * 本应用的版本号（versionName），取不到时为0
     */
    private double GetVersionNum(){
        try{
            // A versionName that is not a plain number, such as "1.2.3", makes Double.valueOf
            // throw, so the result is 0 and any positive server version counts as newer.
            return Double.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        }catch (Exception e){
            return 0;
        }
    }//GetVersionNum
}
