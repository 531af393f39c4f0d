/*
 * Signs a shop user in and hands off to the main screen. On creation it starts an update check,
 * then wires the login button. A click validates the user name and password fields, swaps the
 * button for an in-progress view and sends Login. A non-"ok" reply shows the server's message and
 * restores the button. An "ok" reply saves the returned id and url to shared preferences, starts
 * MainActivity and finishes this screen. Unlike the edit screens, it extends plain Activity rather
 * than MyActivity.
 */
package com.cytetec.waimaishangjia.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cytetec.waimaishangjia.MainActivity;
import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.DianpuLoginBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.UpdateAppManager;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;

public class LoginActivity extends Activity
{
    protected RetrofitManager rm = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_activity);

        //启动检查更新
        UpdateAppManager man = new UpdateAppManager(this);
        // Runs on every creation of this screen, before the form is wired, and does not wait for
        // the check to finish.
        man.checkUpdateInfo();

        rm = RetrofitManager.getInstance();

        final ImageButton button_login = findViewById(R.id.button_login);
        final View button_logining = findViewById(R.id.button_logining);
        EditText EditText_yonghuming = findViewById(R.id.EditText_yonghuming);
        EditText EditText_mima = findViewById(R.id.EditText_mima);

        // Captured because, inside the anonymous listeners, this refers to the listener and not to
        // the activity that Toast and Intent need.
        final Context context = this;

        button_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                String yonghuming = EditText_yonghuming.getText().toString();
                String mima = EditText_mima.getText().toString();
                // An empty user name is reported before the password is looked at, so only one
                // toast appears per click.
                if (yonghuming.isEmpty())
                {
                    Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
                }
                else if (mima.isEmpty())
                {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Hiding the button while the request is pending stops a second tap from
                    // sending another Login; it comes back only on a rejected reply.
                    button_login.setVisibility(View.GONE);
                    button_logining.setVisibility(View.VISIBLE);

                    rm.Get(rm.mRequestInterface.Login(yonghuming, mima), new IResponse<DianpuLoginBean>() {
                        @Override
                        public void success(final DianpuLoginBean data) {

                            if (!data.code.equals("ok")) {
                                Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
                                button_login.setVisibility(View.VISIBLE);
                                button_logining.setVisibility(View.GONE);
                            }else{
                                // Both values are stored before MainActivity starts, so they are
                                // already saved when the next screen opens.
                                Common.SetSharedPreferences("userid", data.id);
                                // 店铺的服务器地址，退出时清除
                                Common.SetSharedPreferences("reqUrl", data.url);

                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so
                                // pressing back from MainActivity does not return to it.
                                finish();
                            }
                        }

                    });
                }
            }
        });

    }

}
