/*
 * Shows a merchant's product types and the products of the selected type, with three tabs that
 * filter both lists by a state value. onCreateView wires the tabs, the two XRecyclerViews and
 * their adapters, then calls InitSpType. InitSpType loads the types, selects the first one and
 * refreshes the product list, whose refresh listener fetches page 1 for the current type and
 * state. The fields pageindex, curstate and curtypeid are shared by every click handler and
 * network callback, so each reload must set them before it triggers the request. A dialog adds,
 * edits or deletes types, and product rows can be opened for editing or switched between the two
 * states.
 */
package com.cytetec.waimaishangjia.ui.Shangpin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytetec.waimaishangjia.R;
import com.cytetec.waimaishangjia.adapter.MyRecyclerViewAdapter;
import com.cytetec.waimaishangjia.bean.JsonBeanBase;
import com.cytetec.waimaishangjia.bean.ShangpinLeixingListBean;
import com.cytetec.waimaishangjia.bean.ShangpinListBean;
import com.cytetec.waimaishangjia.common.Common;
import com.cytetec.waimaishangjia.common.MyFragment;
import com.cytetec.waimaishangjia.net.IResponse;
import com.cytetec.waimaishangjia.net.RetrofitManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShangpinListFragment extends MyFragment {
    /**
     * 1-based page number for the product list. It is reset to 1 by tab clicks, type selection and
     * pull-to-refresh, and incremented before each load-more request.
     */
    public int pageindex = 1;
    /**
     * State filter sent with both the type request and the product request: -1 from the first tab,
     * 0 and 1 from the other two.
     */
    public int curstate = -1;
    public RetrofitManager rm = null;
    public XRecyclerView sprecyclerView = null;
    public XRecyclerView sptypelist_XRecyclerView = null;
    public MyRecyclerViewAdapter splistAdapter;
    public MyRecyclerViewAdapter sptypelistAdapter;
    /**
     * Id of the selected type, null until InitSpType receives a non-empty list. Type rows compare
     * against it to highlight themselves, and the add button passes it on as "typeid".
     */
    public String curtypeid = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.shangpin_list, container, false);
        rm = RetrofitManager.getInstance();
        Button addSpButton = root.findViewById(R.id.button_addsp);
        Button addTypeButton = root.findViewById(R.id.button_addsptype);
        TextView TextView_quanbu = root.findViewById(R.id.TextView_quanbu);
        TextView TextView_shangjia = root.findViewById(R.id.TextView_shangjia);
        TextView TextView_xiajia = root.findViewById(R.id.TextView_xiajia);

        // Each tab click makes its own label black and the others grey, and sets the state with
        // page 1. Both adapters are cleared before InitSpType runs so rows from the old filter are
        // not shown while the request is pending; InitSpType then also reloads the products.
        TextView_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView_quanbu.setTextColor(Color.parseColor("#000000"));
                TextView_shangjia.setTextColor(Color.parseColor("#777777"));
                TextView_xiajia.setTextColor(Color.parseColor("#777777"));
                curstate = -1;
                pageindex = 1;
                sptypelistAdapter.Clear();
                splistAdapter.Clear();
                InitSpType();
            }
        });
        TextView_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView_quanbu.setTextColor(Color.parseColor("#777777"));
                TextView_shangjia.setTextColor(Color.parseColor("#000000"));
                TextView_xiajia.setTextColor(Color.parseColor("#777777"));
                curstate = 0;
                pageindex = 1;
                sptypelistAdapter.Clear();
                splistAdapter.Clear();
                InitSpType();
            }
        });
        TextView_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView_quanbu.setTextColor(Color.parseColor("#777777"));
                TextView_shangjia.setTextColor(Color.parseColor("#777777"));
                TextView_xiajia.setTextColor(Color.parseColor("#000000"));
                curstate = 1;
                pageindex = 1;
                sptypelistAdapter.Clear();
                splistAdapter.Clear();
                InitSpType();
            }
        });



        // Passing null opens the dialog in add mode, with no delete button.
        addTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAddEditType(null);
            }
        });
        addSpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ShangpinAddActivity.class);
                // The extra is added only once a type has been selected, so before the first type
                // loads the activity receives no typeid.
                if(curtypeid != null)
                    intent.putExtra("typeid", curtypeid);
                startActivity(intent);
            }
        });

        // Collects every type row view bound by convert so that a click can clear the highlight on
        // all of them. It is appended to on each bind, so a recycled view can appear more than
        // once; clearing it twice changes nothing.
        final List<View> sptypeList = new ArrayList<>();

        sptypelist_XRecyclerView =  root.findViewById(R.id.sptypelist_XRecyclerView);
        sptypelist_XRecyclerView.setFootViewText("数据加载中","已全部加载");
        final LinearLayoutManager typeLayoutManager = new LinearLayoutManager(getContext());
        typeLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        sptypelist_XRecyclerView.setLayoutManager(typeLayoutManager);
        // The type list is reloaded only through refresh, never paged.
        sptypelist_XRecyclerView.setLoadingMoreEnabled(false);
        sptypelistAdapter = new MyRecyclerViewAdapter<ShangpinLeixingListBean.ItemBean>(R.layout.shangpin_list_type_item) {
            @Override
            public void convert(VH holder, final ShangpinLeixingListBean.ItemBean data, final int i) {

                // Row label joins order number and name, e.g. xuhao 3 and name "Drinks" give
                // "3_Drinks".
                holder.setText(R.id.TextView_typename, data.xuhao + "_" + data.name);
                final View itemview = holder.itemView;
                sptypeList.add(itemview);

                // Highlight is recomputed on every bind because views are recycled. While
                // curtypeid is null, equals returns false and no row is highlighted; data.id
                // itself must not be null.
                if(data.id.equals(curtypeid))
                    itemview.setBackgroundColor(Color.parseColor("#ffffff"));
                else
                    itemview.setBackgroundColor(Color.TRANSPARENT);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every known row first, then highlights only the clicked one, so
                        // exactly one visible row stays white.
                        for(int n=0; n<sptypeList.size();n++)
                            sptypeList.get(n).setBackgroundColor(Color.TRANSPARENT);

                        curtypeid = data.id;
                        itemview.setBackgroundColor(Color.parseColor("#ffffff"));
                        // Resets paging and empties the list before refresh, so the refresh
                        // listener loads page 1 of the newly selected type.
                        pageindex = 1;
                        splistAdapter.Clear();
                        sprecyclerView.refresh();
                    }
                });
                // Long press opens the dialog in edit mode for this type; returning true consumes
                // the event so the click handler does not also run.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ShowAddEditType(data);
                        return true;
                    }
                });
            }
        };

        sptypelist_XRecyclerView.setAdapter(sptypelistAdapter);
        sptypelist_XRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh of the types only replaces the rows. Unlike InitSpType, it keeps
                // curtypeid and does not reload the products.
                rm.Get(rm.mRequestInterface.GetShangpinType(Common.GetUserid(), curstate), new IResponse<ShangpinLeixingListBean>() {
                    @Override
                    public void success(ShangpinLeixingListBean data) {
                        sptypelistAdapter.Refresh(data.list);
                        sptypelist_XRecyclerView.refreshComplete();
                    }
                });
            }
            @Override
            public void onLoadMore() {
            }
        });

        sprecyclerView =  root.findViewById(R.id.RecyclerView_list);
        sprecyclerView.setFootViewText("数据加载中","已全部加载");
        final LinearLayoutManager spLayoutManager = new LinearLayoutManager(getContext());
        spLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        sprecyclerView.setLayoutManager(spLayoutManager);
        sprecyclerView.setLoadingMoreEnabled(true);
        splistAdapter = new MyRecyclerViewAdapter<ShangpinListBean.ItemBean>(R.layout.shangpin_list_sp_item) {
            @Override
            public void convert(VH holder, final ShangpinListBean.ItemBean data, final int i) {
                holder.setImage(R.id.ImageView_imgtitle, data.imgurl);
                holder.setText(R.id.TextView_title, data.title );
                holder.setText(R.id.spxuhao_TextView, data.xuhao);
                Button xiajiaButton = holder.itemView.findViewById(R.id.button_xiajia);
                Button shangjiaButton = holder.itemView.findViewById(R.id.button_shangjia);
                LinearLayout spitemlayout = holder.itemView.findViewById(R.id.spitem_linearlayout);


                spitemlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same activity as the add button, but in edit mode with the
                        // product id. Request code 1 is the one onActivityResult checks.
                        Intent intent =new Intent(context,ShangpinAddActivity.class);
                        intent.putExtra("spid",data.id);
                        startActivityForResult(intent,1);
                    }
                });
                // A product with state 0 shows only the button that sets state 1; any other state
                // shows only the button that sets state 0.
                if(data.state == 0){
                    xiajiaButton.setVisibility(View.VISIBLE);
                    shangjiaButton.setVisibility(View.GONE);
                }
                else{
                    xiajiaButton.setVisibility(View.GONE);
                    shangjiaButton.setVisibility(View.VISIBLE);
                }

                // Sends state 1 for this product and, when the server answers "ok", removes the
                // row at position i captured when the row was bound. On any other code the dialog
                // is dismissed and the row stays.
                xiajiaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final ProgressDialog progressDialog = Common.ShowLoading(getContext(), "删除中...");
                        rm.Get(rm.mRequestInterface.SetShangpinShangxiajia(data.id,1), new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(JsonBeanBase res) {
                                progressDialog.dismiss();
                                if(res.code.equals("ok")){
                                    Common.ShowToast("下架成功");
                                    splistAdapter.DeleteItem(i);
                                }
                            }
                        });
                    }
                });
                // Mirror of the handler above: sends state 0 and removes the row on "ok".
                shangjiaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ProgressDialog progressDialog = Common.ShowLoading(getContext(), "删除中...");
                        rm.Get(rm.mRequestInterface.SetShangpinShangxiajia(data.id,0), new IResponse<JsonBeanBase>() {
                            @Override
                            public void success(JsonBeanBase res) {
                                progressDialog.dismiss();
                                if(res.code.equals("ok")){
                                    Common.ShowToast("上架成功");
                                    splistAdapter.DeleteItem(i);
                                }
                            }
                        });
                    }
                });

            }
        };
        sprecyclerView.setAdapter(splistAdapter);
        sprecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, and Refresh replaces the adapter contents
                // rather than appending.
                pageindex = 1;
                rm.Get(rm.mRequestInterface.GetShangpinList(Common.GetUserid(),curtypeid, curstate,null, pageindex), new IResponse<ShangpinListBean>() {
                    @Override
                    public void success(ShangpinListBean data) {
                        splistAdapter.Refresh(data.list);
                        sprecyclerView.refreshComplete();
                        // Stops further load-more when the server reports the last page or an
                        // empty result.
                        sprecyclerView.setNoMore(data.isLoadComplete || data.isNull );
                    }
                });
            }
            @Override
            public void onLoadMore() {
                // The page number is raised before the request. After a refresh leaves it at 1,
                // the first load-more asks for page 2 and AddItems appends that page to the rows
                // already shown.
                pageindex++;
                rm.Get(rm.mRequestInterface.GetShangpinList(Common.GetUserid(),curtypeid,curstate, null, pageindex), new IResponse<ShangpinListBean>() {
                    @Override
                    public void success(ShangpinListBean data) {
                        splistAdapter.AddItems(data.list);
                        sprecyclerView.loadMoreComplete();
                        sprecyclerView.setNoMore(data.isLoadComplete || data.isNull );
                    }
                });
            }
        });
        InitSpType();
        return root;
    }

    /**
     * Loads the types for curstate and selects the first one. When the list is empty, curtypeid
     * keeps its previous value. curtypeid is set before sprecyclerView.refresh, because that
     * refresh reads it in its listener when requesting products.
     */
    private void InitSpType(){
        rm.Get(rm.mRequestInterface.GetShangpinType(Common.GetUserid(), curstate), new IResponse<ShangpinLeixingListBean>() {
            @Override
            public void success(ShangpinLeixingListBean data) {
                if(data.list.size() > 0)
                    curtypeid = data.list.get(0).id;
                sptypelistAdapter.Refresh(data.list);
                sprecyclerView.refresh();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only for request code 1 (a product row opened for edit) with result code
        // 1; other results leave the list as it is.
        if(requestCode == 1){
            if(resultCode == 1){
                sprecyclerView.refresh();
            }
        }
    }

    /**
     * Shows the type dialog. With data null it adds a new type; otherwise it pre-fills name and
     * order number and shows a delete button for that type.
     */
    public void ShowAddEditType(final ShangpinLeixingListBean.ItemBean data){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = View.inflate(getContext(), R.layout.shangpin_list_type_addedit_dialog, null);

        // builder.show() creates and displays the dialog; the returned reference is what the close
        // icon and the success callbacks dismiss.
        builder.setView(view).create();
        final AlertDialog dialog = builder.show();

        final EditText mingcheng_EditText = view.findViewById(R.id.mingcheng_EditText);
        final  EditText xuhao_EditText = view.findViewById(R.id.xuhao_EditText);
        Button deleteButton = view.findViewById(R.id.button_delete);
        Button confirmButton = view.findViewById(R.id.button_queren);
        ImageView guanbiImageView = view.findViewById(R.id.guanbi_ImageView);

        guanbiImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if(data != null){
            mingcheng_EditText.setText(data.name);
            xuhao_EditText.setText(String.valueOf(data.xuhao));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ProgressDialog progressDialog = Common.ShowLoading(getContext(), "删除中...");
                    // The server's message is shown whatever the result. Only on "ok" is the type
                    // list reloaded and the dialog closed, so a failed delete leaves it open.
                    rm.Get(rm.mRequestInterface.DeleteShangPinType(data.id), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(JsonBeanBase res) {
                            Common.ShowToast(res.msg);
                            progressDialog.dismiss();
                            if(res.code.equals("ok")){
                                sptypelist_XRecyclerView.refresh();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mingcheng_EditText.getText().toString();
                String xuhao = xuhao_EditText.getText().toString();
                // Checks run in order: empty name, empty order number, then non-integer order
                // number. The first failure shows a toast and nothing is sent.
                if(name.isEmpty()){
                    Common.ShowToast("名称不能为空");
                }
                else if(xuhao.isEmpty()){
                    Common.ShowToast("序号不能为空");
                }
                else if(!Common.isInteger(xuhao)){
                    Common.ShowToast("单号只能填写整数");
                }
                else{
                    // An empty id asks the server to add a type; an existing type's id asks it to
                    // edit that type.
                    String typeid = "";
                    if(data != null)
                        typeid = data.id;
                    final ProgressDialog progressDialog = Common.ShowLoading(getContext(), "保存中...");
                    rm.Get(rm.mRequestInterface.AddEditShangPinType(Common.GetUserid(),typeid, name, xuhao), new IResponse<JsonBeanBase>() {
                        @Override
                        public void success(JsonBeanBase res) {
                            progressDialog.dismiss();
                            Common.ShowToast(res.msg);
                            // On "ok" the type list reloads and the dialog closes; on any other
                            // code it stays open with the entered values so the user can correct
                            // them.
                            if(res.code.equals("ok")){
                                sptypelist_XRecyclerView.refresh();
                                dialog.dismiss();
                            }
                        }
                    });

                }
            }
        });
    }
}
