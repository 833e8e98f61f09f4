/*
 * Shows a modal loading indicator: a spinning image with a caption inside an AlertDialog with no
 * dimming. The constructor inflates the view and prepares the dialog and a linear rotation
 * animation once. startloading shows the indicator and stoploading cancels the animation and
 * dismisses it, so one instance can be shown and hidden repeatedly.
 */
package com.melrolio.mobile.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.winetas.R;

public class MyLoading {

    AlertDialog mAlertDialog;
    View ldview;
    ImageView animiv;
    TextView loading_text;
    Animation anim;
    Context context;

    public MyLoading(Context context) {
        this.context = context;
        init();
    }

    public void init() {
        ldview = View.inflate(context, R.layout.view_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context, R.style.CustomProgressDialog);

        mAlertDialog = builder.create();
        mAlertDialog.getWindow().setDimAmount(0f); // 无黑背景
        // The back button cannot close the dialog; only stoploading does.
        mAlertDialog.setCancelable(false);

        animiv = (ImageView) ldview.findViewById(R.id.loading);
        loading_text = (TextView) ldview.findViewById(R.id.loading_text);
        anim = AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        // Linear interpolation keeps the rotation speed constant instead of easing at each loop.
        anim.setInterpolator(lir);


    }

    /**
     * Sets the caption and shows the dialog even if it is already visible, unlike the no-argument
     * overload, which checks isShowing first.
     */
    public void startloading(String text) {
        loading_text.setText(text);
        // 加载动画
        animiv.startAnimation(anim);
        // 设置为自定义View，注意在show之后
        {
            mAlertDialog.show();
            // The dialog installs its own layout when show() creates it, so the loading view is
            // set afterwards to replace that layout.
            mAlertDialog.getWindow().setContentView(ldview);
            mAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Keeps whatever caption was last set and does nothing if the dialog is already visible.
     */
    public void startloading() {
        if (!mAlertDialog.isShowing()) {
            // 加载动画
            animiv.startAnimation(anim);
            // 设置为自定义View，注意在show之后
            {
                mAlertDialog.show();
                mAlertDialog.getWindow().setContentView(ldview);
                mAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    public void stoploading() {
        anim.cancel();
        mAlertDialog.dismiss();

    }

}
