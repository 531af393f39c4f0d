/*
 * Robolectric tests for the order search tab and the order detail screen, run against the houtai
 * data from TestBase. They check paging and date filtering on the list and which fields and
 * sections the detail screen shows or hides for orders in different states. They also check the
 * phone links and that a missing or unknown order id closes the detail screen.
 */
package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.ui.orderlist.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Order search by date and order detail. */
public class ChaxunTest extends TestBase {
    @Test
    public void SearchPagesFiltersByDateAndOpensDetail() {
        View root = Tab(R.id.navigation_chaxun);
        RecyclerView list = root.findViewById(R.id.recyclerView_list);
        TextView jine = root.findViewById(R.id.textView_dingdanjine);
        // The first page must show 6 orders with the amount field reading 280.0; scrolling to the
        // end loads 3 more, so the count must reach 9.
        assertEquals("280.0", jine.getText().toString());
        assertEquals(6, list.getAdapter().getItemCount());
        ToEnd(list);
        assertEquals(9, list.getAdapter().getItemCount());

        root.findViewById(R.id.btnRiqi).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 11 selects December and the button is
        // expected to show month 12.
        picker.updateDate(2026, 11, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Pump();
        assertEquals("2026-12-10", ((TextView) root.findViewById(R.id.btnRiqi)).getText().toString());
        // After filtering by that day, the amount and the row count must drop to 105.0 and 4.
        assertEquals("105.0", jine.getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());

        Row(list, 0).performClick();
        Intent detail = Next(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first filtered row belongs to houtai.orders index 1, and its id must travel to
        // OrderDetailActivity as the orderid extra.
        assertEquals(houtai.orders.get(1).get("id"), detail.getStringExtra("orderid"));
    }

    /**
     * Logs in, builds OrderDetailActivity with the given orderid extra, and calls Pump before
     * returning the activity.
     */
    private OrderDetailActivity Detail(String orderid) {
        Denglu();
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderid", orderid)).setup().get();
        Pump();
        return a;
    }

    @Test
    public void DetailShowsFieldsAndOnlyTheRowsSentAndDials() {
        OrderDetailActivity a = Detail((String) houtai.orders.get(2).get("id"));
        assertTrue(Texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("D2026" + houtai.orders.get(2).get("id"), "待取货",
                "王先生", "35.0", "32.0", "3.0", "骑手配送", "李骑手", "13700007777", "2026-12-10 10:06", "2026-12-10 10:08", "宫保鸡丁")));
        // For this order, the completion, rider pickup, refund and cancellation sections must all
        // be GONE.
        int[] hidden = {R.id.linearLayout_wanchengdate, R.id.linearLayout_qishouquhuoshijian, R.id.linearLayout_shenqingtuidanshijian, R.id.linearLayout_tuidanyuanyin,
                R.id.linearLayout_chulituidanshijian, R.id.linearLayout_jujuetuidanliyou, R.id.linearLayout_tuidanstate, R.id.linearLayout_quxiaoDate};
        for (int id : hidden) assertEquals(View.GONE, a.findViewById(id).getVisibility());
        a.findViewById(R.id.linearLayout_qishoutel).performClick();
        // Tapping the rider or customer phone row must launch an intent whose data is a tel: URI
        // carrying that number.
        assertEquals("tel:13700007777", Next(a).getDataString());
        a.findViewById(R.id.linearLayout_shouhuorentel).performClick();
        assertEquals("tel:1350000" + houtai.orders.get(2).get("id"), Next(a).getDataString());

        // For order 0, both the rider section and the merchant accept-time row are expected to be
        // hidden.
        a = Detail((String) houtai.orders.get(0).get("id"));
        assertEquals(View.GONE, a.findViewById(R.id.linearLayout_qishou).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linearLayout_shangjiajiedanshijian).getVisibility());
    }

    @Test
    public void RefundRowsShowWhenTheirDatesCome() {
        // Giving order 3 a processing time, a rejection reason and a refund state must make every
        // refund row visible, showing the stored reason alongside the new values.
        houtai.orders.get(3).putAll(java.util.Map.of("chuliTuidanDate", "2026-12-09 20:00", "bohuiTuidanLiyou", "已出餐", "tuidanstate", "已拒绝退单"));
        OrderDetailActivity a = Detail((String) houtai.orders.get(3).get("id"));
        int[] shown = {R.id.linearLayout_shenqingtuidanshijian, R.id.linearLayout_tuidanyuanyin, R.id.linearLayout_chulituidanshijian,
                R.id.linearLayout_jujuetuidanliyou, R.id.linearLayout_tuidanstate};
        for (int id : shown) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertTrue(Texts(a.getWindow().getDecorView()).containsAll(java.util.List.of("等太久了", "已出餐", "已拒绝退单")));
    }

    @Test
    public void MissingOrUnknownOrderCloses() {
        Denglu();
        // Both a missing orderid extra and an id the data does not contain must show the same
        // toast and finish the activity.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        assertEquals("订单不存在", Toast());
        assertTrue(a.isFinishing());
        a = Detail("999");
        assertEquals("订单不存在", Toast());
        assertTrue(a.isFinishing());
    }
}
