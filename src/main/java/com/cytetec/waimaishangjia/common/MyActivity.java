/*
 * Base activity that keeps a self reference for use inside inner classes and offers shortcuts to
 * read or set a TextView's text by view id and to load an image URL into an ImageView with Glide.
 */
package com.cytetec.waimaishangjia.common;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class MyActivity extends AppCompatActivity {
    protected MyActivity self = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self is set only after super.onCreate, so it is null if read before onCreate runs.
        self = this;
    }//onCreate
    protected MyAppLication myAppLication(){
        return (MyAppLication)getApplication();
    }//myAppLication

    public String GetText(int _id){
        // findViewById returns null for an id absent from the current layout, and the next line
        // then throws, so call these helpers only after setContentView.
        TextView tv = findViewById(_id);
        return tv.getText().toString();
    }//GetText
    public void SetText(int _id,String _str){
        TextView tv = findViewById(_id);
        tv.setText(_str);
    }//SetText
    public void SetImage(int _id, String _url){
        ImageView iv = findViewById(_id);
        // Glide binds the load to the view's context, so the request follows that context's
        // lifecycle.
        Glide.with(iv.getContext())
                .load(_url)
                .into(iv);
    }//SetImage
}
