/*
 * Base fragment offering the same text and image shortcuts as MyActivity, but looking views up
 * through the public root field.
 */
package com.cytetec.waimaishangjia.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class MyFragment extends Fragment {
    /**
     * Must hold the inflated view before any helper runs; while it is null, each helper throws a
     * NullPointerException.
     */
    public View root = null;
    public String GetText(int _id){
        TextView tv = root.findViewById(_id);
        return tv.getText().toString();
    }//GetText
    public void SetText(int _id,String _str){
        TextView tv = root.findViewById(_id);
        tv.setText(_str);
    }//SetText
    public void SetImage(int _id,String _url){
        ImageView iv = root.findViewById(_id);
        // Uses the image view's own context, so it works even when the fragment's root came from
        // another inflater.
        Glide.with(iv.getContext())
                .load(_url)
                .into(iv);
    }//SetImage
}
