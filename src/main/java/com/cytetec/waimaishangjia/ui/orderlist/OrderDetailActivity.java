/*
 * Shows the full detail of one order whose id arrives as the "orderid" Intent extra, and closes at
 * once if the extra is absent. onCreate looks up every view first, then sends a single
 * GetOrderDetail request, and all filling happens inside that request's success callback. The
 * fixed fields are always set, while each optional section (linearLayout_*) is only made VISIBLE
 * when its bean field is non-null; nothing here ever hides a section again. The two phone rows
 * open the dialer, and detailList is shown in a non-paging XRecyclerView.
 */
package com.cytetec.waimaishangjia.ui.orderlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.OrderDetailBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyActivity;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.cytetec.waimaishangjia.widget.HeaderView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Opened from OrderListFragment, whose row click puts the row's id under the "orderid" extra that
 * onCreate reads.
 */
public class OrderDetailActivity extends MyActivity {

    /**
     * Set once in onCreate; a null value means the extra was missing, and the activity then
     * finishes before any request is made.
     */
    String orderid;
    MyRecyclerViewAdapter mAdapter;
    /**
     * Holds the activity so code inside the anonymous callbacks, where this is the callback
     * object, can still pass the activity as a Context.
     */
    OrderDetailActivity self;
    private RetrofitManager rm;
    /**
     * Kept as a field because the success callback configures it after the request returns.
     */
    XRecyclerView recyclerView_splist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_chaxun_detail_activity);
        self = this;
        // getStringExtra returns null when the launching Intent has no "orderid" extra, which is
        // the case handled below.
        orderid = getIntent().getStringExtra("orderid");
        if (orderid == null) {
            Common.ShowToast("订单不存在");
            // finish() only schedules the close and onCreate keeps running, so the return is
            // needed to stop the request from being sent with a null id.
            finish();
            return;
        }
        ((HeaderView) this.findViewById(R.id.HeaderView)).SetTitle("订单详情");
        rm = RetrofitManager.getInstance();
        // The views are held in local variables that the anonymous success callback captures, so
        // they must stay effectively final and must be looked up here, before the request is sent.
        LinearLayout linearLayout_qishou= findViewById(R.id.linearLayout_qishou);
        TextView TextView_qishouxingming =findViewById(R.id.TextView_qishouxingming);
        LinearLayout linearLayout_qishoutel= findViewById(R.id.linearLayout_qishoutel);
        TextView TextView_qishoutel= findViewById(R.id.TextView_qishoutel);
        TextView TextView_dizhi= findViewById(R.id.TextView_dizhi);
        LinearLayout linearLayout_shouhuorentel= findViewById(R.id.linearLayout_shouhuorentel);
        TextView TextView_shouhuorentel= findViewById(R.id.TextView_shouhuorentel);
        recyclerView_splist = findViewById(R.id.recyclerView_splist);
        TextView TextView_dingdanhao= findViewById(R.id.TextView_dingdanhao);
        TextView TextView_shangpinzongjine= findViewById(R.id.TextView_shangpinzongjine);
        TextView TextView_peisongfei= findViewById(R.id.TextView_peisongfei);
        TextView TextView_orderzongjine= findViewById(R.id.TextView_orderzongjine);
        TextView TextView_yonghubeizhu= findViewById(R.id.TextView_yonghubeizhu);
        TextView TextView_peisongfangshi= findViewById(R.id.TextView_peisongfangshi);
        TextView TextView_state= findViewById(R.id.TextView_state);
        TextView TextView_xiadandate= findViewById(R.id.TextView_xiadandate);
        LinearLayout linearLayout_shangjiajiedanshijian= findViewById(R.id.linearLayout_shangjiajiedanshijian);
        TextView TextView_shangjiajiedanshijian= findViewById(R.id.TextView_shangjiajiedanshijian);
        LinearLayout linearLayout_qishoujiedanshijian= findViewById(R.id.linearLayout_qishoujiedanshijian);
        TextView TextView_qishoujiedanshijian= findViewById(R.id.TextView_qishoujiedanshijian);
        LinearLayout linearLayout_wanchengdate= findViewById(R.id.linearLayout_wanchengdate);
        TextView TextView_wanchengdate= findViewById(R.id.TextView_wanchengdate);
        LinearLayout linearLayout_shenqingtuidanshijian= findViewById(R.id.linearLayout_shenqingtuidanshijian);
        TextView TextView_shenqingtuidanshijian= findViewById(R.id.TextView_shenqingtuidanshijian);
        LinearLayout linearLayout_tuidanyuanyin= findViewById(R.id.linearLayout_tuidanyuanyin);
        TextView TextView_tuidanyuanyin= findViewById(R.id.TextView_tuidanyuanyin);
        LinearLayout linearLayout_chulituidanshijian= findViewById(R.id.linearLayout_chulituidanshijian);
        TextView TextView_chulituidanshijian= findViewById(R.id.TextView_chulituidanshijian);
        LinearLayout linearLayout_jujuetuidanliyou= findViewById(R.id.linearLayout_jujuetuidanliyou);
        TextView TextView_jujuetuidanliyou= findViewById(R.id.TextView_jujuetuidanliyou);
        LinearLayout linearLayout_qishouquhuoshijian= findViewById(R.id.linearLayout_qishouquhuoshijian);
        TextView TextView_qishouquhuoshijian= findViewById(R.id.TextView_qishouquhuoshijian);
        LinearLayout linearLayout_tuidanstate= findViewById(R.id.linearLayout_tuidanstate);
        TextView TextView_tuidanstate= findViewById(R.id.TextView_tuidanstate);
        TextView TextView_xingming= findViewById(R.id.TextView_xingming);
        TextView TextView_dianpulirun= findViewById(R.id.TextView_dianpulirun);
        LinearLayout linearLayout_quxiaoDate= findViewById(R.id.linearLayout_quxiaoDate);
        TextView TextView_quxiaoDate= findViewById(R.id.TextView_quxiaoDate);

        // The whole screen depends on this one response; until success runs, every text view keeps
        // whatever its layout defines.
        rm.Get(rm.mRequestInterface.GetOrderDetail(orderid), new IResponse<OrderDetailBean>() {
            @Override
            public void success(OrderDetailBean curBean) {
                // A response whose code is "err" is treated as a failure: its msg is shown as a
                // toast and the activity closes without filling any view.
                if(curBean.code.equals("err")){
                    Common.ShowToast(curBean.msg);
                    finish();
                    return;
                }
                // The qishou block is gated only on qishouMing; qishouTel is shown and dialled
                // without its own null check.
                if(curBean.qishouMing!=null){
                    linearLayout_qishou.setVisibility(View.VISIBLE);
                    TextView_qishouxingming.setText(curBean.qishouMing);
                    TextView_qishoutel.setText(curBean.qishouTel);
                    linearLayout_qishoutel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // The number is read from curBean when the row is clicked and prefixed
                            // with the tel: scheme, so a value of 123 becomes the URI tel:123.
                            intent.setData(Uri.parse("tel:"+curBean.qishouTel));
                            startActivity(intent);
                        }
                    });
                }

                TextView_dizhi.setText(curBean.dizhi);
                TextView_shouhuorentel.setText(curBean.tel);
                linearLayout_shouhuorentel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+curBean.tel));
                        startActivity(intent);
                    }
                });

                // The item list is set up here rather than before the request, so it only exists
                // once a successful response is in hand.
                LinearLayoutManager manager = new LinearLayoutManager(self);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView_splist.setLayoutManager(manager);
                // Pull-to-refresh and load-more are both off because detailList arrives complete
                // in this one response and there is no further page to fetch.
                recyclerView_splist.setPullRefreshEnabled(false);
                recyclerView_splist.setLoadingMoreEnabled(false);
                //设置Adapter
                MyRecyclerViewAdapter<OrderDetailBean.DetailBean> adapter = new MyRecyclerViewAdapter<OrderDetailBean.DetailBean>(R.layout.order_chaxun_detail_splist_item) {
                    @Override
                    public void convert(VH holder, OrderDetailBean.DetailBean data, final int position) {
                        holder.setImage(R.id.ImageView_imgtitle,data.imgurl);
                        holder.setText(R.id.TextView_title,data.title);
                        holder.setText(R.id.TextView_typename,data.guige);
                        holder.setText(R.id.TextView_shuliang,data.shuliang);
                        holder.setText(R.id.TextView_danjia,data.danjia);
                        holder.setText(R.id.TextView_zongjine,data.zongjine);
                    }
                };
                // The adapter is attached before Refresh so that the list data goes into the
                // adapter the view is already showing.
                recyclerView_splist.setAdapter(adapter);
                //填入列表数据
                adapter.Refresh(curBean.detailList);
                TextView_dingdanhao.setText(curBean.dingdanhao);
                TextView_shangpinzongjine.setText(curBean.spzongjine);
                TextView_peisongfei.setText(curBean.peisongfei);
                TextView_orderzongjine.setText(curBean.orderzongjine);
                TextView_yonghubeizhu.setText(curBean.beizhu);
                TextView_peisongfangshi.setText(curBean.peisongfangshi);
                TextView_dianpulirun.setText(curBean.dianpuLirun);
                TextView_state.setText(curBean.state);
                TextView_xiadandate.setText(curBean.xiadandate);
                TextView_xingming.setText(curBean.xingming);
                // Each optional row below follows the same rule: the row container becomes VISIBLE
                // and its text is set only when the matching bean field is non-null.
                if(curBean.shangjiaJiedandate!=null){
                    linearLayout_shangjiajiedanshijian.setVisibility(View.VISIBLE);
                    TextView_shangjiajiedanshijian.setText(curBean.shangjiaJiedandate);
                }
                if(curBean.qishouJiedandate!=null) {
                    linearLayout_qishoujiedanshijian.setVisibility(View.VISIBLE);
                    TextView_qishoujiedanshijian.setText(curBean.qishouJiedandate);
                }
                if(curBean.qishouKaishiPeisongDate!=null) {
                    linearLayout_qishouquhuoshijian.setVisibility(View.VISIBLE);
                    TextView_qishouquhuoshijian.setText(curBean.qishouKaishiPeisongDate);
                }
                if(curBean.wanchengdate!=null) {
                    linearLayout_wanchengdate.setVisibility(View.VISIBLE);
                    TextView_wanchengdate.setText(curBean.wanchengdate);
                }
                // The reason row is gated on shenqingTuidanDate, not on shenqingTuidanLiyou, so a
                // date with no reason still shows an empty reason row.
                if(curBean.shenqingTuidanDate!=null) {
                    linearLayout_shenqingtuidanshijian.setVisibility(View.VISIBLE);
                    TextView_shenqingtuidanshijian.setText(curBean.shenqingTuidanDate);
                    linearLayout_tuidanyuanyin.setVisibility(View.VISIBLE);
                    TextView_tuidanyuanyin.setText(curBean.shenqingTuidanLiyou);
                }
                // Likewise, bohuiTuidanLiyou is shown whenever chuliTuidanDate is present,
                // whatever its own value.
                if(curBean.chuliTuidanDate!=null) {
                    linearLayout_chulituidanshijian.setVisibility(View.VISIBLE);
                    TextView_chulituidanshijian.setText(curBean.chuliTuidanDate);
                    linearLayout_jujuetuidanliyou.setVisibility(View.VISIBLE);
                    TextView_jujuetuidanliyou.setText(curBean.bohuiTuidanLiyou);
                }
                if(curBean.tuidanstate!=null) {
                    linearLayout_tuidanstate.setVisibility(View.VISIBLE);
                    TextView_tuidanstate.setText(curBean.tuidanstate);
                }

                if(curBean.quxiaoDate!=null) {
                    linearLayout_quxiaoDate.setVisibility(View.VISIBLE);
                    TextView_quxiaoDate.setText(curBean.quxiaoDate);
                }
            }
        });
    }
}
