/*
 * Shows the current user's list of entries, each with a man and a jian amount, and lets the user
 * add, edit and delete them through server calls. Every load goes through the list's
 * pull-to-refresh: calling refresh() runs onRefresh, which fetches the whole list and replaces the
 * adapter data, so each successful add, edit or delete reloads the list from the server. Adding
 * and editing share ShowEditAlertDialog, where a null position means add and an index means edit.
 * In edit mode the dialog stores the item's id in curid, and the confirm handler reads it back
 * when it sends the edit.
 */
package com.cytetec.waimaishangjia.ui.manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.ManjianListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ManjianHuodongListActivity extends MyActivity {

    /**
     * List with pull-to-refresh; its refresh listener is the only code that loads items, and
     * paging is turned off.
     */
    private XRecyclerView recyclerView_list;
    private RetrofitManager rm;
    /**
     * Holds the rows from the last load; ShowEditAlertDialog reads an item back from it by
     * position.
     */
    public MyRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manjian_huodong_list_activity);
        rm = RetrofitManager.getInstance();
        HeaderView headerView = self.findViewById(R.id.headerview);
        headerView.SetTitle("满减活动");

        Button buttonAdd = self.findViewById(R.id.buttonAdd);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null position puts the shared dialog in add mode, so the fields start empty
                // and confirm sends an add request.
                ShowEditAlertDialog(null);
            }
        });

        recyclerView_list = self.findViewById(R.id.RecyclerView_list);
        recyclerView_list.setFootViewText("数据加载中", "已全部加载");
        // Load-more stays off because one response carries the whole list.
        recyclerView_list.setLoadingMoreEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(self);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_list.setLayoutManager(manager);

        // Binds each row and sets its buttons. The row's item and position are captured as finals,
        // so each button acts on the row it was bound with.
        mAdapter = new MyRecyclerViewAdapter<ManjianListBean.ItemBean>(R.layout.manjian_huodong_list_item) {
            @Override
            public void convert(VH holder, final ManjianListBean.ItemBean data, final int position) {
                holder.setText(R.id.TextView_man, data.man);
                holder.setText(R.id.TextView_jian, data.jian);

                Button btn_Edit = holder.getView(R.id.btnedit);
                btn_Edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row index so the dialog fills its fields from the adapter
                        // item at that index.
                        ShowEditAlertDialog(position);
                    }
                });

                Button btn_delete = holder.getView(R.id.btndelete);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is closed when the server answers, whatever the
                        // answer.
                        final ProgressDialog progressDialog = Common.ShowLoading(self, "删除中...");
                        // Deletes by the item's server id. On "ok" the row is not removed locally;
                        // the list is reloaded from the server instead.
                        rm.Get(rm.mRequestInterface.DeteleManjianHuodong(data.id), new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(JsonBeanBase data) {
                                progressDialog.dismiss();
                                if (data.code.equals("ok")) {
                                    recyclerView_list.refresh();
                                    Common.ShowToast(data.msg);
                                } else {
                                    Common.ShowDialog(data.msg, self, null);
                                }
                            }
                        });
                    }
                });
            }
        };
        recyclerView_list.setAdapter(mAdapter);
        recyclerView_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Fetches the full list for the current user and replaces the adapter contents
                // with data.list.
                rm.Get(rm.mRequestInterface.GetManjianHuodongList(Common.GetUserid()), new IResponse<ManjianListBean>() {
                    @Override
                    public void success(ManjianListBean data) {
                        mAdapter.Refresh(data.list);
                        // Stops the refresh indicator and marks the list complete, since
                        // everything arrived in this one response.
                        recyclerView_list.refreshComplete();
                        recyclerView_list.setNoMore(true);
                    }
                });
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Starts the first load by way of onRefresh, the same path later reloads use.
        recyclerView_list.refresh();
    }

    /**
     * Id of the item opened for editing. It is set only when the dialog opens with a position and
     * is read by the edit branch of the confirm handler.
     */
    String curid = "";

    /**
     * Opens the add or edit dialog. A null position means add; otherwise the item at that adapter
     * position is edited.
     */
    public void ShowEditAlertDialog(final Integer position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        View view = View.inflate(self, R.layout.manjian_huodong_edit_dialog, null);
        builder.setView(view).create();
        // The dialog returned by show() is the one on screen, and both the close icon and a
        // successful save dismiss it.
        final AlertDialog dialog = builder.show();
        final EditText TextInputEditText_man = view.findViewById(R.id.TextInputEditText_man);
        final EditText TextInputEditText_jian = view.findViewById(R.id.TextInputEditText_jian);
        //点击编辑按钮
        if (position != null) {
            // The cast is needed because mAdapter is declared without a type argument, so
            // GetDataItem returns a plain object.
            ManjianListBean.ItemBean bean = (ManjianListBean.ItemBean) mAdapter.GetDataItem(position);
            TextInputEditText_man.setText(bean.man);
            TextInputEditText_jian.setText(bean.jian);
            curid = bean.id;
        }

        ImageView guanbi_ImageView = view.findViewById(R.id.guanbi_ImageView);
        guanbi_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button button_queren = view.findViewById(R.id.button_queren);
        button_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: both fields must be non-empty, then man and then jian must
                // pass Common.isDouble. The first failure shows a toast and returns, leaving the
                // dialog open with what was typed.
                final String man = TextInputEditText_man.getText().toString();
                final String jian = TextInputEditText_jian.getText().toString();

                if (man.isEmpty()) {
                    Common.ShowToast("满金额不能为空");
                    return;
                }
                if (jian.isEmpty()) {
                    Common.ShowToast("减金额不能为空");
                    return;
                }
                if (!Common.isDouble(man)) {
                    Common.ShowToast("满金额只能填写数字");
                    return;
                }
                if (!Common.isDouble(jian)) {
                    Common.ShowToast("减金额只能填写数字");
                    return;
                }
                //点击新增按钮
                if (position == null) {
                    // The amounts are parsed only after validation; for example, "100" and "20"
                    // are sent as 100.0 and 20.0 with the current user id.
                    rm.Get(rm.mRequestInterface.AddManjianHuodong(Common.GetUserid(), Double.valueOf(man), Double.valueOf(jian)), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(JsonBeanBase data) {
                            // The dialog closes only on "ok". Any other code shows the server
                            // message in a dialog, and the input stays open so it can be
                            // corrected.
                            if (data.code.equals("ok")) {
                                recyclerView_list.refresh();
                                Common.ShowToast(data.msg);
                                dialog.dismiss();
                            } else {
                                Common.ShowDialog(data.msg, self, null);
                            }
                        }
                    });
                } else {//点击编辑按钮
                    // The id comes from curid, which was set when this dialog opened in edit mode,
                    // rather than from the position.
                    rm.Get(rm.mRequestInterface.EditManjianHuodong(curid, Double.valueOf(man), Double.valueOf(jian)), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(JsonBeanBase data) {
                            if (data.code.equals("ok")) {
                                recyclerView_list.refresh();
                                Common.ShowToast(data.msg);
                                dialog.dismiss();
                            } else {
                                Common.ShowDialog(data.msg, self, null);
                            }
                        }
                    });
                }
            }
        });
    }
}
