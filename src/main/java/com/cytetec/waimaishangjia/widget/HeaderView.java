/*
 * A custom title bar that inflates widget_header into itself. Its back image finishes the hosting
 * activity, and SetTitle and SetHiddenBack change the inflated children afterwards.
 */
package com.cytetec.waimaishangjia.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetec.waimaishangjia.R;

/**
 * 自定义标题栏
 */
public class HeaderView extends LinearLayout
{
    TextView textView_title;
    ImageView imageView_back;

    public HeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Inflating with this as the root attaches the children directly, so the following
        // findViewById calls can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_header, this);

        textView_title = findViewById(R.id.textView_title);

        imageView_back = findViewById(R.id.imageView_back);
        // The handler casts getContext() to Activity, so this view must be created with an
        // Activity context.
        imageView_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                ((Activity)getContext()).finish();
            }
        });
    }

    public void SetTitle(String strTitle)
    {
        textView_title.setText(strTitle);
    }

    public void SetHiddenBack()
    {
        // INVISIBLE, not GONE, so the back image keeps its space in the layout.
        imageView_back.setVisibility(View.INVISIBLE);
    }
}
