/*
 * Robolectric tests that drive the manage tab, and the screens it leads to, against the
 * HoutaiServer that TestBase seeds before each test. They check the UI through texts, dialogs,
 * toasts and started intents. They also check the backend's recorded state, such as isyingye,
 * manjian, pushIds and paths. Most tests log in through Tab or Open, act on a view, call Pump so
 * requests and replies on the main looper settle, then assert. Comparing houtai.paths.size()
 * before and after an action is how a test proves that no request left the app. Setting userid to
 * "x" instead of the shop's id drives the failure paths.
 */
package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.ui.manage.ManjianHuodongListActivity;
import com.cytetec.waimaishangjia.ui.manage.SetDianpuShuxingActivity;
import com.cytetec.waimaishangjia.ui.manage.YinsiZhengceActivity;
import com.cytetec.waimaishangjia.ui.tixian.EditTixianYinhangkaActivity;
import com.cytetec.waimaishangjia.ui.tixian.TixianListActivity;
import com.cytetec.waimaishangjia.ui.tixian.TixianYinhangkaActivity;
import com.cytetec.waimaishangjia.ui.user.EditLoginPwdActivity;
import com.cytetec.waimaishangjia.ui.user.EditTixianPwdActivity;
import com.cytetec.waimaishangjia.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Manage tab, logout, update check, promotions, shop settings, privacy policy. */
public class GuanliTest extends TestBase {
    /**
     * Flips the checked state while the switch is marked pressed, as a finger on it would, then
     * releases it. Android calls the check listener synchronously inside setChecked, so any dialog
     * it shows exists when this returns.
     */
    private static void Toggle(Switch s) {
        s.setPressed(true);
        s.setChecked(!s.isChecked());
        s.setPressed(false);
    }

    /**
     * Every row is clicked in turn on the same main instance, so each click must produce exactly
     * one intent or dialog.
     */
    @Test
    public void ShowsTheShopAndEachRowOpensItsScreen() {
        View root = Tab(R.id.navigation_guanli);
        // Texts collects only visible TextViews, so both the shop name and the amount from the
        // seeded backend must actually be on screen.
        assertTrue(Texts(root).containsAll(java.util.List.of("好味小厨", "620.0")));
        // The seeded shop is open, so the open/closed switch starts checked.
        assertTrue(((Switch) root.findViewById(R.id.switch_dianpuyingye)).isChecked());
        // Each pair is a row's view id and the activity class its click must start.
        Object[][] rows = {{R.id.nav_tixiandaoyinhangka, TixianYinhangkaActivity.class}, {R.id.nav_tixianjilu, TixianListActivity.class},
                {R.id.nav_edittixianyinhangka, EditTixianYinhangkaActivity.class}, {R.id.nav_manjianhuodong, ManjianHuodongListActivity.class},
                {R.id.nav_dianpushezhi, SetDianpuShuxingActivity.class}, {R.id.nav_xiugaidenglumima, EditLoginPwdActivity.class},
                {R.id.nav_xiugaitixianmima, EditTixianPwdActivity.class}, {R.id.nav_yinsizhengce, YinsiZhengceActivity.class}};
        for (Object[] r : rows) {
            root.findViewById((int) r[0]).performClick();
            // Next pops one intent from main's shadow queue, so each click is matched to the
            // intent it produced. A row that starts nothing yields null here and the test fails.
            assertEquals(((Class<?>) r[1]).getName(), Next(main).getComponent().getClassName());
        }
        // This row shows a dialog instead of a screen, and only the opening words of its message
        // are compared.
        root.findViewById(R.id.nav_shoubudaodingdan).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("允许应用自启动"));
        root.findViewById(R.id.nav_lianxikefu).performClick();
        // The contact row lists numbers in a dialog. Item 1 of its list adapter is both the one
        // checked and the one tapped.
        AlertDialog tels = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("13900001111", tels.getListView().getAdapter().getItem(1));
        shadowOf(tels).clickOnItem(1);
        // Tapping the item starts a dial intent whose data is the tel: URI of that same number.
        assertEquals("tel:13900001111", Next(main).getDataString());
    }

    @Test
    public void PauseAsksFirstAndOpeningSendsAtOnce() {
        Switch s = Tab(R.id.navigation_guanli).findViewById(R.id.switch_dianpuyingye);
        // Snapshot of requests so far, so that later the refusal and cancel paths can be shown to
        // send nothing.
        int sent = houtai.paths.size();
        // Unchecking asks for confirmation before anything is sent.
        Toggle(s);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要暂停营业吗？", shadowOf(ask).getMessage().toString());
        // The negative button must leave the switch checked, so the shop stays open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Pump();
        assertTrue(s.isChecked());
        Toggle(s);
        // Cancelling the dialog must act like the negative button and restore the checked state.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        Pump();
        assertTrue(s.isChecked());
        // Neither refusal reached the backend.
        assertEquals(sent, houtai.paths.size());

        Toggle(s);
        // Confirming sends the pause. After the Pump, the backend's isyingye is false and a toast
        // reports it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pump();
        assertFalse(houtai.isyingye);
        assertEquals("已暂停营业", Toast());
        // Checking the switch again reopens the shop with no dialog: one Toggle and a Pump set
        // isyingye back to true.
        Toggle(s);
        Pump();
        assertTrue(houtai.isyingye);

        // With userid "x" the confirmed pause does not take effect, and both the switch and
        // isyingye stay on.
        Common.SetSharedPreferences("userid", "x");
        Toggle(s);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pump();
        assertTrue(s.isChecked());
        assertTrue(houtai.isyingye);
    }

    @Test
    public void LogoutUnbindsPushAndClearsTheLogin() {
        View root = Tab(R.id.navigation_guanli);
        // Registers a push entry under this device's id so the logout can be seen to remove it.
        String shebeiid = Common.GetShebeiId(main);
        houtai.pushIds.put(shebeiid, Map.of("token", "t"));
        // Logout unbinds the device on the backend, and its entry is gone once Pump has let the
        // request finish.
        root.findViewById(R.id.nav_tuichu).performClick();
        Pump();
        assertFalse(houtai.pushIds.containsKey(shebeiid));
        // Both the userid and reqUrl settings read back as empty strings afterwards.
        assertEquals("", Common.GetUserid());
        assertEquals("", Common.GetSharedPreferences("reqUrl"));
        // The app goes to the login screen, and main is finishing rather than staying behind it.
        assertEquals(LoginActivity.class.getName(), Next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void UpdateCheckOffersANewerVersionAndSaysWhenUpToDate() {
        // With 1.1 the check offers an update, and with 1.0 it reports up to date. So the app
        // compares as at least 1.0 and below 1.1.
        houtai.versionNum = 1.1;
        houtai.downLoadUrl = houtai.Url() + "app.apk";
        // Opening the login screen runs the update check by itself, without any click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Pump();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        // The positive button hands the download URL to the system as an ACTION_VIEW intent from
        // the login activity.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pump();
        Intent view = Next(login);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(houtai.downLoadUrl, view.getDataString());

        houtai.versionNum = 1.0;
        // Clearing earlier dialogs makes the final null check see only what the manual check
        // shows.
        ShadowAlertDialog.reset();
        // The manage tab's check row runs the same check on demand.
        Tab(R.id.navigation_guanli).findViewById(R.id.nav_jiancegengxin).performClick();
        Pump();
        assertEquals("当前已是最新版本", Toast());
        // When already up to date, only a toast appears and no dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Opens the promotion dialog, from the add button when row is null or from that row's edit
     * button otherwise. It then types both amounts, confirms and Pumps. The dialog is returned so
     * callers can check whether it closed, or dismiss it after a rejected input.
     */
    private AlertDialog Manjian(ManjianHuodongListActivity a, Integer row, String man, String jian) {
        (row == null ? a.findViewById(R.id.buttonAdd) : Row(a.findViewById(R.id.RecyclerView_list), row).findViewById(R.id.btnedit)).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.TextInputEditText_man)).setText(man);
        ((EditText) d.findViewById(R.id.TextInputEditText_jian)).setText(jian);
        d.findViewById(R.id.button_queren).performClick();
        Pump();
        return d;
    }

    @Test
    public void PromotionsAreAddedEditedAndDeleted() {
        ManjianHuodongListActivity a = Open(ManjianHuodongListActivity.class);
        RecyclerView list = a.findViewById(R.id.RecyclerView_list);
        // Row 1 of the seeded list shows both amounts in the decimal form the backend holds.
        assertTrue(Texts(Row(list, 1)).containsAll(java.util.List.of("50.0", "10.0")));
        // Adding appends a third promotion at index 2, and the input "100" is held as "100.0".
        Manjian(a, null, "100", "20");
        assertEquals("100.0", houtai.manjian.get(2).get("man"));
        assertEquals(3, list.getAdapter().getItemCount());
        // Editing row 0 changes that entry in place, and the dialog closes on success.
        AlertDialog d = Manjian(a, 0, "30", "8");
        assertEquals("8.0", houtai.manjian.get(0).get("jian"));
        assertFalse(d.isShowing());
        // Deleting row 2, the one just added, brings both the backend list and the adapter back to
        // two.
        Row(list, 2).findViewById(R.id.btndelete).performClick();
        Pump();
        assertEquals(2, houtai.manjian.size());
        assertEquals(2, list.getAdapter().getItemCount());

        // A discount of 20 against a threshold of 10 is refused in a message dialog, and the
        // backend still holds two promotions.
        Manjian(a, null, "10", "20");
        assertEquals("减金额必须大于0且小于满金额", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, houtai.manjian.size());
    }

    @Test
    public void PromotionDialogChecks() {
        ManjianHuodongListActivity a = Open(ManjianHuodongListActivity.class);
        int sent = houtai.paths.size();
        // Each case is threshold, discount and the expected toast. Empty checks come before the
        // number checks, and each case fails on one field.
        String[][] bad = {{"", "5", "满金额不能为空"}, {"30", "", "减金额不能为空"}, {"三十", "5", "满金额只能填写数字"}, {"30", "五", "减金额只能填写数字"}};
        for (String[] b : bad) {
            // The returned dialog is dismissed so each case starts from a fresh one.
            Manjian(a, null, b[0], b[1]).dismiss();
            assertEquals(b[2], Toast());
        }
        // No rejected input produced a request.
        assertEquals(sent, houtai.paths.size());
    }

    @Test
    public void ShopSettingsLoadAndSave() {
        SetDianpuShuxingActivity a = Open(SetDianpuShuxingActivity.class);
        // The form opens filled from the backend's shop record.
        assertEquals("好味小厨", a.GetText(R.id.EditText_dianming));
        assertEquals("30", a.GetText(R.id.EditText_renjunxiaofei));
        a.SetText(R.id.EditText_dianming, "好味大厨");
        a.SetText(R.id.EditText_gonggao, "满30减5");
        a.SetText(R.id.EditText_renjunxiaofei, "45");
        // A successful save shows a toast and finishes the screen.
        a.findViewById(R.id.button_submit).performClick();
        Pump();
        assertEquals("保存成功", Toast());
        assertTrue(a.isFinishing());

        // A new instance reloads from the backend, which shows the save reached it. The opening
        // time was not edited and keeps its seeded value.
        a = Robolectric.buildActivity(SetDianpuShuxingActivity.class).setup().get();
        Pump();
        assertEquals("好味大厨", a.GetText(R.id.EditText_dianming));
        assertEquals("满30减5", a.GetText(R.id.EditText_gonggao));
        assertEquals("45", a.GetText(R.id.EditText_renjunxiaofei));
        assertEquals("09:00", a.GetText(R.id.EditText_kaishiJiedanTime));
    }

    @Test
    public void FailedSettingsLoadClosesOnDismiss() {
        // With userid "x" the settings load fails and shows an error dialog instead of data.
        Common.SetSharedPreferences("userid", "x");
        SetDianpuShuxingActivity a = Robolectric.buildActivity(SetDianpuShuxingActivity.class).setup().get();
        Pump();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("店铺不存在，请重新登录", shadowOf(d).getMessage().toString());
        // The error dialog alone does not close the screen. Only dismissing it finishes the
        // activity.
        assertFalse(a.isFinishing());
        d.dismiss();
        Pump();
        assertTrue(a.isFinishing());
    }

    @Test
    public void PrivacyPolicyShowsTheText() {
        YinsiZhengceActivity a = Open(YinsiZhengceActivity.class);
        // The policy text starts with the shop's name, so the text is built or served per shop.
        assertTrue(((TextView) a.findViewById(R.id.tv_neirong)).getText().toString().startsWith("好味小厨隐私政策"));
    }
}
