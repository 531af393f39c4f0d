/*
 * Shows one tab of orders as a pull-to-refresh list. Each row shows the order's detail lines in a
 * nested list and has two buttons that open the dialer. Every refresh, including the one started
 * on each resume, first asks the parent to update its tab counts and then replaces the whole list
 * with the server's reply, so the list is never paged. The fragment stores itself in
 * Common.quhuoFragment. ShuaxinData lets other code reload the list without updating the counts.
 */
package com.cytetec.waimaishangjia.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.DaichuliOrderListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class QuhuoFragment extends MyFragment {
   RetrofitManager rm=null;
   XRecyclerView recyclerView_list;
   HomeFragment parentFragment;
   MyRecyclerViewAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.orderdaichuli_quhuo_fragment, container, false);
        Common.quhuoFragment=this;
        rm=RetrofitManager.getInstance();
        recyclerView_list=root.findViewById(R.id.RecyclerView_list);
        // The finished footer text appears once setNoMore(true) is called after a load.
        recyclerView_list.setFootViewText("数据加载中","已全部加载");
        recyclerView_list.setLoadingMoreEnabled(true);
        // The cast relies on this fragment being created as a child of HomeFragment. Hosted
        // anywhere else, the cast throws a ClassCastException.
        parentFragment=(HomeFragment) getParentFragment();
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView_list.setLayoutManager(manager);

        // convert runs on every bind, including when a recycled row view is reused. So each
        // listener and nested adapter below is set again for whichever item is bound at that
        // moment.
        mAdapter=new MyRecyclerViewAdapter<DaichuliOrderListBean.ItemBean>(R.layout.orderdaichuli_list_item) {
            @Override
            public void convert(MyRecyclerViewAdapter.VH holder, DaichuliOrderListBean.ItemBean data, int position) {
                holder.setText(R.id.textViewRiqi,data.xiadandate);
                holder.setText(R.id.TextView_state,data.state);
                holder.setText(R.id.TextViewXuhao,data.qucanhao);
                holder.setText(R.id.textViewjiedandate,data.jiedandate);
                holder.setText(R.id.textViewBeizhu,data.beizhu);
                // The row layout is shared with TuidanFragment, so this tab turns on its own
                // optional views explicitly.
                Button btnLianxiQishou=holder.getView(R.id.btnLianxiQishou);
                btnLianxiQishou.setVisibility(View.VISIBLE);
                btnLianxiQishou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + data.qishouTel));
                        startActivity(dialIntent);
                    }
                });
                // Each click captures the bound item, so it dials that row's userTel even after
                // the row view has been reused.
                Button btnLianxiUser=holder.itemView.findViewById(R.id.btnLianxiUser);
                btnLianxiUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + data.userTel));
                        startActivity(dialIntent);
                    }
                });

                holder.getView(R.id.LinearLayoutJiedanDate).setVisibility(View.VISIBLE);
                // Pull-to-refresh and load-more are turned off because the nested list only shows
                // the detail lines already carried in the row's item.
                XRecyclerView splistView=holder.getView(R.id.recyclerView_splist);
                LinearLayoutManager splistManager=new LinearLayoutManager(context);
                splistManager.setOrientation(RecyclerView.VERTICAL);
                splistView.setLayoutManager(splistManager);
                splistView.setPullRefreshEnabled(false);
                splistView.setLoadingMoreEnabled(false);
                MyRecyclerViewAdapter<DaichuliOrderListBean.DetailBean> splistAdapter=new MyRecyclerViewAdapter<DaichuliOrderListBean.DetailBean>(R.layout.orderdaichuli_list_splist_item) {
                    @Override
                    public void convert(MyRecyclerViewAdapter.VH holder, DaichuliOrderListBean.DetailBean data, int position) {
                        holder.setImage(R.id.ImageView_imgtitle,data.imgurl);
                        holder.setText(R.id.TextView_title,data.title);
                        holder.setText(R.id.TextView_typename,data.guige);
                        holder.setText(R.id.TextView_shuliang,data.shuliang);
                        holder.setText(R.id.TextView_danjia,data.danjia);
                        holder.setText(R.id.TextView_zongjine,data.zongjine);
                    }
                };
                splistView.setAdapter(splistAdapter);
                // A new layout manager and a new adapter are created on each bind, so a reused row
                // never keeps the previous order's lines.
                splistAdapter.Refresh(data.detailList);

            }
        };
        recyclerView_list.setAdapter(mAdapter);
        recyclerView_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The counts are requested separately from the list, so the two replies may arrive
                // in either order.
                parentFragment.UpdateOrderShuliang();
                rm.Get(rm.mRequestInterface.GetDaiQuhuoOrderList(Common.GetUserid()), new IResponse<DaichuliOrderListBean>() {
                    @Override
                    public void success(DaichuliOrderListBean data) {
                        mAdapter.Refresh(data.list);
                        recyclerView_list.refreshComplete();
                        // The reply holds the whole list, so the list is marked complete at once
                        // and onLoadMore below has nothing to do.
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
     * Sends the same request as onRefresh, but it does not update the tab counts or mark the list
     * complete.
     */
    public void ShuaxinData(){
        rm.Get(rm.mRequestInterface.GetDaiQuhuoOrderList(Common.GetUserid()), new IResponse<DaichuliOrderListBean>() {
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
        // Reloads on every resume, so returning to this screen from the dialer shows current data.
        recyclerView_list.refresh();
    }
}
