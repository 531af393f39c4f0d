/*
 * Lets the signed-in user change the password used for Tixian, following the same steps as the
 * login-password screen but with its own layout and endpoint. A click reads the old value, the new
 * value and its confirmation, and rejects the first empty field or a mismatched confirmation with
 * a toast. Otherwise EditTixianMima is sent with the stored user id, and the server's message is
 * shown.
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

public class EditTixianPwdActivity extends MyActivity
{
    /**
     * Filled from RetrofitManager.getInstance() in onCreate, before the button can be pressed.
     */
    protected RetrofitManager rm = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tixian_editpwd_activity);

        rm = RetrofitManager.getInstance();

        HeaderView HeaderView_ = findViewById(R.id.HeaderView);
        HeaderView_.SetTitle("修改提现密码");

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
                // Order matters for feedback: each later check is reached only when every earlier
                // field is non-empty.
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
                    // All three strings go to the server, so it receives the confirmation as well
                    // as the new value.
                    rm.Get(rm.mRequestInterface.EditTixianMima(Common.GetUserid(), jiumima, xinmima, querenxinmima), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(final JsonBeanBase data) {

                            // A code other than "ok" keeps the screen open with the server's msg
                            // shown, so the user can correct the fields and resubmit.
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
