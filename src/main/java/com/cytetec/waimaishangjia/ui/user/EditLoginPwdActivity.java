/*
 * Lets the signed-in user change their login password. onCreate inflates the layout, gets the
 * shared RetrofitManager, titles the header and wires the submit button. On each click the three
 * fields are read and checked in a fixed order, and a toast is shown for the first check that
 * fails. Only when every check passes is EditPwd sent with the stored user id and all three
 * values, and the screen closes when the server answers "ok".
 */
package com.cytetec.waimaishangjia.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;

public class EditLoginPwdActivity extends MyActivity
{
    /**
     * Assigned in onCreate before the click listener is attached, so the request callback never
     * sees it unset.
     */
    protected RetrofitManager rm = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_editloginpwd_activity);

        rm = RetrofitManager.getInstance();

        HeaderView HeaderView_ = findViewById(R.id.HeaderView);
        HeaderView_.SetTitle("修改登录密码");

        Button button = findViewById(R.id.button_submit);
        EditText EditText_jiumima = findViewById(R.id.EditText_jiumima);
        EditText EditText_xinmima = findViewById(R.id.EditText_xinmima);
        EditText EditText_querenxinmima = findViewById(R.id.EditText_querenxinmima);

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                String jiumima = EditText_jiumima.getText().toString();
                String xinmima = EditText_xinmima.getText().toString();
                String querenxinmima = EditText_querenxinmima.getText().toString();
                // The checks stop at the first failure: with all three fields empty, only the
                // old-password toast appears.
                if (jiumima.isEmpty())
                {
                    Common.ShowToast("旧密码不能为空");
                }
                else if (xinmima.isEmpty())
                {
                    Common.ShowToast("新密码不能为空");
                }
                else if (querenxinmima.isEmpty())
                {
                    Common.ShowToast("确认新密码不能为空");
                }
                else if (!querenxinmima.equals(xinmima))
                {
                    Common.ShowToast("确认新密码不正确");
                }
                else
                {
                    // The confirmation is still sent to the server, even though it is known to
                    // equal the new password by now.
                    rm.Get(rm.mRequestInterface.EditPwd(Common.GetUserid(), jiumima, xinmima, querenxinmima), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(final JsonBeanBase data) {

                            // The server's msg is shown in both branches; only an "ok" reply
                            // closes the screen, so after a rejection the typed values stay in
                            // place for another try.
                            if (data.code.equals("ok")) {
                                Common.ShowToast(data.msg);
                                finish();
                            }else{
                                Common.ShowToast(data.msg);
                            }
                        }

                    });
                }
            }
        });
    }

}
