/*
 * Robolectric tests for start-up and sign-in. They cover the notification channels created by the
 * application and the redirect from MainActivity to LoginActivity. They also cover login
 * validation, success and failure, binding a new push token to the device, and the jiguang
 * TestActivity together with the PushService declaration.
 */
package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cytetec.waimaishangjia.common.CarOnlyIdUtils;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.push.huawei.MyHmsMessageService;
import com.cytetec.waimaishangjia.push.jiguang.PushService;
import com.cytetec.waimaishangjia.push.jiguang.TestActivity;
import com.cytetec.waimaishangjia.ui.home.HomeFragment;
import com.cytetec.waimaishangjia.ui.user.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** App start, launch, login, push token, JPush screen. */
public class DengluTest extends TestBase {
    @Test
    public void AppStartCreatesTheThreeChannelsWithTheirSounds() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds a channel id, its visible name and the raw sound resource id as text;
        // every channel must have high importance and an android.resource URI built from the
        // package name and that id.
        String[][] channels = {{"cytetec_waimaishangjia_xindingdan01", "新订单通知", "" + R.raw.xindingdan8848},
                {"cytetec_waimaishangjia_quxiaodingdan01", "取消订单通知", "" + R.raw.quxiaodingdan8848},
                {"cytetec_waimaishangjia_shenqingtuidan01", "申请退单通知", "" + R.raw.shenqingtuidan8848}};
        for (String[] c : channels) {
            NotificationChannel ch = nm.getNotificationChannel(c[0]);
            assertEquals(c[1], ch.getName());
            assertEquals(NotificationManager.IMPORTANCE_HIGH, ch.getImportance());
            assertEquals("android.resource://com.cytetec.waimaishangjia/" + c[2], ch.getSound().toString());
        }
    }

    @Test
    public void NotLoggedInGoesToLoginAndEmptyFieldsAreRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no login, MainActivity must start LoginActivity and finish itself, as the first
        // branch of its onCreate does.
        Intent next = Next(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Pump();
        // The request count is taken before clicking so the test can prove that neither
        // empty-field case reaches the server; the username is checked before the password.
        int sent = houtai.paths.size();
        login.findViewById(R.id.button_login).performClick();
        Pump();
        assertEquals("用户名不能为空", Toast());
        ((EditText) login.findViewById(R.id.EditText_yonghuming)).setText("shangjia");
        login.findViewById(R.id.button_login).performClick();
        Pump();
        assertEquals("密码不能为空", Toast());
        assertEquals(sent, houtai.paths.size());
    }

    @Test
    public void LoggedInShowsFourTabsWithOrdersFirst() {
        MainActivity main = Open(MainActivity.class);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        String tabs = "";
        for (int i = 0; i < 4; i++) tabs += nav.getMenu().getItem(i).getTitle();
        assertEquals("订单商品查询管理", tabs);
        // At start the orders item must be selected and HomeFragment must be in nav_host_fragment,
        // the fragment onCreate shows on a first start.
        assertEquals(R.id.navigation_dingdan, nav.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
    }

    private LoginActivity Login(String mima) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.EditText_yonghuming)).setText("shangjia");
        ((EditText) login.findViewById(R.id.EditText_mima)).setText(mima);
        login.findViewById(R.id.button_login).performClick();
        Pump();
        return login;
    }

    @Test
    public void SeededAccountLogsInAndOpensMain() {
        LoginActivity login = Login("123456");
        assertEquals(houtai.dianpuid, Common.GetUserid());
        // A successful login must store the shop id as the user id and the backend URL under
        // reqUrl, the key RetrofitManager.getInstance reads to pick its base URL.
        assertEquals(houtai.Url(), Common.GetSharedPreferences("reqUrl"));
        assertEquals(MainActivity.class.getName(), Next(login).getComponent().getClassName());
        // A MainActivity built afterwards must stay open and show the four tabs instead of
        // redirecting.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pump();
        assertEquals(4, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu().size());
    }

    @Test
    public void WrongPasswordShowsTheMessageAndBringsTheButtonBack() {
        LoginActivity login = Login("000000");
        assertEquals("用户名或密码错误", Toast());
        // After a failed login, the login button must be visible again, the in-progress button
        // hidden, and no user id stored.
        assertEquals(View.VISIBLE, login.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.button_logining).getVisibility());
        assertEquals("", Common.GetUserid());
    }

    @Test
    public void NewPushTokenIsBoundForThisDevice() {
        Denglu();
        MyHmsMessageService service = Robolectric.buildService(MyHmsMessageService.class).create().get();
        // A new token must be stored in houtai under this device's shebeiid, together with the
        // shop id, channel "1" and the build values from CarOnlyIdUtils.
        service.onNewToken("token-abc");
        Pump();
        Map<String, String> bound = houtai.pushIds.get(Common.GetShebeiId(service));
        assertEquals("token-abc", bound.get("token"));
        assertEquals(houtai.dianpuid, bound.get("dianpuid"));
        assertEquals("1", bound.get("qudao"));
        assertEquals(CarOnlyIdUtils.getSystemVersion(), bound.get("systemVersion"));
        assertEquals(CarOnlyIdUtils.getSystemModel(), bound.get("systemModel"));

        int sent = houtai.paths.size();
        // An empty token must produce the error toast and send nothing.
        service.onNewToken("");
        Pump();
        assertEquals("获取华为消息推送token为空,请联系客服", Toast());
        assertEquals(sent, houtai.paths.size());
    }

    @Test
    public void JpushScreenShowsTitleAndContentAndServiceIsDeclared() throws Exception {
        // The extras use the notification title and alert keys, and the screen is expected to join
        // them into one Title and Content line.
        Intent intent = new Intent().putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新订单").putExtra("cn.jpush.android.ALERT", "您有新订单");
        TestActivity a = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertTrue(Texts(a.getWindow().getDecorView()).contains("Title : 新订单  Content : 您有新订单"));
        Context c = RuntimeEnvironment.getApplication();
        // PushService must be declared in the manifest with exported set to false.
        assertFalse(c.getPackageManager().getServiceInfo(new ComponentName(c, PushService.class), 0).exported);
    }
}
