/*
 * Runs a form screen that creates a product when no "spid" extra is passed and edits that product
 * when one is. onCreate wires the views and then asks for the store's category list; in edit mode
 * it chains a product request and fills the name, order number, description, image, category and
 * spec rows from the reply. Three fields carry state between the callbacks and the spec dialog:
 * the selected category (curSelectLeixingid), the picked image (curImgurl) and the spec rows held
 * by guigeAdapter. Save checks the input, sends one multipart form with the specs as JSON, and
 * closes with result code 1 on an "ok" reply; delete does the same after removing the product.
 */
package com.cytetec.waimaishangjia.ui.Shangpin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.ShangpinBean;
import com.cytetec.waimaishangjia.bean.ShangpinEditGuigeBean;
import com.cytetec.waimaishangjia.bean.ShangpinLeixingListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.GlideEngine;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShangpinAddActivity extends MyActivity {

    /**
     * Filled only in edit mode, once GetShangpinInfo answers "ok"; it stays null in add mode.
     */
    private ShangpinBean shangpinBean = null;  //当前商品对象
    /**
     * Null means add mode. A non-null value changes the title, shows the delete button, adds a
     * "spid" part to the save form and lifts the rule that an image must be picked.
     */
    private String spid;               // 商品传过来id
    /**
     * Optional category the caller wants preselected; when present it is copied into
     * curSelectLeixingid.
     */
    private String typeid;             // 类型传过来id
    private MyRecyclerViewAdapter leixingAdapter;  // 类型适配器
    private MyRecyclerViewAdapter guigeAdapter;    // 规格适配器

    /**
     * Id of the highlighted category, sent as "typeid" on save. It comes from typeid, from the
     * first listed category in add mode, from the loaded product in edit mode, or from a tap; save
     * refuses to run while it is null.
     */
    protected String curSelectLeixingid = null;      // 当前商品选中类型id

    /**
     * Set only by the image picker. Null means no new image is uploaded, so in edit mode the
     * server image is only displayed, not sent again.
     */
    protected LocalMedia curImgurl = null;                    // 当前商品图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangpin_addedit_activity);

        // One manager instance is captured by every request callback below.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();

        /// 初始化传递过来的值
        spid = getIntent().getStringExtra("spid");
        typeid = getIntent().getStringExtra("typeid");
        // Setting it here lets a caller-given category win, because the list callback only picks
        // the first category while this field is still null.
        if (typeid!=null){
            curSelectLeixingid = typeid;
        }

        // 获取控件
        final ImageView img_ImageView = findViewById(R.id.img_ImageView);
        final EditText TextInputEditText_mingcheng = findViewById(R.id.EditText_mingcheng);
        final EditText TextInputEditText_jieshao = findViewById(R.id.EditText_jieshao);
        final EditText TextInputEditText_xuhao = findViewById(R.id.EditText_xuhao);
        final Button button_shanchu = findViewById(R.id.button_shanchu);

        HeaderView headerview = findViewById(R.id.headerview);

        if (spid == null) {
            // 新增
            headerview.SetTitle("添加商品");
            // 默认图
            img_ImageView.setImageResource(R.drawable.ic_add_image);
        } else {
            // 修改
            headerview.SetTitle("编辑商品");

            // 显示删除按钮
            button_shanchu.setVisibility(View.VISIBLE);
            button_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is held in a final local so the delete callback can close it.
                    final ProgressDialog progressDialog = Common.ShowLoading(self, "删除中...");
                    retrofitManager.Get(retrofitManager.mRequestInterface.DeleteShangPin(spid), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(JsonBeanBase res) {
                            // Close the loading dialog before the toast so the message is not
                            // covered, whichever way the delete went.
                            progressDialog.dismiss();
                            // 无论失败成功都提示一下
                            Common.ShowToast(res.msg);
                            // Only an "ok" code closes the screen; result code 1 is the same one
                            // the save path returns.
                            if (res.code.equals("ok")) {
                                setResult(1);
                                finish();
                            }
                        }
                    });
                }
            });
        }

        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了取消
                finish();
            }
        });

        // 类型列表
        RecyclerView RecyclerView_leixing = findViewById(R.id.RecyclerView_leixing);
        // Categories are shown three per row.
        RecyclerView_leixing.setLayoutManager(new GridLayoutManager(this, 3));
        // Collects every TextView that passes through convert, so a tap can turn all of them grey
        // before highlighting the tapped one.
        final List<TextView> leixingViewList = new ArrayList<>();  // 类型view列表
        leixingAdapter = new MyRecyclerViewAdapter<ShangpinLeixingListBean.ItemBean>(R.layout.shangpin_addedit_leixing_item) {
            @Override
            public void convert(MyRecyclerViewAdapter.VH holder, final ShangpinLeixingListBean.ItemBean data, final int position) {
                final TextView TextView_leixing = holder.getView(R.id.TextView_leixing);
                leixingViewList.add(TextView_leixing);
                TextView_leixing.setText(data.name);
                // convert reads curSelectLeixingid, so it has to be set before items reach the
                // adapter; the list callback below assigns it before each AddItems call.
                if (curSelectLeixingid.equals(data.id)) {
                    // 选中
                    TextView_leixing.setBackgroundColor(Color.parseColor("#D1372B"));
                } else {
                    TextView_leixing.setBackgroundColor(Color.parseColor("#BDBBBC"));
                }
                TextView_leixing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消所有选中样式
                        for (int i=0; i<leixingViewList.size(); i++){
                            leixingViewList.get(i).setBackgroundColor(Color.parseColor("#BDBBBC"));
                        }
                        // 设置选中新样式
                        curSelectLeixingid = data.id;
                        TextView_leixing.setBackgroundColor(Color.parseColor("#D1372B"));
                    }
                });
            }
        };
        RecyclerView_leixing.setAdapter(leixingAdapter);

        // 规格列表
        final RecyclerView RecyclerView_guigelist = findViewById(R.id.RecyclerView_guigelist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView_guigelist.setLayoutManager(linearLayoutManager);

        // Holds the spec rows; GetData from this adapter is both checked for emptiness and
        // serialized on save.
        guigeAdapter = new MyRecyclerViewAdapter<ShangpinEditGuigeBean>(R.layout.shangpin_addedit_guige_item) {
            @Override
            public void convert(MyRecyclerViewAdapter.VH holder, final ShangpinEditGuigeBean data, final int position) {

                holder.setText(R.id.TextView_title, data.title);
                holder.setText(R.id.TextView_danjia, String.valueOf(data.danjia));
                holder.setText(R.id.TextView_xuhao, String.valueOf(data.xuhao));

                holder.getView(R.id.button_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time tells the dialog which row to prefill
                        // and replace.
                        ShowEditGuige(position);
                    }
                });

                holder.getView(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row at the position captured when it was bound.
                        guigeAdapter.DeleteItem(position);
                    }
                });
            }
        };
        RecyclerView_guigelist.setAdapter(guigeAdapter);
        findViewById(R.id.textView_addguige).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null tells ShowEditGuige to append a new row instead of replacing one.
                ShowEditGuige(null);
            }
        });

        img_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker allows one image, cropped to a square and compressed at quality 80.
                PictureSelector.create(self)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(1,1)
                        .maxSelectNum(1)
                        .isCompress(true)
                        .compressQuality(80)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // An empty result leaves both the preview and curImgurl as they
                                // were.
                                if (result.size() == 0) {
                                    return;
                                }
                                LocalMedia localMedia = result.get(0);
                                // The preview uses the cropped path, the same file the save step
                                // uploads.
                                GlideEngine.createGlideEngine().loadImage(self, localMedia.getCutPath(), img_ImageView);

                                // 保存选中的图片，保存时上传裁剪后的路径
                                curImgurl = localMedia;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了保存
                // 1.检查
                if (Common.GetUserid().equals("")) {
                    Common.ShowToast("店铺不能为空");
                    return;
                }

                if (curSelectLeixingid == null) {
                    Common.ShowToast("类型不能为空");
                    return;
                }

                // The description has no check and may be sent empty.
                String jieshao = TextInputEditText_jieshao.getText().toString();

                String mingcheng = TextInputEditText_mingcheng.getText().toString();
                if (mingcheng.isEmpty()) {
                    Common.ShowToast("品名不能为空");
                    return;
                }

                String xuhao = TextInputEditText_xuhao.getText().toString();
                if (xuhao.isEmpty()) {
                    Common.ShowToast("序号不能为空");
                    return;
                }
                // The order number is sent as the typed string once it passes the integer check,
                // for example "12".
                if (!Common.isInteger(xuhao)){
                    Common.ShowToast("序号不是有效的整数");
                    return;
                }

                List<ShangpinEditGuigeBean> guigeList = guigeAdapter.GetData();
                // At least one spec row is required.
                if (guigeList.size() == 0) {
                    Common.ShowToast("规格不能为空");
                    return;
                }

                // Only add mode requires a picked image, since an edited product already has one
                // on the server.
                if (spid == null) {
                    // 新增加
                    if (curImgurl == null){
                        Common.ShowToast("图片不能为空");
                        return;
                    }
                }

                // 2.数据绑定
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Add and edit use the same AddEditShangPin call; only the presence of this part
                // differs.
                if (spid != null) {
                    builder.addFormDataPart("spid", spid);
                }
                builder.addFormDataPart("dianpuid", Common.GetUserid());
                builder.addFormDataPart("typeid", curSelectLeixingid);
                builder.addFormDataPart("mingcheng", mingcheng);
                builder.addFormDataPart("jieshao", jieshao);
                builder.addFormDataPart("xuhao", xuhao);

                // The file part "yuanimgurl" is read from the cropped path, so the upload matches
                // what the preview shows.
                if (curImgurl != null) {
                    // 当前商品有选过图片才上传图片
                    File file = new File(curImgurl.getCutPath());
                    builder.addFormDataPart("yuanimgurl", curImgurl.getFileName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }


                // 规格列表转换成json提交
                String jsonGuigeList = new Gson().toJson(guigeAdapter.GetData());
                builder.addFormDataPart("jsonGuigeList", jsonGuigeList);

                MultipartBody formBody = builder.build();

                // 3.发送请求
                final ProgressDialog progressDialog = Common.ShowLoading(self, "保存中...");
                // The loading dialog is closed only in this success callback. On a non-"ok" code
                // the screen stays open, so the user can fix the input and retry.
                retrofitManager.Get(retrofitManager.mRequestInterface.AddEditShangPin(formBody), new IResponse<JsonBeanBase>() {
                    @Override
                    public void success(JsonBeanBase data) {
                        progressDialog.dismiss();
                        if (!data.code.equals("ok")) {
                            Common.ShowToast(data.msg);
                            return;
                        }
                        Common.ShowToast("添加成功");
                        setResult(1);
                        finish();
                    }
                });
            }
        });

        // 获取商品类型列表
        // 如果传递的商品id是有效的，则再使用GetShangpinInfo获取具体商品，否则直接渲染页面
        retrofitManager.Get(retrofitManager.mRequestInterface.GetShangpinType(Common.GetUserid(), -1), new IResponse<ShangpinLeixingListBean>() {
            @Override
            public void success(final ShangpinLeixingListBean data) {
                // On a failed list the category grid stays empty and, in edit mode, the product is
                // never requested.
                if (!data.code.equals("ok")) {
                    Common.ShowToast(data.msg);
                    return;
                }
                if (spid == null) {
                    // 新增加
                    if (curSelectLeixingid==null && !data.list.isEmpty()){
                        curSelectLeixingid = data.list.get(0).id;
                    }
                    leixingAdapter.AddItems(data.list);
                } else {
                    // The nested callback reuses data.list from the outer reply.
                    retrofitManager.Get(retrofitManager.mRequestInterface.GetShangpinInfo(spid), new IResponse<ShangpinBean>() {
                        @Override
                        public void success(ShangpinBean spdata) {
                            if (!spdata.code.equals("ok")) {
                                Common.ShowToast(spdata.msg);
                                return;
                            }

                            // 更新UI
                            shangpinBean = spdata;
                            // 更新当前选中类型
                            curSelectLeixingid = shangpinBean.typeid;
                            // 更新类型列表
                            leixingAdapter.AddItems(data.list);
                            // 更新品名
                            TextInputEditText_mingcheng.setText(shangpinBean.sptitle);
                            // 更新序号
                            TextInputEditText_xuhao.setText(shangpinBean.xuhao);
                            // 更新商品介绍
                            TextInputEditText_jieshao.setText(shangpinBean.jieshao);

                            // 更新图片
                            GlideEngine.createGlideEngine().loadImage(self, shangpinBean.imgurlda, img_ImageView);

                            // 更新规格
                            if (shangpinBean.gslist.size() > 0){
                                guigeAdapter.AddItems(shangpinBean.gslist);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the spec dialog. A null position adds a new row; any other value prefills the dialog
     * from that row and later replaces it. The dialog closes only on valid input or the close
     * icon.
     */
    public void ShowEditGuige(final Integer position) {
        // 显示编辑规格对话框

        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        View dialogView = View.inflate(self, R.layout.shangpin_addedit_guige_dialog, null);
        builder.setView(dialogView).create();
        // show() builds and displays the dialog; the returned reference is kept so both buttons
        // can dismiss it.
        final AlertDialog dialog = builder.show();

        final EditText TextInputEditText_guige = dialogView.findViewById(R.id.TextInputEditText_guige);
        final EditText TextInputEditText_jiage = dialogView.findViewById(R.id.TextInputEditText_jiage);
        final EditText TextInputEditText_xuhao = dialogView.findViewById(R.id.TextInputEditText_xuhao);

        // Prefill turns stored numbers back into text, for example danjia 12.5 shows as "12.5".
        if (position != null) {
            // 编辑规格
            ShangpinEditGuigeBean editData = (ShangpinEditGuigeBean) guigeAdapter.GetDataItem(position);
            TextInputEditText_guige.setText(editData.title);
            TextInputEditText_jiage.setText(String.valueOf(editData.danjia));
            TextInputEditText_xuhao.setText(String.valueOf(editData.xuhao));
        }

        ImageView guanbi_ImageView = dialogView.findViewById(R.id.guanbi_ImageView);
        guanbi_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭窗体
                dialog.dismiss();
            }
        });

        Button button_queren = dialogView.findViewById(R.id.button_queren);
        button_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击添加改规格

                // 1.获取字段
                String guigeName = TextInputEditText_guige.getText().toString();
                String jiageNum = TextInputEditText_jiage.getText().toString();
                String xuhaoNum = TextInputEditText_xuhao.getText().toString();

                // 2.检测是否合法
                if (guigeName.isEmpty()) {
                    Common.ShowToast("规格不能为空");
                    return;
                }

                if (jiageNum.isEmpty()) {
                    Common.ShowToast("单价不能为空");
                    return;
                }

                if (xuhaoNum.isEmpty()) {
                    Common.ShowToast("序号不能为空");
                    return;
                }

                if (!Common.isDouble(jiageNum)){
                    Common.ShowToast("单价只能填写数字");
                    return;
                }
                if (!Common.isInteger(xuhaoNum)){
                    Common.ShowToast("单号只能填写整数");
                    return;
                }

                // A price that parses below zero, such as -1.0, stops here; 0 is accepted.
                Double jiage = Double.valueOf(jiageNum);
                if (jiage < 0) {
                    Common.ShowToast("单价不能小于0");
                    return;
                }

                // 3.显示列表
                ShangpinEditGuigeBean data = new ShangpinEditGuigeBean();
                data.title = guigeName;
                data.danjia = Double.valueOf(jiageNum);
                data.xuhao = Integer.valueOf(xuhaoNum);

                if (position == null) {
                    // 添加规格
                    guigeAdapter.AddItem(data);
                }else{
                    // 编辑规格
                    guigeAdapter.EditItem(position, data);
                }

                // 4.关闭弹窗
                dialog.dismiss();
            }
        });
    }
}
