/*
 * Fetches a text for the current user and shows it in one text view. When the code is not "ok",
 * the server message appears in a dialog and the text view keeps its layout content.
 */
package com.cytetec.waimaishangjia.ui.manage;

import android.os.Bundle;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.bean.YinsiZhengceBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;

public class YinsiZhengceActivity extends MyActivity {
    protected RetrofitManager rm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yinsizhengce_activity);
        this.rm = RetrofitManager.getInstance();

        HeaderView headerView = self.findViewById(R.id.HeaderView);
        headerView.SetTitle("隐私政策");

        rm.Get(rm.mRequestInterface.GetYinsizhengce(Common.GetUserid()), new IResponse<YinsiZhengceBean>() {
            @Override
            public void success(YinsiZhengceBean data) {
                if (!data.code.equals("ok")) {
                    Common.ShowDialog(data.msg, self, null);
                    return;
                }
                // The text is set only after the "ok" check, so a failed load never writes into
                // the view.
                SetText(R.id.tv_neirong, data.neirong);
            }
        });
    }
}
