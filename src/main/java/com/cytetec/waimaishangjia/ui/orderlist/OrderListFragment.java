/*
 * Lists orders in pages, filtered by the date string riqi that the user picks in a
 * DatePickerDialog. onCreateView seeds year, month and day with today, builds the outer list whose
 * rows each contain a nested item list, and registers a LoadingListener; the refresh() call at its
 * end starts the first load. onRefresh resets pageindex to 1 and replaces the rows, while
 * onLoadMore increments pageindex and appends. Picking a date stores it in riqi and refreshes, and
 * tapping a row opens OrderDetailActivity with that row's id.
 */
package com.cytetec.waimaishangjia.ui.orderlist;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.OrderListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Calendar;

//订单查询
public class OrderListFragment extends MyFragment {
    /**
     * Outer list adapter: Refresh replaces its rows on page 1, and AddItems appends rows for each
     * later page.
     */
    MyRecyclerViewAdapter mAdapter;

    /**
     * Stays null until a date is picked, so loads before that send a null date to GetOrderList.
     */
    String riqi;
    /**
     * The month is kept zero-based, as Calendar and DatePickerDialog use it, and has 1 added only
     * when it is formatted into riqi.
     */
    int year,month,day;
    Button btnRiqi;
    OrderListFragment self;
    /**
     * The page to request next: reset to 1 by onRefresh and incremented before each load-more
     * request.
     */
    int pageindex=1;
    RetrofitManager rm;
    XRecyclerView recyclerView_list;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root= inflater.inflate(R.layout.order_chaxun_fragment,container, false);
        rm=RetrofitManager.getInstance();
        self=this;
        // Today's date becomes the date the picker first opens on.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Declared final so the onRefresh success callback can capture it and show dingdanjine.
        final TextView textView_dingdanjine=root.findViewById(R.id.textView_dingdanjine);

        btnRiqi=root.findViewById(R.id.btnRiqi);
        btnRiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickDlg();
            }
        });
        recyclerView_list = root.findViewById(R.id.recyclerView_list);
        recyclerView_list.setFootViewText("数据加载中","已全部加载");
        //设置列表属性
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_list.setLayoutManager(manager);
        //设置Adapter
        mAdapter = new MyRecyclerViewAdapter<OrderListBean.ItemBean>(R.layout.order_chaxun_list_item) {
            @Override
            public void convert(final VH holder, final OrderListBean.ItemBean data, final int position) {
                holder.setText(R.id.textViewRiqi,data.xiadandate);
                holder.setText(R.id.TextView_state, data.state);
                // The listener is set again on every bind and captures the bound data, so a
                // recycled row always opens the order it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("orderid",data.id);
                        startActivity(intent);
                    }
                });
                //spList设置
                XRecyclerView view = holder.getView(R.id.recyclerView_splist);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                view.setLayoutManager(manager);
                view.setPullRefreshEnabled(false);
                view.setLoadingMoreEnabled(false);
                MyRecyclerViewAdapter<OrderListBean.DetailBean> adapter = new MyRecyclerViewAdapter<OrderListBean.DetailBean>(R.layout.orderdaichuli_list_splist_item) {
                    @Override
                    public void convert(VH holder, OrderListBean.DetailBean data, final int position) {
                        holder.setImage(R.id.ImageView_imgtitle,data.imgurl);
                        holder.setText(R.id.TextView_title,data.title);
                        holder.setText(R.id.TextView_typename,data.guige);
                        holder.setText(R.id.TextView_danjia,data.danjia);
                        holder.setText(R.id.TextView_shuliang,data.shuliang);
                        holder.setText(R.id.TextView_zongjine,data.zongjine);
                    }
                };
                view.setAdapter(adapter);
                // This makes a tap that ends on the nested list also trigger the row's click;
                // returning false leaves the event for the nested list to handle as usual.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction()==MotionEvent.ACTION_UP){
                            holder.itemView.performClick();
                        }
                        return false;
                    }
                });
                adapter.Refresh(data.detailList);
            }
        };
        recyclerView_list.setAdapter(mAdapter);
        recyclerView_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 lets a pull-down, or the refresh started after a date is
                // picked, reload the list from the start instead of appending.
                pageindex=1;
                rm.Get(rm.mRequestInterface.GetOrderList(Common.GetUserid(),riqi, pageindex), new IResponse<OrderListBean>() {
                    @Override
                    public void success(OrderListBean data) {
                        mAdapter.Refresh(data.list);
                        // The empty-string concatenation turns dingdanjine into text, whatever its
                        // declared type.
                        textView_dingdanjine.setText(""+data.dingdanjine);
                        recyclerView_list.refreshComplete();
                        // Load-more is switched off once the server reports either isLoadComplete
                        // or isNull.
                        recyclerView_list.setNoMore(data.isLoadComplete||data.isNull);
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the first load-more after a refresh asks for
                // page 2.
                pageindex++;
                rm.Get(rm.mRequestInterface.GetOrderList(Common.GetUserid(),riqi, pageindex), new IResponse<OrderListBean>() {
                    @Override
                    public void success(OrderListBean data) {
                        mAdapter.AddItems(data.list);
                        recyclerView_list.loadMoreComplete();
                        recyclerView_list.setNoMore(data.isLoadComplete||data.isNull);
                    }
                });
            }
        });
        recyclerView_list.refresh();
        return root;
    }

    /**
     * The dialog opens on the stored year, month and day, which means today or the date last
     * picked.
     */
    public void showDatePickDlg() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The parameters shadow the fields of the same names, so self is needed to write
                // the fields.
                self.year = year;
                self.month = monthOfYear;
                self.day = dayOfMonth;
                // For example, monthOfYear 0 and dayOfMonth 5 produce a string ending in -1-5,
                // with no zero padding; riqi gets the same text.
                btnRiqi.setText(self.year + "-"
                        + (self.month+1) + "-" + self.day);
                riqi= self.year + "-"
                        + (self.month+1) + "-" + self.day;
                // Refreshing starts again at page 1 with the new riqi, so rows from the previous
                // date are replaced.
                recyclerView_list.refresh();
            }
        }, year, month, day);
        datePickerDialog.show();
    }
}
