/*
 * Shows the orders returned by GetShenqingTuidanOrderList as a pull-to-refresh list. Each row has
 * buttons to dial two numbers and two buttons that answer the order through TuidanChuli.
 * Refreshing works as in QuhuoFragment: onRefresh updates the parent's tab counts and then
 * replaces the whole list, and onResume triggers a refresh each time. The accept path shows the
 * server's message in a dialog and acts when that dialog is closed. The refuse path first collects
 * a non-empty reason in ShowEditTuidanLiyou.
 */
package com.cytetec.waimaishangjia.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.DaichuliOrderListBean;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TuidanFragment extends MyFragment {
    RetrofitManager rm;
    /**
     * Holds every row; the reply handlers below look an order up here again by indexOf, because
     * its position may change while a request is in flight.
     */
    XRecyclerView recyclerView_list;
    MyRecyclerViewAdapter mAdapter;
    HomeFragment parentFragment;
    TuidanFragment self;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.orderdaichuli_tuidan_fragment, container, false);
        Common.tuidanFragment = this;
        rm = RetrofitManager.getInstance();
        self = this;
        recyclerView_list = root.findViewById(R.id.RecyclerView_list);
        recyclerView_list.setFootViewText("数据加载中", "已全部加载");
        recyclerView_list.setLoadingMoreEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_list.setLayoutManager(manager);
        // The cast relies on this fragment being created as a child of HomeFragment, which
        // supplies UpdateOrderShuliang for each refresh.
        parentFragment = (HomeFragment) getParentFragment();

        // convert runs on every bind, so each listener below is replaced on a reused row view and
        // captures the item currently bound.
        mAdapter = new MyRecyclerViewAdapter<DaichuliOrderListBean.ItemBean>(R.layout.orderdaichuli_list_item) {
            @Override
            public void convert(VH holder, DaichuliOrderListBean.ItemBean data, int position) {
                holder.setText(R.id.textViewRiqi, data.xiadandate);
                holder.setText(R.id.TextView_state, data.state);
                holder.setText(R.id.TextViewXuhao, data.qucanhao);
                // These two fields and their containers, shown just below, belong to this tab
                // only; QuhuoFragment leaves them at the layout's default.
                holder.setText(R.id.textViewShenqingTuidandate, data.shenqingTuidandate);
                holder.setText(R.id.textViewShenqingTuidanLiyou, data.shenqingTuidanLiyou);
                holder.setText(R.id.textViewBeizhu, data.beizhu);
                holder.getView(R.id.LinearLayoutShenqingTuidanDate).setVisibility(View.VISIBLE);
                holder.getView(R.id.LinearLayoutShenqingTuidanLiyou).setVisibility(View.VISIBLE);
                // QuhuoFragment never makes these two buttons visible, so they only show up on
                // this tab's rows.
                Button btntongyituidan = holder.itemView.findViewById(R.id.btntongyituidan);
                Button btnjujuetuidan = holder.itemView.findViewById(R.id.btnjujuetuidan);
                Button btnLianxiUser = holder.itemView.findViewById(R.id.btnLianxiUser);
                btnLianxiUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + data.userTel));
                        startActivity(dialIntent);
                    }
                });
                Button btnLianxiQishou = holder.getView(R.id.btnLianxiQishou);
                btnLianxiQishou.setVisibility(View.VISIBLE);
                btnLianxiQishou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + data.qishouTel));
                        startActivity(dialIntent);
                    }
                });
                btntongyituidan.setVisibility(View.VISIBLE);
                btnjujuetuidan.setVisibility(View.VISIBLE);
                // Sends the order id with the accept string and an empty third argument; only the
                // refuse path sends a reason. No confirmation is asked before the request goes
                // out.
                btntongyituidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rm.Get(rm.mRequestInterface.TuidanChuli(data.id, "同意", ""), new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(JsonBeanBase tuidanResData) {
                                // The reply is handled inside the dismiss listener, so removing
                                // the row and reloading wait until the user closes the message
                                // dialog.
                                Common.ShowDialog(tuidanResData.msg, context, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // On success, removes the row locally first unless it is
                                        // now at position 0 or gone. The full refresh that follows
                                        // reloads the list in every case.
                                        int weizhi = mAdapter.GetData().indexOf(data);
                                        // Only a code exactly equal to "ok" allows the local
                                        // removal; any other code leaves the row for the reload to
                                        // settle.
                                        if (tuidanResData.code.equals("ok")) {
                                            if (weizhi > 0)
                                                mAdapter.DeleteItem(weizhi);
                                        }
                                        recyclerView_list.refresh();
                                    }
                                });
                            }
                        });
                    }
                });
                btnjujuetuidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // The row's item is passed on so that the reply, which comes after the
                      // reason has been typed, can find the order in the adapter again.
                      ShowEditTuidanLiyou(data);
                    }
                });
                // As in QuhuoFragment, the nested detail list gets a new manager and adapter on
                // each bind, with paging and pulling turned off.
                XRecyclerView splistView = holder.getView(R.id.recyclerView_splist);
                LinearLayoutManager splistManager = new LinearLayoutManager(context);
                splistManager.setOrientation(RecyclerView.VERTICAL);
                splistView.setLayoutManager(splistManager);
                splistView.setPullRefreshEnabled(false);
                splistView.setLoadingMoreEnabled(false);
                MyRecyclerViewAdapter<DaichuliOrderListBean.DetailBean> splistAdapter = new MyRecyclerViewAdapter<DaichuliOrderListBean.DetailBean>(R.layout.orderdaichuli_list_splist_item) {
                    @Override
                    public void convert(VH holder, DaichuliOrderListBean.DetailBean data, int position) {
                        holder.setImage(R.id.ImageView_imgtitle, data.imgurl);
                        holder.setText(R.id.TextView_title, data.title);
                        holder.setText(R.id.TextView_typename, data.guige);
                        holder.setText(R.id.TextView_shuliang, data.shuliang);
                        holder.setText(R.id.TextView_danjia, data.danjia);
                        holder.setText(R.id.TextView_zongjine, data.zongjine);
                    }
                };
                splistView.setAdapter(splistAdapter);
                splistAdapter.Refresh(data.detailList);
            }
        };
        recyclerView_list.setAdapter(mAdapter);
        recyclerView_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Counts and list are fetched by two independent requests, so the tab titles may
                // update before or after the list does.
                parentFragment.UpdateOrderShuliang();
                rm.Get(rm.mRequestInterface.GetShenqingTuidanOrderList(Common.GetUserid()), new IResponse<DaichuliOrderListBean>() {
                    @Override
                    public void success(DaichuliOrderListBean data) {
                        mAdapter.Refresh(data.list);
                        recyclerView_list.refreshComplete();
                        // The whole list arrives in one reply, so load-more is closed at once and
                        // onLoadMore below stays empty.
                        recyclerView_list.setNoMore(true);
                    }
                });
            }

            @Override
            public void onLoadMore() {
            }
        });
        return root;
    }

    /**
     * Reloads only the list; unlike onRefresh it leaves the tab counts and the no-more state
     * untouched.
     */
    public void ShuaxinData() {
        rm.Get(rm.mRequestInterface.GetShenqingTuidanOrderList(Common.GetUserid()), new IResponse<DaichuliOrderListBean>() {
            @Override
            public void success(DaichuliOrderListBean data) {
                mAdapter.Refresh(data.list);
                recyclerView_list.refreshComplete();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a full reload, so changes made elsewhere appear when the user comes
        // back.
        recyclerView_list.refresh();
    }
    /**
     * Asks for a rejection reason and sends it. The row is looked up again when the reply comes,
     * since the list may have changed in the meantime.
     */
    public void ShowEditTuidanLiyou(DaichuliOrderListBean.ItemBean orderdata){
        // getContext() supplies the dialog's context, so this must only be called while the
        // fragment is attached.
        AlertDialog.Builder mydialogBuilder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.orderdaichuli_jujuetuidan_dialog, null);
        // The AlertDialog built by create() is never used; show() builds and displays a separate
        // one, which is closed once a reason is sent.
        mydialogBuilder.setView(view).create();
        final AlertDialog dialog = mydialogBuilder.show();
        // The views are found in the inflated view, which is the dialog's content, not in the
        // fragment's root.
        EditText EditTextLiyou=view.findViewById(R.id.EditTextLiyou);
        Button button_queren=view.findViewById(R.id.button_queren);
        button_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String liyou=EditTextLiyou.getText().toString();
                // An empty reason keeps the dialog open and shows a toast. Whitespace is not
                // stripped, so a reason of "  " passes this check and is sent as typed.
                if(liyou.isEmpty()){
                    Common.ShowToast("退单理由不能为空");
                    return;
                }
                // The dialog is closed before the request is sent, so the confirm button cannot be
                // tapped again while the reply is pending.
                dialog.dismiss();
                // Sends the order id with the refuse string and the typed reason as the third
                // argument.
                rm.Get(rm.mRequestInterface.TuidanChuli(orderdata.id, "拒绝", liyou), new IResponse<JsonBeanBase>() {
                    @Override
                    public void success(JsonBeanBase data) {
                        // Unlike the accept path, the message appears as a toast and the list is
                        // updated right away, without waiting for the user.
                        Common.ShowToast(data.msg);
                        // On success, a row now at a position other than 0 is removed locally
                        // without a reload; position 0, a row already gone and any failure trigger
                        // a full refresh instead.
                        int weizhi = mAdapter.GetData().indexOf(orderdata);
                        // When the reply is "ok" and the row sits at index 4, DeleteItem(4)
                        // removes it without a reload. In that case UpdateOrderShuliang is not
                        // called, so the tab counts stay unchanged until the next refresh.
                        if (data.code.equals("ok")) {
                            if (weizhi > 0)
                               mAdapter.DeleteItem(weizhi);
                            else
                            recyclerView_list.refresh();
                        }else {
                            recyclerView_list.refresh();
                        }
                    }
                });

            }
        });
    }
}
