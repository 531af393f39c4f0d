/*
 * Loads the current user's shop settings into nine text fields and lets the user edit them and
 * send them back. The load callback fills the fields and then enables the submit button, which
 * starts disabled. If the load returns a code other than "ok", a message dialog appears and
 * closing it ends the activity. Submit reads all nine fields as text and sends them in one
 * request; the screen closes only when the server answers "ok".
 */
package com.cytetec.waimaishangjia.ui.manage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.SetDianpuBean;
import com.cytetec.waimaishangjia.bean.YinhangCodeListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;

public class SetDianpuShuxingActivity extends MyActivity {
    protected RetrofitManager rm = null;
    protected YinhangCodeListBean.ItemBean curSelectYinhang = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_dianpu_shuxing_activity);
        this.rm = RetrofitManager.getInstance();

        HeaderView headerView = self.findViewById(R.id.HeaderView);
        headerView.SetTitle("店铺设置");

        rm.Get(rm.mRequestInterface.GetDianpuShuxing(Common.GetUserid()), new IResponse<SetDianpuBean>() {
            @Override
            public void success(SetDianpuBean data) {
                if (!data.code.equals("ok")) {
                    // The dismiss listener fires however the dialog is closed, by the button or by
                    // back, so the screen never stays open with unfilled fields.
                    new AlertDialog.Builder(self).setMessage(data.msg).setPositiveButton("确定", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    SetDianpuShuxingActivity.this.finish();
                                }
                            }).create().show();
                    // Returning here leaves submit disabled.
                    return;
                }
                SetText(R.id.EditText_dianming, data.dianming);
                SetText(R.id.EditText_dianhua, data.dianhua);
                SetText(R.id.EditText_dianneiTel, data.dianneiTel);
                SetText(R.id.EditText_dizhi, data.dizhi);
                SetText(R.id.EditText_jianjie, data.jianjie);
                SetText(R.id.EditText_gonggao, data.gonggao);
                // Adding an empty string turns the value into text, whatever its type, before it
                // is put in the field.
                SetText(R.id.EditText_renjunxiaofei, data.renjunXiaofei + "");
                SetText(R.id.EditText_kaishiJiedanTime, data.kaishiJiedanTime);
                SetText(R.id.EditText_jieshuJiedanTime, data.jieshuJiedanTime);
                // The only place submit is enabled, after every field has been filled.
                findViewById(R.id.button_submit).setEnabled(true);
            }
        });

        // Submit stays off until the load has filled the fields, so blank fields never overwrite
        // the stored settings.
        Button button_submit = findViewById(R.id.button_submit);
        button_submit.setEnabled(false);
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The values are read at click time, so any edits made after the load are sent.
                final String dianming = GetText(R.id.EditText_dianming);
                final String dianhua = GetText(R.id.EditText_dianhua);
                final String dianneiTel = GetText(R.id.EditText_dianneiTel);
                final String dizhi = GetText(R.id.EditText_dizhi);
                final String jianjie = GetText(R.id.EditText_jianjie);
                final String gonggao = GetText(R.id.EditText_gonggao);
                final String renjunxiaofei = GetText(R.id.EditText_renjunxiaofei);
                final String kaishiJiedanTime = GetText(R.id.EditText_kaishiJiedanTime);
                final String jieshuJiedanTime = GetText(R.id.EditText_jieshuJiedanTime);

                // The argument order differs from the order of the fields: gonggao and both times
                // come before jianjie, and renjunxiaofei comes last. It must keep matching the
                // request method's parameter order.
                rm.Get(rm.mRequestInterface.SetDianpuShuxing(Common.GetUserid(),dianming,dianhua,dianneiTel,dizhi,gonggao,kaishiJiedanTime,jieshuJiedanTime,jianjie,renjunxiaofei), new IResponse<JsonBeanBase>() {
                    @Override
                    public void success(JsonBeanBase data) {
                        // The server message is shown for either outcome. On failure the screen
                        // stays open so the values can be corrected and sent again.
                        Common.ShowToast(data.msg);
                        if (data.code.equals("ok")) {
                            SetDianpuShuxingActivity.this.finish();
                        }
                    }
                });
            }
        });
    }

}
