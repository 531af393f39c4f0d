/*
 * Robolectric tests for the product tab and for the screen that adds and edits a product, run
 * against the HoutaiServer seeded in TestBase. They cover paging and filtering of the list, taking
 * products off and on sale, and the category dialog. They also cover the Guige dialog that builds
 * a product's priced entries, and the picture picked through the picker library's static result
 * listener. A last test checks the order in which save validates its fields. Rejected input is
 * asserted by toast text and by houtai.paths not growing or not containing a path. Accepted
 * actions are checked in houtai.products and houtai.types after Pump.
 */
package com.cytetec.waimaishangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.ui.Shangpin.ShangpinAddActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Product list, categories, on/off sale, add and edit. */
public class ShangpinTest extends TestBase {
    /**
     * Adapter count minus the trailing footer row. For example, once everything is loaded, 8
     * adapter items give 7, and row 7 is the footer text.
     */
    private static int Count(RecyclerView rv) {
        return rv.getAdapter().getItemCount() - 1;
    }

    /**
     * Sets an EditText found by id under root. Dialogs pass their window's decor view as root.
     */
    private static void Type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Linear search of the backend's products by title. It returns null when none matches, which
     * the delete test relies on.
     */
    private Map<String, Object> Product(String title) {
        for (Map<String, Object> p : houtai.products) if (p.get("title").equals(title)) return p;
        return null;
    }

    @Test
    public void ListPagesFiltersByStateAndCategoryAndTakesOffSale() {
        View root = Tab(R.id.navigation_shangpin);
        RecyclerView types = root.findViewById(R.id.sptypelist_XRecyclerView);
        RecyclerView list = root.findViewById(R.id.RecyclerView_list);
        // Category rows show the sort number and the name joined by an underscore, as "4_" plus
        // the name added later confirms.
        assertEquals("1_热菜", ((TextView) Row(types, 0).findViewById(R.id.TextView_typename)).getText().toString());
        assertEquals(3, types.getAdapter().getItemCount());
        // Three categories, and the first page holds five products.
        assertEquals(5, Count(list));
        // Scrolling to the end loads the rest, giving seven products, and footer row 7 reports
        // that all are loaded.
        ToEnd(list);
        assertEquals(7, Count(list));
        assertEquals("已全部加载", Texts(Row(list, 7)).get(0));

        // With the on-sale filter, the category list holds two rows instead of three.
        root.findViewById(R.id.TextView_shangjia).performClick();
        Pump();
        assertEquals(2, types.getAdapter().getItemCount());
        // Picking the second category lists its products, with the rice item first.
        Row(types, 1).performClick();
        Pump();
        assertTrue(Texts(Row(list, 0)).contains("米饭"));
        // Taking it off sale sets its state to 1 on the backend and drops it from this on-sale
        // list, leaving one.
        Row(list, 0).findViewById(R.id.button_xiajia).performClick();
        Pump();
        assertEquals("下架成功", Toast());
        assertEquals(1, Product("米饭").get("state"));
        assertEquals(1, Count(list));

        // The off-sale filter lists the other product, and putting it on sale sets its state to 0.
        root.findViewById(R.id.TextView_xiajia).performClick();
        Pump();
        assertTrue(Texts(Row(list, 0)).contains("干煸豆角"));
        Row(list, 0).findViewById(R.id.button_shangjia).performClick();
        Pump();
        assertEquals(0, Product("干煸豆角").get("state"));
    }

    @Test
    public void CategoryDialogAddsEditsAndDeletesWithItsChecks() {
        View root = Tab(R.id.navigation_shangpin);
        root.findViewById(R.id.button_addsptype).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog opened from the add button hides its delete button.
        assertEquals(View.GONE, d.findViewById(R.id.button_delete).getVisibility());
        int sent = houtai.paths.size();
        // Each case is name, sort number and the expected toast. Each check runs before any
        // request is made.
        String[][] bad = {{"", "4", "名称不能为空"}, {"凉菜", "", "序号不能为空"}, {"凉菜", "1.5", "单号只能填写整数"}};
        for (String[] b : bad) {
            // A rejected confirm keeps the same dialog open, so its fields are simply overwritten
            // for the next case.
            Type(d.getWindow().getDecorView(), R.id.mingcheng_EditText, b[0]);
            Type(d.getWindow().getDecorView(), R.id.xuhao_EditText, b[1]);
            d.findViewById(R.id.button_queren).performClick();
            assertEquals(b[2], Toast());
        }
        assertEquals(sent, houtai.paths.size());
        // The name left from the last case plus sort number 4 passes, and the category becomes the
        // fourth row.
        Type(d.getWindow().getDecorView(), R.id.xuhao_EditText, "4");
        d.findViewById(R.id.button_queren).performClick();
        Pump();
        RecyclerView types = root.findViewById(R.id.sptypelist_XRecyclerView);
        assertEquals(4, types.getAdapter().getItemCount());
        assertTrue(Texts(Row(types, 3)).contains("4_凉菜"));

        // A long press opens the same dialog, filled with that category's name, for editing.
        Row(types, 3).performLongClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("凉菜", ((EditText) d.findViewById(R.id.mingcheng_EditText)).getText().toString());
        Type(d.getWindow().getDecorView(), R.id.mingcheng_EditText, "冷盘");
        d.findViewById(R.id.button_queren).performClick();
        Pump();
        // The rename is applied to the backend entry at index 3.
        assertEquals("冷盘", houtai.types.get(3).get("name"));

        // Delete is reached from the long-press dialog and shrinks both the backend list and the
        // adapter back to three.
        Row(types, 3).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_delete).performClick();
        Pump();
        assertEquals(3, houtai.types.size());
        assertEquals(3, types.getAdapter().getItemCount());
    }

    @Test
    public void RowOpensEditAndItsResultReloads() {
        View root = Tab(R.id.navigation_shangpin);
        RecyclerView list = root.findViewById(R.id.RecyclerView_list);
        // Tapping a row starts the add/edit screen with the product's id as the spid extra.
        Row(list, 0).findViewById(R.id.spitem_linearlayout).performClick();
        Intent edit = Next(main);
        assertEquals(ShangpinAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(houtai.products.get(0).get("id"), edit.getStringExtra("spid"));
        // The backend record is changed, then main receives result code 1 for that intent. The
        // list reloads, so the new title appears in row 0.
        houtai.products.get(0).put("title", "宫保鸡丁(新)");
        shadowOf(main).receiveResult(edit, 1, null);
        Pump();
        assertTrue(Texts(Row(list, 0)).contains("宫保鸡丁(新)"));
    }

    /**
     * Opens the add dialog, fills its three fields and confirms without Pumping. The dialog is
     * returned so callers can dismiss it after a rejection.
     */
    private AlertDialog Guige(ShangpinAddActivity a, String guige, String jiage, String xuhao) {
        a.findViewById(R.id.textView_addguige).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        Type(d.getWindow().getDecorView(), R.id.TextInputEditText_guige, guige);
        Type(d.getWindow().getDecorView(), R.id.TextInputEditText_jiage, jiage);
        Type(d.getWindow().getDecorView(), R.id.TextInputEditText_xuhao, xuhao);
        d.findViewById(R.id.button_queren).performClick();
        return d;
    }

    /**
     * Builds the screen from the intent the tab's add button started, so it gets exactly the
     * extras the app put there.
     */
    private ShangpinAddActivity Add() {
        View root = Tab(R.id.navigation_shangpin);
        root.findViewById(R.id.button_addsp).performClick();
        ShangpinAddActivity a = Robolectric.buildActivity(ShangpinAddActivity.class, Next(main)).setup().get();
        Pump();
        return a;
    }

    @Test
    public void AddWithSpecsAndPictureIsSaved() throws Exception {
        ShangpinAddActivity a = Add();
        // In add mode the header reads accordingly and the image shows the add placeholder
        // drawable.
        assertTrue(Texts(a.findViewById(R.id.headerview)).contains("添加商品"));
        assertEquals(R.drawable.ic_add_image, shadowOf(((ImageView) a.findViewById(R.id.img_ImageView)).getDrawable()).getCreatedFromResId());
        Guige(a, "大份", "30", "1");
        Guige(a, "小份", "20", "2");
        RecyclerView gl = a.findViewById(R.id.RecyclerView_guigelist);
        // The edit button on row 0 opens the dialog with the price shown as "30.0", which is then
        // changed to 32.
        Row(gl, 0).findViewById(R.id.button_edit).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("30.0", ((EditText) d.findViewById(R.id.TextInputEditText_jiage)).getText().toString());
        Type(d.getWindow().getDecorView(), R.id.TextInputEditText_jiage, "32");
        d.findViewById(R.id.button_queren).performClick();
        // A zero price is accepted as a third row. That row is then deleted, leaving two.
        Guige(a, "试吃", "0", "3");
        Pump();
        Row(gl, 2).findViewById(R.id.button_delete).performClick();
        Pump();
        assertEquals(2, gl.getAdapter().getItemCount());

        Type(a.getWindow().getDecorView(), R.id.EditText_mingcheng, "酸菜鱼");
        Type(a.getWindow().getDecorView(), R.id.EditText_xuhao, "8");
        Type(a.getWindow().getDecorView(), R.id.EditText_jieshao, "酸辣");
        // Clicking the image opens the picker. The test then feeds the library's static listener a
        // media whose cut path is a seven-byte temp file.
        a.findViewById(R.id.img_ImageView).performClick();
        File pic = File.createTempFile("cut", ".png");
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2});
        LocalMedia media = new LocalMedia();
        media.setCutPath(pic.getPath());
        media.setFileName("cut.png");
        PictureSelectionConfig.listener.onResult(List.of(media));
        // Success shows a toast and sets result code 1, the code the list screen reloads on.
        a.findViewById(R.id.button_save).performClick();
        Pump();
        assertEquals("添加成功", Toast());
        assertEquals(1, shadowOf(a).getResultCode());
        Map<String, Object> p = Product("酸菜鱼");
        // No category was picked, so the first one is used.
        assertEquals(houtai.types.get(0).get("id"), p.get("typeid"));
        assertEquals(8, p.get("xuhao"));
        // Entries are stored in list order with the edited price: 32.0 for the first, 20.0 for the
        // second.
        assertEquals("[{xuhao=1, title=大份, danjia=32.0}, {xuhao=2, title=小份, danjia=20.0}]", p.get("gslist").toString());
        // The upload is stored under the product id plus .png and holds all seven bytes of the cut
        // file.
        assertEquals(7, houtai.images.get(p.get("id") + ".png").length);
    }

    @Test
    public void SpecDialogChecks() {
        ShangpinAddActivity a = Add();
        // Each case is Guige text, price, sort number and the expected toast. Empty checks come
        // first, then format, then the negative price.
        String[][] bad = {{"", "1", "1", "规格不能为空"}, {"大份", "", "1", "单价不能为空"}, {"大份", "1", "", "序号不能为空"},
                {"大份", "abc", "1", "单价只能填写数字"}, {"大份", "1", "1.5", "单号只能填写整数"}, {"大份", "-1", "1", "单价不能小于0"}};
        for (String[] b : bad) {
            AlertDialog d = Guige(a, b[0], b[1], b[2]);
            assertEquals(b[3], Toast());
            // The dialog stays open after a rejection, so it is dismissed before the next case.
            d.dismiss();
        }
        RecyclerView gl = a.findViewById(R.id.RecyclerView_guigelist);
        // No rejected case added a row. A price of 0 passes while -1 fails, so zero is allowed.
        assertEquals(0, gl.getAdapter().getItemCount());
        Guige(a, "赠品", "0", "1");
        assertEquals(1, gl.getAdapter().getItemCount());
    }

    @Test
    public void SaveChecksInTheirOrder() {
        // With no categories, save fails on the category before looking at any field.
        houtai.types.clear();
        ShangpinAddActivity a = Add();
        a.findViewById(R.id.button_save).performClick();
        assertEquals("类型不能为空", Toast());
        // Finishes this screen before a new one is opened.
        a.finish();

        // One category in a mutable map lets the next checks run.
        houtai.types.add(new java.util.HashMap<>(Map.of("id", "1", "name", "热菜", "xuhao", 1)));
        a = Add();
        // Each step fixes the previous fault, so the toasts show the check order: name, sort
        // number, integer sort number, then the Guige list.
        String[][] steps = {{"", "", "品名不能为空"}, {"鱼", "", "序号不能为空"}, {"鱼", "x", "序号不是有效的整数"}, {"鱼", "1", "规格不能为空"}};
        for (String[] s : steps) {
            Type(a.getWindow().getDecorView(), R.id.EditText_mingcheng, s[0]);
            Type(a.getWindow().getDecorView(), R.id.EditText_xuhao, s[1]);
            a.findViewById(R.id.button_save).performClick();
            assertEquals(s[2], Toast());
        }
        // With an entry present the last check is the picture. Nothing passed, so save never
        // reached the backend.
        Guige(a, "大份", "30", "1");
        a.findViewById(R.id.button_save).performClick();
        assertEquals("图片不能为空", Toast());
        Pump();
        assertFalse(houtai.paths.contains("AddEditShangPin"));
    }

    @Test
    public void EditFillsTheFormSavesWithoutPictureAndDeletes() {
        // Logs in without opening main, since the screen is built directly from an intent carrying
        // spid.
        Denglu();
        Map<String, Object> p = houtai.products.get(1);
        Intent intent = new Intent().putExtra("spid", (String) p.get("id"));
        ShangpinAddActivity a = Robolectric.buildActivity(ShangpinAddActivity.class, intent).setup().get();
        Pump();
        // Edit mode loads the product into the header, name, sort number and its one entry.
        assertTrue(Texts(a.findViewById(R.id.headerview)).contains("编辑商品"));
        assertEquals("鱼香肉丝", ((EditText) a.findViewById(R.id.EditText_mingcheng)).getText().toString());
        assertEquals("2", ((EditText) a.findViewById(R.id.EditText_xuhao)).getText().toString());
        assertTrue(Texts(Row(a.findViewById(R.id.RecyclerView_guigelist), 0)).contains("标准"));
        Type(a.getWindow().getDecorView(), R.id.EditText_mingcheng, "鱼香茄子");
        // Saving without a new picture still succeeds, renames the product on the backend and
        // returns result 1.
        a.findViewById(R.id.button_save).performClick();
        Pump();
        assertEquals("鱼香茄子", p.get("title"));
        assertEquals(1, shadowOf(a).getResultCode());

        // A fresh instance deletes the product. No product with the new title remains and the
        // screen finishes.
        a = Robolectric.buildActivity(ShangpinAddActivity.class, intent).setup().get();
        Pump();
        a.findViewById(R.id.button_shanchu).performClick();
        Pump();
        assertNull(Product("鱼香茄子"));
        assertTrue(a.isFinishing());
    }
}
