/*
 * Lets the user change the bank card that withdrawals are paid to. onCreate loads the bank list
 * into the spinner first. Only after that succeeds does it load the user's saved card, which fills
 * the two text fields and selects the matching bank, so the saved bank code can be matched against
 * a loaded list. The submit handler checks the form, then opens a password dialog whose confirm
 * button sends the new card using the bank held in curSelectYinhang. That field is shared by the
 * spinner listener, the saved-card step and the submit path.
 */
package com.cytetec.waimaishangjia.ui.tixian;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.ShoukuanYinhangkaBean;
import com.cytetec.waimaishangjia.bean.YinhangCodeListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;

public class EditTixianYinhangkaActivity extends MyActivity {

    /**
     * Singleton network manager, set in onCreate before any request and read from the nested
     * callbacks.
     */
    protected RetrofitManager rm=null;
    /**
     * Null until the bank list loads, then the first bank, then whichever entry the spinner
     * reports; submit refuses to go on while it is null.
     */
    protected YinhangCodeListBean.ItemBean curSelectYinhang=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tixian_edit_yinhangka_activity);

        rm=RetrofitManager.getInstance();

        HeaderView headerView = self.findViewById(R.id.HeaderView);
        headerView.SetTitle("修改收款银行卡");

        final Spinner Spinner_yinhang=findViewById(R.id.Spinner_yinhang);

        // Bank list request; the saved-card request is nested in its success so both lists are
        // known when matching.
        rm.Get(rm.mRequestInterface.GetYinhangCode(), new IResponse<YinhangCodeListBean>() {
            @Override
            public void success(YinhangCodeListBean data) {
                // On a non-"ok" code the spinner stays empty and the saved card is never fetched,
                // so curSelectYinhang stays null and submit is refused.
                if(!data.code.equals("ok")){
                    Common.ShowToast(data.msg);
                    return;
                }
                // Names are copied in the same order as data.list, so spinner position i always
                // stands for data.list.get(i).
                final String[] mingchengs=new String[data.list.size()];
                for(int i=0;i<data.list.size();++i){
                    mingchengs[i]=data.list.get(i).mingcheng;
                }

                // Preselects the first bank so a submit before the spinner is touched still
                // carries a bank; with three banks and no choice made, the first is sent.
                curSelectYinhang=data.list.get(0);

                ArrayAdapter<String> adapter=new ArrayAdapter<>(self,android.R.layout.simple_spinner_item,mingchengs);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                Spinner_yinhang.setAdapter(adapter);
                Spinner_yinhang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes data.list directly because the adapter was built
                        // from it in the same order.
                        curSelectYinhang = data.list.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });


                //获取收款银行卡信息

                rm.Get(rm.mRequestInterface.GetShoukuanYinhangka(Common.GetUserid()), new IResponse<ShoukuanYinhangkaBean>() {
                    @Override
                    public void success(ShoukuanYinhangkaBean yhkdata) {
                        // A failed lookup leaves both fields empty and the first bank selected, so
                        // the form is filled in like a new card.
                        if(!yhkdata.code.equals("ok")){
                            Common.ShowToast(yhkdata.msg);
                            return;
                        }
                        //显示内容

                        SetText(R.id.EditText_kahao, yhkdata.yinhangKahao);
                        SetText(R.id.EditText_huming, yhkdata.yinhangYonghuming);

                        // Linear search by bank code: if the saved code matches the third entry,
                        // setSelection(2) makes the spinner report that item to the listener; if
                        // nothing matches, position 0 stays.
                        for(int i=0;i<data.list.size();++i){
                            if(data.list.get(i).code.equals(yhkdata.yinhangCode)){
                                Spinner_yinhang.setSelection(i);
                                break;
                            }
                        }
                    }
                });


            }
        });


        Button button_submit =  findViewById(R.id.button_submit);
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are read at tap time and captured as finals, so the confirm callback
                // sends what the fields held when submit was tapped.
                final String kahao =  GetText(R.id.EditText_kahao);
                final String huming =  GetText(R.id.EditText_huming);

                // Both fields and the bank are checked before the password dialog opens, so the
                // user is not asked for a password with an incomplete card.
                if(kahao.isEmpty()){
                    Common.ShowToast("银行卡号不能为空");
                    return;
                }

                if(huming.isEmpty()){
                    Common.ShowToast("银行户名不能为空");
                    return;
                }

                // No bank is selected until the bank list has loaded.
                if(curSelectYinhang==null){
                    Common.ShowToast("请选择收款银行");
                    return;
                }

                // A new dialog and password view are built on each tap, so every attempt starts
                // with an empty password and an enabled confirm button.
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

                        // Sends both the bank code and its display name from the current
                        // selection. The button stays off until the reply closes the dialog.
                        view.setEnabled(false);
                        rm.Get(rm.mRequestInterface.SetShoukuanYinhangka(Common.GetUserid(), mima, curSelectYinhang.code,curSelectYinhang.mingcheng, kahao, huming), new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(JsonBeanBase data) {
                                // The dialog closes on any reply before the code is checked, so
                                // after a failure the user taps submit again to retry.
                                dialog.dismiss();
                                if(!data.code.equals("ok")){
                                    Common.ShowToast(data.msg);
                                    return;
                                }
                                Common.ShowToast(data.msg);
                                // Only a successful save closes this screen.
                                finish();
                            }
                        });
                    }
                });
            }
        });

    }
}
