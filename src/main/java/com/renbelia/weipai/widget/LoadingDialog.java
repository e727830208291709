/*
 * Dialog with no title and a transparent window that shows dialog_loading with a tip text. The
 * text given to the constructor is applied in onCreate, once the layout exists.
 */
package com.renbelia.weipai.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbelia.weipai.R;

public class LoadingDialog extends Dialog {

    private String mTipText;
    private TextView tv_text;

    public LoadingDialog(Context context) {
        super(context);
        mTipText = "";
    }

    public LoadingDialog(Context context, String tipText) {
        super(context);
        mTipText = tipText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting window features after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_loading);
        tv_text = findViewById(R.id.tv_text);
        LinearLayout ll = findViewById(R.id.LinearLayout);
        // Alpha 210 of 255 leaves the panel about 82% opaque.
        ll.getBackground().setAlpha(210);
        setText(mTipText);
    }

    /**
     * tv_text stays null until onCreate, which Dialog runs on the first show or create, so calling
     * this earlier throws NullPointerException.
     */
    public void setText(String s) {
        tv_text.setText(s);
    }
}
