/*
 * Withdraws an amount to the user's bank card. onCreate requests the withdrawal info to fill the
 * notice and the two balance lines; this runs apart from the submit path, which works whether or
 * not that info has arrived. Tapping submit checks the amount and opens a password dialog. The
 * dialog's confirm button sends the user id, password and amount, and on an "ok" reply opens the
 * withdrawal record list.
 */
package com.cytetec.waimaishangjia.ui.tixian;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.TixianInfoBean;
import com.cytetec.waimaishangjia.bean.YinhangCodeListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;

public class TixianYinhangkaActivity extends MyActivity {

    /**
     * Singleton network manager, set in onCreate before the info request and reused by the confirm
     * callback.
     */
    protected RetrofitManager rm=null;
    protected YinhangCodeListBean.ItemBean curSelectYinhang=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tixian_yinhangka_activity);

        rm=RetrofitManager.getInstance();

        HeaderView headerView = self.findViewById(R.id.HeaderView);
        headerView.SetTitle("提现到银行卡");

        // Fetches the notice text and the withdrawable and non-withdrawable amounts for the
        // current user.
        rm.Get(rm.mRequestInterface.GetTixianInfo(Common.GetUserid()), new IResponse<TixianInfoBean>() {
            @Override
            public void success(TixianInfoBean data) {
                // On failure the three text views keep whatever the layout gave them.
                if(!data.code.equals("ok")){
                    Common.ShowToast(data.msg);
                    return;
                }

                SetText(R.id.TextView_shuoming, data.xuzhi);
                // Amounts are shown as sent, between a label and the unit; a ketixian of 100 is
                // shown after the label as 100 followed by the unit.
                SetText(R.id.TextView_ketixian, "可提现："+data.ketixian+"元");
                SetText(R.id.TextView_buketixian, "不可提现："+data.buketixian+"元");
            }
        });

        Button button_submit =  findViewById(R.id.button_submit);
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is read fresh on every tap of submit.
                String s =  GetText(R.id.EditText_jine);
                if (s.isEmpty()) {
                    Common.ShowToast("转出金额不能为空");
                    return;
                }

                // Input that is not a number is refused here, as empty input is above.
                if (!Common.isDouble(s)) {
                    Common.ShowToast("转出金额格式不正确");
                    return;
                }
                // Parsed only after isDouble accepted the text, so "12.5" becomes 12.5 and is
                // captured for the confirm callback.
                final double jine = Double.valueOf(s);


                // A new dialog and password view are built on each tap, so each confirmation
                // starts with an empty password and an enabled button.
                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                View childView = View.inflate(self, R.layout.tixian_shuru_pwd_dialog, null);
                final EditText EditText_mima =  childView.findViewById(R.id.EditText_mima);
                Button button_queren =  childView.findViewById(R.id.button_queren);

                builder.setTitle("请输入提现密码").setView(childView).create();
                final AlertDialog dialog = builder.show();

                button_queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       String mima=EditText_mima.getText().toString();
                       if(mima.isEmpty()){
                           Common.ShowToast("提现密码不能为空");
                           return;
                       }

                        // Amount is read when the submit button is tapped, so later edits to the
                        // field do not change this request. The button stays off until the reply
                        // closes the dialog, so one withdrawal goes out per confirmation.
                        view.setEnabled(false);
                        rm.Get(rm.mRequestInterface.TixianDaoYinhangka(Common.GetUserid(), mima, jine), new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(JsonBeanBase data) {
                                // The dialog closes on any reply, success or not, before the code
                                // is checked.
                                dialog.dismiss();
                                if(!data.code.equals("ok")){
                                    Common.ShowToast(data.msg);
                                    return;
                                }
                                Common.ShowToast(data.msg);
                                // On success the record list opens on top without finishing this
                                // screen, so going back returns here.
                                startActivity(new Intent(self,TixianListActivity.class));

                            }
                        });
                    }
                });



            }
        });

    }
}
