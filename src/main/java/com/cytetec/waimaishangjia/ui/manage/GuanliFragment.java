/*
 * Builds the merchant management screen, in which most menu rows start another activity. Other
 * controls toggle the store's open state on the server, dial a support number, check for an app
 * update, or log out. Two requests fire once per view creation: store info fills the header and
 * the open-state switch, and the support numbers are kept in kefutels for the contact dialog. The
 * switch listener reacts only when the switch is pressed, so its setChecked calls from the
 * store-info reply and from rollbacks never send a request. Logging out removes the stored userid
 * and reqUrl and replaces the current activity with LoginActivity.
 */
package com.cytetec.waimaishangjia.ui.manage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.DianpuInfoBean;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.KefuTelListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyAppLication;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.common.UpdateAppManager;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.push.BLLPush;
import com.cytetec.waimaishangjia.ui.tixian.EditTixianYinhangkaActivity;
import com.cytetec.waimaishangjia.ui.tixian.TixianListActivity;
import com.cytetec.waimaishangjia.ui.tixian.TixianYinhangkaActivity;
import com.cytetec.waimaishangjia.ui.user.EditLoginPwdActivity;
import com.cytetec.waimaishangjia.ui.user.EditTixianPwdActivity;
import com.cytetec.waimaishangjia.ui.user.LoginActivity;

public class GuanliFragment extends MyFragment {
    RetrofitManager rm;
    /**
     * Filled only by the GetKefuTels reply at the end of onCreateView; the contact dialog reads it
     * at click time, so it holds whatever has arrived by then.
     */
    public String[] kefutels=null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.guanli_fragment,container,false);
        rm = RetrofitManager.getInstance();

        LinearLayout tixiandaoyinhangkaLayout=root.findViewById(R.id.nav_tixiandaoyinhangka);
        LinearLayout tixianjiluLayout=root.findViewById(R.id.nav_tixianjilu);
        LinearLayout xiugaidenglumimaLayout=root.findViewById(R.id.nav_xiugaidenglumima);
        LinearLayout xiugaitixianmimaLayout=root.findViewById(R.id.nav_xiugaitixianmima);
        LinearLayout shoubudaodingdanLayout=root.findViewById(R.id.nav_shoubudaodingdan);
        LinearLayout lianxikefuLayout=root.findViewById(R.id.nav_lianxikefu);
        LinearLayout jiancegengxinLayout=root.findViewById(R.id.nav_jiancegengxin);
        LinearLayout tuichuLayout=root.findViewById(R.id.nav_tuichu);
        // Final so the check listener and the store-info callback below can both reach it.
        final Switch switch_dianpuyingye=root.findViewById(R.id.switch_dianpuyingye);
        LinearLayout dianpushezhiLayout=root.findViewById(R.id.nav_dianpushezhi);
        LinearLayout edittixianyinhangkaLayout=root.findViewById(R.id.nav_edittixianyinhangka);
        LinearLayout manjianhuodongLayout=root.findViewById(R.id.nav_manjianhuodong);

        LinearLayout nav_yinsizhengce = root.findViewById(R.id.nav_yinsizhengce);
        // Each navigation row below starts its activity with the root view's context and passes no
        // extras.
        nav_yinsizhengce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newActivity = new Intent(root.getContext(), YinsiZhengceActivity.class);
                startActivity(newActivity);
            }
        });

        manjianhuodongLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newActivity = new Intent(root.getContext(), ManjianHuodongListActivity.class);
                startActivity(newActivity);
            }
        });

        edittixianyinhangkaLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newActivity = new Intent(root.getContext(), EditTixianYinhangkaActivity.class);
                startActivity(newActivity);
            }
        });

        dianpushezhiLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newActivity = new Intent(root.getContext(), SetDianpuShuxingActivity.class);
                startActivity(newActivity);
            }
        });

        tixiandaoyinhangkaLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newActivity = new Intent(root.getContext(), TixianYinhangkaActivity.class);
                startActivity(newActivity);
            }
        });

        tixianjiluLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent newActivity = new Intent(root.getContext(), TixianListActivity.class);
                startActivity(newActivity);
            }
        });

        switch_dianpuyingye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                // only react to changes made by the user, not by setChecked()
                if(!compoundButton.isPressed()){
                    return;
                }

                // Switching off asks for confirmation first, while switching on sends at once.
                // During the dialog the switch already shows off. Every path that keeps the store
                // open sets it back on: the negative button, a cancel, or a reply code other than
                // "ok". Example: the user slides the switch off, then taps the negative button.
                // isChecked is false, so the dialog opens, and setChecked(true) re-enters this
                // listener with isPressed false, which returns early.
                if(!isChecked) {
                    //提示暂停营业
                    new AlertDialog.Builder(root.getContext()).setMessage("确定要暂停营业吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // isChecked is the captured new state, false on this path, so
                                    // the request asks the server to stop taking orders.
                                    rm.Get(rm.mRequestInterface.SetYingyeZhuangtai(Common.GetUserid(),
                                        isChecked),new IResponse<JsonBeanBase>() {
                                            @Override
                                            public void success(JsonBeanBase data) {
                                                if(!data.code.equals("ok")){
                                                    compoundButton.setChecked(true);
                                                }
                                                // The server's msg is shown whether the request
                                                // succeeded or was rolled back.
                                                Common.ShowToast(data.msg);
                                            }
                                        });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                compoundButton.setChecked(true);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Back or a tap outside cancels the same way.
                                compoundButton.setChecked(true);
                            }
                        }).create().show();
                }
                else{
                    // On a reply code other than "ok", the switch is put back to off, the state it
                    // had before the user turned it on.
                    rm.Get(rm.mRequestInterface.SetYingyeZhuangtai(Common.GetUserid(),
                            isChecked),new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(JsonBeanBase data) {
                            if(!data.code.equals("ok")){
                                compoundButton.setChecked(false);
                            }
                            Common.ShowToast(data.msg);
                        }
                    });
                }
            }
        });

        xiugaidenglumimaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newActivity = new Intent(root.getContext(), EditLoginPwdActivity.class);
                startActivity(newActivity);
            }
        });

        xiugaitixianmimaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newActivity = new Intent(root.getContext(), EditTixianPwdActivity.class);
                startActivity(newActivity);
            }
        });

        shoubudaodingdanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed multi-line text joined with newlines, shown in a dialog with no dismiss
                // listener.
                String info ="允许应用自启动\n" +
                        "开启应用通知\n" +
                        "锁定应用禁止系统杀后台\n" +
                        "设置应用电源管理为无限制\n" +
                        "保持应用显示在前台\n" +
                        "保持屏幕常亮";
                Common.ShowDialog(info,getContext(),null);
            }
        });

        lianxikefuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setItems shows one row per entry of kefutels; the tapped row's index i selects
                // the same entry for the tel: URI, so the list and the dial use matching
                // positions.
                new AlertDialog.Builder(root.getContext()).setItems(kefutels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:"+kefutels[i]);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }).create().show();
            }
        });

        tuichuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Push-token unbinding is skipped when the application instance is null, but the
                // stored userid and reqUrl are removed either way before LoginActivity starts.
                if(MyAppLication.getInstance() != null) {
                    BLLPush.QuxiaoBangdingPushToken(MyAppLication.getInstance());
                }
                Common.RemoveSharedPreferences("userid");
                Common.RemoveSharedPreferences("reqUrl");
                Intent newActivity = new Intent();
                newActivity.setClass(root.getContext(), LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP only removes activities above an existing LoginActivity
                // in the task, so the hosting activity is finished explicitly after the start.
                newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newActivity);
                getActivity().finish();
            }
        });

        jiancegengxinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh UpdateAppManager is built on each tap, tied to the hosting activity.
                new UpdateAppManager(getActivity()).checkUpdateInfoShowMsg();
            }
        });

        // Fills the header views and the open-state switch; setChecked here sends no request,
        // because the switch is not pressed.
        rm.Get(rm.mRequestInterface.GetDianpuInfo(Common.GetUserid()),new IResponse<DianpuInfoBean>() {
            @Override
            public void success(DianpuInfoBean data) {
                SetImage(R.id.imageView8,data.imgtitle);
                SetText(R.id.tvnicheng,data.dianming);
                SetText(R.id.textview_yue,data.zhanghuyue);
                switch_dianpuyingye.setChecked(data.isyingye);
            }
        });

        // Loaded once per view creation; a tap on the contact row before this reply arrives shows
        // the dialog with kefutels still null.
        rm.Get(rm.mRequestInterface.GetKefuTels(Common.GetUserid()),
                new IResponse<KefuTelListBean>() {
                    @Override
                    public void success(KefuTelListBean data) {
                        kefutels = data.tels;
                    }
                });


        return root;
    }
}
