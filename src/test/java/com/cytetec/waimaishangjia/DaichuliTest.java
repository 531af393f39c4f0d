/*
 * Robolectric tests for the pending-order tabs on the home fragment: new orders, orders waiting
 * for pickup, and refund requests. They drive the pages through Common.homeFragment and the
 * per-tab fragments and check the counts in the tab titles. They also accept orders, approve or
 * reject refunds and replay push messages, verifying both the screen and the state recorded in
 * houtai.
 */
package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.push.huawei.MyHmsMessageService;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.push.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Pending-order tabs, new orders, pickup, refunds, push refresh. */
public class DaichuliTest extends TestBase {
    /**
     * Joins the three tab titles with "|" so that one assertion covers every count.
     */
    private String Tabs() {
        TabLayout tl = Common.homeFragment.root.findViewById(R.id.TabLayout);
        return tl.getTabAt(0).getText() + "|" + tl.getTabAt(1).getText() + "|" + tl.getTabAt(2).getText();
    }

    private RecyclerView List(MyFragment f) {
        return f.root.findViewById(R.id.RecyclerView_list);
    }

    private void Page(int i) {
        ((ViewPager2) Common.homeFragment.root.findViewById(R.id.ViewPager)).setCurrentItem(i, false);
        Pump();
    }

    /**
     * Reads the state string stored for order i in houtai, which each action is expected to
     * update.
     */
    private String State(int i) {
        return (String) houtai.orders.get(i).get("state");
    }

    @Test
    public void TabTitlesCarryTheCounts() {
        Tab(R.id.navigation_dingdan);
        assertEquals("新订单 2|待取货 1|退单 1", Tabs());
        // Adding 120 new orders makes the count 122, which must render as "99+"; moving order 3
        // out of refund leaves a count of 0, and a zero count shows the bare title with no number.
        for (int i = 0; i < 120; i++) houtai.AddOrder("xindan", "2026-12-11 09:00", "");
        houtai.orders.get(3).put("state", "wancheng");
        Common.homeFragment.UpdateOrderShuliang();
        Pump();
        assertEquals("新订单 99+|待取货 1|退单", Tabs());
    }

    @Test
    public void NewOrderIsAcceptedAndMovesToPickup() {
        Tab(R.id.navigation_dingdan);
        RecyclerView list = List(Common.xindanFragment);
        // The list adapter is expected to hold one row beyond the orders, hence the minus one in
        // these tests.
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        // Row 0 must contain all the listed texts, covering the header fields and each line item
        // with its price.
        assertTrue(Texts(Row(list, 0)).containsAll(java.util.List.of("1", "新订单", "2026-12-10 11:20", "少辣", "宫保鸡丁", "大份", "28.0", "米饭", "4.0")));

        Row(list, 0).findViewById(R.id.btnLianxiUser).performClick();
        Intent dial = Next(main);
        // The customer button must open the dialer with ACTION_DIAL rather than place the call
        // directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1350000" + houtai.orders.get(0).get("id"), dial.getDataString());

        Row(list, 0).findViewById(R.id.btnJiedan).performClick();
        Pump();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("接单成功", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        Pump();
        // Once the success dialog is dismissed, the order must be daiquhuo, the new-order list
        // must lose a row, and the two counts must shift from 2 and 1 to 1 and 2.
        assertEquals("daiquhuo", State(0));
        assertEquals(1, list.getAdapter().getItemCount() - 1);
        assertEquals("新订单 1|待取货 2|退单 1", Tabs());
    }

    @Test
    public void PickupListDialsRiderAndCustomer() {
        Tab(R.id.navigation_dingdan);
        Page(1);
        RecyclerView list = List(Common.quhuoFragment);
        assertTrue(Texts(Row(list, 0)).containsAll(java.util.List.of("待取货", "2026-12-10 10:06", "联系骑手")));
        Row(list, 0).findViewById(R.id.btnLianxiQishou).performClick();
        assertEquals("tel:13700007777", Next(main).getDataString());
        Row(list, 0).findViewById(R.id.btnLianxiUser).performClick();
        assertEquals("tel:1350000" + houtai.orders.get(2).get("id"), Next(main).getDataString());
    }

    @Test
    public void RefundIsApproved() {
        Tab(R.id.navigation_dingdan);
        Page(2);
        RecyclerView list = List(Common.tuidanFragment);
        assertTrue(Texts(Row(list, 0)).containsAll(java.util.List.of("2026-12-09 19:30", "等太久了")));
        Row(list, 0).findViewById(R.id.btntongyituidan).performClick();
        Pump();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Pump();
        // Approving must move order 3 to yituidan, empty the refund list, and drop the number from
        // its tab.
        assertEquals("yituidan", State(3));
        assertEquals(0, list.getAdapter().getItemCount() - 1);
        assertEquals("新订单 2|待取货 1|退单", Tabs());
    }

    @Test
    public void RefundIsRejectedWithAReasonAndAnEmptyReasonIsRefused() {
        Tab(R.id.navigation_dingdan);
        Page(2);
        Row(List(Common.tuidanFragment), 0).findViewById(R.id.btnjujuetuidan).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Recording how many requests houtai has seen lets the test prove that an empty reason is
        // refused locally, with no request sent.
        int sent = houtai.paths.size();
        dialog.findViewById(R.id.button_queren).performClick();
        Pump();
        assertEquals("退单理由不能为空", Toast());
        assertEquals(sent, houtai.paths.size());
        ((EditText) dialog.findViewById(R.id.EditTextLiyou)).setText("已经出餐");
        dialog.findViewById(R.id.button_queren).performClick();
        Pump();
        assertEquals("处理成功", Toast());
        assertFalse(dialog.isShowing());
        Map<String, Object> o = houtai.orders.get(3);
        // Rejecting must return the order to daiquhuo and store the typed text as
        // bohuiTuidanLiyou.
        assertEquals("daiquhuo", o.get("state"));
        assertEquals("已经出餐", o.get("bohuiTuidanLiyou"));
    }

    @Test
    public void PushMessageRefreshesCountsAndListsAndABadPayloadIsDropped() {
        Tab(R.id.navigation_dingdan);
        houtai.AddOrder("xindan", "2026-12-11 12:00", "");
        MyHmsMessageService service = Robolectric.buildService(MyHmsMessageService.class).create().get();
        // The data field holds a JSON string naming an order and the type xindan; after it
        // arrives, the counts and the new-order list must include the order added just before.
        service.onMessageReceived(new RemoteMessage("{\"message\":{\"data\":\"{\\\"orderid\\\":\\\"1\\\",\\\"type\\\":\\\"xindan\\\"}\"}}"));
        Pump();
        assertEquals("新订单 3|待取货 1|退单 1", Tabs());
        assertEquals(3, List(Common.xindanFragment).getAdapter().getItemCount() - 1);

        int sent = houtai.paths.size();
        // A payload whose data is not that JSON must be dropped without sending any request.
        service.onMessageReceived(new RemoteMessage("{\"data\":\"x\"}"));
        Pump();
        assertEquals(sent, houtai.paths.size());
    }
}
