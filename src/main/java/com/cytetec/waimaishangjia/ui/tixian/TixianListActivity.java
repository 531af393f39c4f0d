/*
 * Shows the user's withdrawal records as a paged list. XRecyclerView's refresh and load-more
 * callbacks each request one page and pass it to the adapter, sharing pageindex as the next page
 * to ask for. Refresh always asks for page 1, replaces the items and sets pageindex to 2, while
 * load-more appends and advances it. The refresh() call at the end of onCreate starts the first
 * load, so the list fills without user action.
 */
package com.cytetec.waimaishangjia.ui.tixian;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.TixianListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TixianListActivity extends MyActivity {

    /**
     * Held so the loading callbacks can replace or append items on the adapter built below.
     */
    public MyRecyclerViewAdapter mAdapter;
    /**
     * Next page number for load-more; refresh sets it to 2 before any load-more can run.
     */
    public int pageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tixian_list_activity);

        final RetrofitManager rm = RetrofitManager.getInstance();
        HeaderView headerView = self.findViewById(R.id.headerview);
        headerView.SetTitle("提现记录");

        XRecyclerView recyclerView_list=self.findViewById(R.id.RecyclerView_list);
        // Footer texts for the loading state and for the state after setNoMore(true).
        recyclerView_list.setFootViewText("数据加载中","已全部加载");
        LinearLayoutManager manager = new LinearLayoutManager(self);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_list.setLayoutManager(manager);
        // Each TixianListBean.ItemBean is bound into a tixian_list_item row by convert, which runs
        // again whenever a recycled holder gets a new row.
        recyclerView_list.setAdapter(mAdapter = new  MyRecyclerViewAdapter<TixianListBean.ItemBean>(R.layout.tixian_list_item){

            @Override
            public void  convert(MyRecyclerViewAdapter.VH holder, TixianListBean.ItemBean data, int position) {

                // Values are shown as the server sends them, with no formatting here.
                holder.setText(R.id.TextView_riqi,data.createdate);
                holder.setText(R.id.TextView_state,data.state);
                holder.setText(R.id.TextView_type,data.leixing);

                holder.setText(R.id.TextView_jine,data.jine);

                // Rows without a card number hide all three bank lines; rows with one show them
                // again, as the holder may have been hidden for an earlier row.
                if(data.yinhangKahao!=null){
                    holder.getView(R.id.LinearLayout_yinhang).setVisibility(View.VISIBLE);
                    holder.getView(R.id.LinearLayout_yonghuming).setVisibility(View.VISIBLE);
                    holder.getView(R.id.LinearLayout_kahao).setVisibility(View.VISIBLE);
                    holder.setText(R.id.TextView_yinhang,data.yinhangMingcheng);
                    holder.setText(R.id.TextView_yonghuming,data.yinhangYonghuming);
                    holder.setText(R.id.TextView_kahao,data.yinhangKahao);
                }else{
                    holder.setHidden(R.id.LinearLayout_yinhang);
                    holder.setHidden(R.id.LinearLayout_yonghuming);
                    holder.setHidden(R.id.LinearLayout_kahao);
                }


            }

        });

        recyclerView_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Refresh always asks for page 1, whatever has been loaded before.
                rm.Get(rm.mRequestInterface.GetTixianList(Common.GetUserid(),1), new IResponse<TixianListBean>() {
                    @Override
                    public void success(TixianListBean data) {
                        mAdapter.Refresh(data.list);
                        // After a refresh the next load-more asks for page 2, then 3, and so on.
                        pageindex=2;
                        recyclerView_list.refreshComplete();
                        // Stops further load-more once the server reports the list complete or
                        // empty.
                        recyclerView_list.setNoMore(data.isLoadComplete||data.isNull);
                    }
                });

            }

            @Override
            public void onLoadMore() {

                rm.Get(rm.mRequestInterface.GetTixianList(Common.GetUserid(),pageindex), new IResponse<TixianListBean>() {
                    @Override
                    public void success(TixianListBean data) {
                        mAdapter.AddItems(data.list);
                        // The page number moves on only inside success, so the next load-more asks
                        // for the page after the one just appended.
                        pageindex++;
                        recyclerView_list.loadMoreComplete();
                        recyclerView_list.setNoMore(data.isLoadComplete||data.isNull);
                    }
                });

            }
        });

        // Starts the first load by running onRefresh.
        recyclerView_list.refresh();

    }
}
