/*
 * Generic list adapter that owns a list of rows and a single row layout. onCreateViewHolder
 * inflates that layout and keeps the parent's context, and onBindViewHolder passes each row's item
 * and position to the subclass's convert. The mutator methods change the list and then send the
 * matching RecyclerView notification. VH gives convert shortcuts to find views, set text, load
 * images through Glide and hide views.
 */
package com.cytetec.waimaishangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器，子类在convert里绑定一行
 */
public abstract class MyRecyclerViewAdapter<T> extends RecyclerView.Adapter<MyRecyclerViewAdapter.VH> {
    private int layoutId;
    private List<T> dataList = new ArrayList<>();
    /**
     * Taken from the parent when a row is first inflated, so it stays null until at least one row
     * has been created.
     */
    public Context context;

    public MyRecyclerViewAdapter(int _layoutId){
        layoutId = _layoutId;
    }

    public abstract void convert(VH holder, T data, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 替换全部数据，null当作空列表
     */
    public void Refresh(List<T> _list){
        dataList.clear();
        if(_list != null){
            dataList.addAll(_list);
        }//if
        notifyDataSetChanged();
    }//Refresh
    public void AddItems(List<T> _list){
        if(_list == null || _list.isEmpty()){
            return;
        }//if
        // The old size is the index of the first new row; with 3 rows present and 2 added,
        // positions 3 and 4 are announced as inserted.
        int start = dataList.size();
        dataList.addAll(_list);
        notifyItemRangeInserted(start, _list.size());
    }//AddItems
    public void AddItem(T _item){
        dataList.add(_item);
        notifyItemInserted(dataList.size() - 1);
    }//AddItem
    public void EditItem(int _position, T _item){
        dataList.set(_position, _item);
        notifyItemChanged(_position);
    }//EditItem
    public void DeleteItem(int _position){
        dataList.remove(_position);
        // 后面的行位置都变了，全部重新绑定
        notifyDataSetChanged();
    }//DeleteItem
    /**
     * Returns the adapter's own list, so changes made through it reach the screen only after a
     * notify call.
     */
    public List<T> GetData(){
        return dataList;
    }//GetData
    public T GetDataItem(int _position){
        return dataList.get(_position);
    }//GetDataItem
    public void Clear(){
        dataList.clear();
        notifyDataSetChanged();
    }//Clear

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
        /**
         * The generic return lets callers assign the result to any View type without a cast; a
         * mismatched type fails with ClassCastException at the assignment, and setText and
         * setImage expect the id to exist in the row layout.
         */
        public <V extends View> V getView(int _id){
            return itemView.findViewById(_id);
        }//getView
        public void setText(int _id, String _str){
            TextView tv = getView(_id);
            tv.setText(_str);
        }//setText
        public void setImage(int _id, String _url){
            ImageView iv = getView(_id);
            Glide.with(iv.getContext()).load(_url).into(iv);
        }//setImage
        public void setHidden(int _id){
            getView(_id).setVisibility(View.GONE);
        }//setHidden
    }
}
