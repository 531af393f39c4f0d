/*
 * Builds a full-screen TextView filled from the JPush notification title and alert extras of the
 * intent that opened it.
 */
package com.cytetec.waimaishangjia.push.jiguang;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

/**
* 用户自定义打开的界面,显示通知标题和内容
*/
public class TestActivity extends Activity {
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView textView = new TextView(this);
    textView.setText("用户自定义打开的Activity");
    // Without an intent the placeholder text stays. With an intent but no extras, the text reads
    // "Title : null  Content : null", because concatenation prints null.
    if (null != getIntent()) {
        Bundle bundle = getIntent().getExtras();
        String title = null;
        String content = null;
        if (null != bundle) {
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            content = bundle.getString("cn.jpush.android.ALERT");
        }
        textView.setText("Title : " + title + "  Content : " + content);
    }
    // FILL_PARENT in both directions makes the view cover the whole content area.
    ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    this.addContentView(textView, layout);
}
}
