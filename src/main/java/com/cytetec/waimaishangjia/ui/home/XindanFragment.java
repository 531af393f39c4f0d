/*
 * Shows a merchant's list of orders in a pull-to-refresh XRecyclerView, with each row binding the
 * order's fields and a nested list of its detail items. A row's accept button sends the order id
 * to the server and shows the reply's msg in a dialog. When that dialog closes, the fragment
 * removes the row if the code is "ok" and reloads the list. Refreshing first asks the parent
 * HomeFragment to update its order counts, then fetches the whole list in one request. All fields
 * are set in onCreateView, so onResume and ShuaxinData depend on it having run first.
 */
package com.cytetec.waimaishangjia.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.DaichuliOrderListBean;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class XindanFragment extends MyFragment {
    RetrofitManager rm;
    HomeFragment parentFragment;
    XindanFragment self;
    XRecyclerView recyclerView_list;
    MyRecyclerViewAdapter mAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.orderdaichuli_xindan_fragment, container,false);

        // Publishes this instance through a static field in Common, so ShuaxinData can be reached
        // from outside the fragment; the field is overwritten each time the view is created.
        Common.xindanFragment = this;
        rm = RetrofitManager.getInstance();
        self = this;
        // The cast requires this fragment to be hosted as a child of HomeFragment; onRefresh calls
        // back into it.
        parentFragment = (HomeFragment)getParentFragment();
        recyclerView_list = root.findViewById(R.id.RecyclerView_list);
        recyclerView_list.setFootViewText("数据加载中","已全部加载");
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_list.setLayoutManager(manager);
        // Load-more is switched on, but onLoadMore is empty and each refresh reply sets no-more to
        // true, so the whole list always comes from a single request.
        recyclerView_list.setLoadingMoreEnabled(true);
        mAdapter = new MyRecyclerViewAdapter<DaichuliOrderListBean.ItemBean>(R.layout.orderdaichuli_list_item){
            // Called for each bound row; views are reused, so every listener and the nested
            // adapter are set up again on each bind, capturing that row's data.
            public void convert(MyRecyclerViewAdapter.VH holder, final DaichuliOrderListBean.ItemBean data, int position)
            {
                holder.setText(R.id.textViewRiqi,data.xiadandate);
                holder.setText(R.id.TextView_state,data.state);
                holder.setText(R.id.TextViewXuhao,data.qucanhao);
                holder.setText(R.id.textViewBeizhu,data.beizhu);

                Button btnJiedan=holder.itemView.findViewById(R.id.btnJiedan);
                // Set visible on every bind because the holder's views may come from a recycled
                // row.
                btnJiedan.setVisibility(View.VISIBLE);
                btnJiedan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request sends only the order id; the row position is looked up
                        // after the reply, when the adapter may already have changed.
                        rm.Get(rm.mRequestInterface.ShangjiaJiedan(data.id),new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(final JsonBeanBase jiedanResData) {
                                Common.ShowDialog(jiedanResData.msg, context, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(jiedanResData.code.equals("ok")){
                                            // The row is looked up again, as the list may have
                                            // changed since it was bound. Position 0 is never
                                            // deleted locally; the refresh below is what brings
                                            // the list into line with the server in every case.
                                            int weizhi = mAdapter.GetData().indexOf(data);
                                            if(weizhi > 0 ) {
                                                mAdapter.DeleteItem(weizhi);
                                            }
                                        }
                                        // Runs whether or not the code was "ok", so a failed
                                        // accept still reloads the list once the dialog closes.
                                        recyclerView_list.refresh();
                                    }
                                });
                            }
                        });
                    }
                });

                Button btnLianxiUser=holder.itemView.findViewById(R.id.btnLianxiUser);
                btnLianxiUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the user's number filled in; it does
                        // not place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data_uri = Uri.parse("tel:"+data.userTel);
                        intent.setData(data_uri);
                        startActivity(intent);
                    }
                });

                final XRecyclerView xrecyclerView_splist=holder.getView(R.id.recyclerView_splist);
                LinearLayoutManager manager=new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                xrecyclerView_splist.setLayoutManager(manager);
                // Pull-to-refresh and load-more are both off, so the nested list only displays the
                // detail items given to it below.
                xrecyclerView_splist.setPullRefreshEnabled(false);
                xrecyclerView_splist.setLoadingMoreEnabled(false);
                MyRecyclerViewAdapter<DaichuliOrderListBean.DetailBean> splistAdapter =
                        new MyRecyclerViewAdapter<DaichuliOrderListBean.DetailBean>(R.layout.orderdaichuli_list_splist_item){
                    public void convert(MyRecyclerViewAdapter.VH holder, DaichuliOrderListBean.DetailBean item, int position) {
                        holder.setImage(R.id.ImageView_imgtitle,item.imgurl);
                        holder.setText(R.id.TextView_title,item.title);
                        holder.setText(R.id.TextView_typename,item.guige);
                        holder.setText(R.id.TextView_shuliang,item.shuliang);
                        holder.setText(R.id.TextView_danjia,item.danjia);
                        holder.setText(R.id.TextView_zongjine,item.zongjine);
                    }
                };
                xrecyclerView_splist.setAdapter(splistAdapter);
                // Fills the nested adapter with this order's detail items; a new adapter is built
                // for every bind.
                splistAdapter.Refresh(data.detailList);
            }
        };
        recyclerView_list.setAdapter(mAdapter);

        recyclerView_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The parent's count update is requested before the list request, and neither
                // waits for the other.
                parentFragment.UpdateOrderShuliang();
                rm.Get(rm.mRequestInterface.GetXindanOrderList(Common.GetUserid()),new IResponse<DaichuliOrderListBean>() {
                    @Override
                    public void success(DaichuliOrderListBean data) {
                        // Replaces the adapter contents with the reply's list, ends the pull
                        // animation and marks that no further pages exist.
                        mAdapter.Refresh(data.list);
                        recyclerView_list.refreshComplete();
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
     * Reloads the list like onRefresh but skips the parent count update and leaves the no-more
     * state untouched.
     */
    public void ShuaxinData(){
        rm.Get(rm.mRequestInterface.GetXindanOrderList(Common.GetUserid()),new IResponse<DaichuliOrderListBean>() {
            @Override
            public void success(DaichuliOrderListBean data) {
                mAdapter.Refresh(data.list);
                recyclerView_list.refreshComplete();
            }
        });
    }

    public void onResume(){
        super.onResume();
        // With XRecyclerView, refresh() goes through the onRefresh listener above, so the counts
        // and list reload every time the fragment returns to the foreground.
        recyclerView_list.refresh();
    }
}
