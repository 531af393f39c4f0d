/*
 * Robolectric tests for the payout card form, the withdraw screen, the withdrawal records and the
 * two password-change screens, against the seeded HoutaiServer. Changing the card and withdrawing
 * both go through a password dialog opened by submit: Shuru fills it, and Mima also confirms and
 * Pumps. Two tests hold the houtai monitor so no reply arrives while they act. This lets them act
 * before the bank list loads, or tap twice before the first answer. Field checks are asserted by
 * toast text and by houtai.paths not growing.
 */
package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.ui.tixian.EditTixianYinhangkaActivity;
import com.cytetec.waimaishangjia.ui.tixian.TixianListActivity;
import com.cytetec.waimaishangjia.ui.tixian.TixianYinhangkaActivity;
import com.cytetec.waimaishangjia.ui.user.EditLoginPwdActivity;
import com.cytetec.waimaishangjia.ui.user.EditTixianPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Payout card, withdraw, records, login and withdrawal passwords. */
public class TixianTest extends TestBase {
    /** Submits, then types the withdrawal password into the dialog it opens. */
    private AlertDialog Shuru(Activity a, String mima) {
        a.findViewById(R.id.button_submit).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.EditText_mima)).setText(mima);
        return d;
    }

    /** Types the withdrawal password and confirms it. */
    private void Mima(Activity a, String mima) {
        Shuru(a, mima).findViewById(R.id.button_queren).performClick();
        Pump();
    }

    @Test
    public void PayoutCardIsShownAndSavedBehindThePassword() {
        // The form opens filled with the saved card: the bank in the spinner, the card number and
        // the holder name.
        EditTixianYinhangkaActivity a = Open(EditTixianYinhangkaActivity.class);
        Spinner spinner = a.findViewById(R.id.Spinner_yinhang);
        assertEquals("建设银行", spinner.getSelectedItem());
        assertEquals("6217000011112222", a.GetText(R.id.EditText_kahao));
        assertEquals("张三", a.GetText(R.id.EditText_huming));
        // Selects the second bank, whose code and name the backend then stores.
        spinner.setSelection(1);
        Pump();
        a.SetText(R.id.EditText_kahao, "6228000099990000");
        a.SetText(R.id.EditText_huming, "李四");
        // A wrong withdrawal password is refused and the stored card keeps its old bank code.
        Mima(a, "111111");
        assertEquals("提现密码不正确", Toast());
        assertEquals("CCB", houtai.yinhangka.get("yinhangCode"));
        // With the right password all four card fields are saved and the screen finishes.
        Mima(a, "888888");
        assertEquals("ABC", houtai.yinhangka.get("yinhangCode"));
        assertEquals("农业银行", houtai.yinhangka.get("yinhangMingcheng"));
        assertEquals("6228000099990000", houtai.yinhangka.get("yinhangKahao"));
        assertEquals("李四", houtai.yinhangka.get("yinhangYonghuming"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void PayoutCardChecks() {
        // Logs in only; the activity itself is built inside the lock below.
        Denglu();
        // The stand-in answers nothing while its lock is held, so the bank list has not loaded.
        synchronized (houtai) {
            EditTixianYinhangkaActivity early = Robolectric.buildActivity(EditTixianYinhangkaActivity.class).setup().get();
            // Number and holder name are filled, so the bank is the only missing field.
            early.SetText(R.id.EditText_kahao, "6228");
            early.SetText(R.id.EditText_huming, "李四");
            early.findViewById(R.id.button_submit).performClick();
            assertEquals("请选择收款银行", Toast());
        }
        EditTixianYinhangkaActivity a = Open(EditTixianYinhangkaActivity.class);
        int sent = houtai.paths.size();
        // The checks run in order: card number, then holder name, then the password inside the
        // dialog.
        a.SetText(R.id.EditText_kahao, "");
        a.findViewById(R.id.button_submit).performClick();
        assertEquals("银行卡号不能为空", Toast());
        a.SetText(R.id.EditText_kahao, "6228");
        a.SetText(R.id.EditText_huming, "");
        a.findViewById(R.id.button_submit).performClick();
        assertEquals("银行户名不能为空", Toast());
        a.SetText(R.id.EditText_huming, "李四");
        Mima(a, "");
        assertEquals("提现密码不能为空", Toast());
        // None of the rejected submits produced a request.
        assertEquals(sent, houtai.paths.size());
    }

    @Test
    public void WithdrawLowersTheBalanceAndOpensTheRecords() {
        TixianYinhangkaActivity a = Open(TixianYinhangkaActivity.class);
        // Both balances come from the backend: 500 withdrawable and 120 not.
        assertTrue(Texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("可提现：500.0元", "不可提现：120.0元")));
        assertTrue(a.GetText(R.id.TextView_shuoming).startsWith("提现1-3个工作日到账"));
        // 600 is above the 500 available. It passes through the password dialog and is still
        // refused.
        a.SetText(R.id.EditText_jine, "600");
        Mima(a, "888888");
        assertEquals("可提现余额不足", Toast());
        a.SetText(R.id.EditText_jine, "100");
        // A wrong password leaves the balance at 500.
        Mima(a, "000000");
        assertEquals("提现密码不正确", Toast());
        assertEquals(500, houtai.ketixian, 0);
        AlertDialog d = Shuru(a, "888888");
        // The stand-in answers nothing while its lock is held, so both taps come before the reply.
        synchronized (houtai) {
            Tap(d.findViewById(R.id.button_queren));
            Tap(d.findViewById(R.id.button_queren));
        }
        Pump();
        // Tap, unlike performClick, is ignored by a disabled view. The balance ends at 500 − 100 =
        // 400, so the two taps led to one withdrawal.
        assertEquals(400, houtai.ketixian, 0);
        // The newest record comes first, with the amount held as "100.0".
        assertEquals("100.0", houtai.tixianList.get(0).get("jine"));
        // A successful withdrawal opens the records screen.
        assertEquals(TixianListActivity.class.getName(), Next(a).getComponent().getClassName());
    }

    @Test
    public void EmptyOrMalformedAmountIsRefused() {
        TixianYinhangkaActivity a = Open(TixianYinhangkaActivity.class);
        // Empty and "." amounts are refused before the password step, so no dialog was ever
        // created.
        a.findViewById(R.id.button_submit).performClick();
        assertEquals("转出金额不能为空", Toast());
        a.SetText(R.id.EditText_jine, ".");
        a.findViewById(R.id.button_submit).performClick();
        assertEquals("转出金额格式不正确", Toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void RecordsPageAndShowBankLinesOnlyWithACard() {
        TixianListActivity a = Open(TixianListActivity.class);
        RecyclerView list = a.findViewById(R.id.RecyclerView_list);
        // The first page holds six items.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(Texts(Row(list, 0)).containsAll(java.util.List.of("提现到银行卡", "300", "建设银行", "6217000011112222")));
        // Loading more adds one item, for seven.
        ToEnd(list);
        assertEquals(7, list.getAdapter().getItemCount());
        // Row 5 is a balance-adjustment record, and all three bank lines are hidden for it.
        View last = Row(list, 5);
        assertTrue(Texts(last).contains("余额调整"));
        assertEquals(View.GONE, last.findViewById(R.id.LinearLayout_yinhang).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.LinearLayout_yonghuming).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.LinearLayout_kahao).getVisibility());
        // Binding row 0's data into that same view shows the bank lines again. So the adapter sets
        // their visibility both ways when a view is reused.
        list.getAdapter().bindViewHolder(list.findContainingViewHolder(last), 0);
        assertTrue(Texts(last).containsAll(java.util.List.of("建设银行", "张三", "6217000011112222")));
    }

    /**
     * Fills the old, new and confirm fields, submits and Pumps. Both password screens use the same
     * field ids, so one helper serves both.
     */
    private void Pwd(MyActivity a, String jiu, String xin, String queren) {
        ((EditText) a.findViewById(R.id.EditText_jiumima)).setText(jiu);
        ((EditText) a.findViewById(R.id.EditText_xinmima)).setText(xin);
        ((EditText) a.findViewById(R.id.EditText_querenxinmima)).setText(queren);
        a.findViewById(R.id.button_submit).performClick();
        Pump();
    }

    @Test
    public void LoginPasswordIsChangedAfterTheOldOneIsChecked() {
        EditLoginPwdActivity a = Open(EditLoginPwdActivity.class);
        // A wrong old password is refused and the screen stays open.
        Pwd(a, "000000", "654321", "654321");
        assertEquals("旧密码不正确", Toast());
        assertFalse(a.isFinishing());
        // The right old password updates the backend's mima and finishes the screen.
        Pwd(a, "123456", "654321", "654321");
        assertEquals("654321", houtai.mima);
        assertTrue(a.isFinishing());
    }

    @Test
    public void WithdrawalPasswordIsChangedAndThenWithdraws() {
        EditTixianPwdActivity a = Open(EditTixianPwdActivity.class);
        // The withdrawal password changes from the seeded one to the new one.
        Pwd(a, "888888", "666666", "666666");
        assertTrue(a.isFinishing());
        TixianYinhangkaActivity t = Open(TixianYinhangkaActivity.class);
        t.SetText(R.id.EditText_jine, "50");
        // The new password is accepted for a withdrawal of 50, and the balance drops from 500 to
        // 450.
        Mima(t, "666666");
        assertEquals(450, houtai.ketixian, 0);
    }

    @Test
    public void PasswordScreensCheckTheirFieldsInOrder() {
        // Both screens check their fields in the same order. The last check compares the confirm
        // field with the new password, and no case reaches the backend.
        for (Class<? extends MyActivity> c : java.util.List.of(EditLoginPwdActivity.class, EditTixianPwdActivity.class)) {
            MyActivity a = Open(c);
            int sent = houtai.paths.size();
            String[][] bad = {{"", "1", "1", "旧密码不能为空"}, {"1", "", "1", "新密码不能为空"}, {"1", "2", "", "确认新密码不能为空"}, {"1", "2", "3", "确认新密码不正确"}};
            for (String[] b : bad) {
                Pwd(a, b[0], b[1], b[2]);
                assertEquals(b[3], Toast());
            }
            assertEquals(sent, houtai.paths.size());
        }
    }
}
