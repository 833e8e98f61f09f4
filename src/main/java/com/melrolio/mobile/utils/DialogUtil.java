/*
 * Builds the app's dialogs and popups. createDialog makes an untitled Dialog sized as a fraction
 * of the screen, where -2 means wrap content. The tips, confirm and number-input helpers call it,
 * wire their buttons, and return the inflated view with the Dialog stored as its tag; none of them
 * show it, so callers fetch the dialog from getTag() to show or dismiss it. showVersionInfoDialog
 * builds and shows an AlertDialog directly, and showPopWindow only configures a PopupWindow.
 */
package com.melrolio.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrolio.mobile.network.modle.VersionInfo;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.config.AutoLayoutConifg;

public final class DialogUtil {

    /**
     * Prevents instantiation; every member is static.
     */
    private DialogUtil() {

    }

    /**
     * w and h are fractions of the screen size from AutoLayoutConifg, or -2 for wrap content. For
     * example, w 0.85 on a screen 1080 pixels wide gives a width of 918.
     */
    public static Dialog createDialog(Activity context, View view, double w, double h) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // 设置dialog宽高
        LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        if (w == -2) {
            params.width = LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) (AutoLayoutConifg.getInstance().getScreenWidth() * w);
        }
        if (h == -2) {
            params.height = LayoutParams.WRAP_CONTENT;
        } else {
            params.height = (int) (AutoLayoutConifg.getInstance().getScreenHeight() * h);
        }
        dialog.getWindow().setAttributes(params);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Sizes the dialog the same way as the overload above, but passes a theme style to the Dialog
     * constructor.
     */
    public static Dialog createDialog(Activity context, View view, double w, double h, int style) {
        Dialog dialog = new Dialog(context, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // 设置dialog宽高
        LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        if (w == -2) {
            params.width = LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) (AutoLayoutConifg.getInstance().getScreenWidth() * w);
        }
        if (h == -2) {
            params.height = LayoutParams.WRAP_CONTENT;
        } else {
            params.height = (int) (AutoLayoutConifg.getInstance().getScreenHeight() * h);
        }
        dialog.getWindow().setAttributes(params);

        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * A one-button notice whose button shows confirmStr and only dismisses the dialog. Its height
     * wraps the content; the caller shows the dialog taken from the returned view's tag.
     */
    public static View createTipsConfirmDialog(final Activity context, String titleStr, String confirmStr) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_tips_confirm_layout, null, false);
        final Dialog dialog = DialogUtil.createDialog(context, view, 0.85, -2, R.style.CustomDialog);
        TextView title = (TextView) view.findViewById(R.id.title_txt);
        title.setText(titleStr);
        TextView cancle = (TextView) view.findViewById(R.id.cancel_btn);
        cancle.setText(confirmStr);
        view.setTag(dialog);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }

    /**
     * 确认提示对话框
     *
     * @param context  窗口上下文
     * @param msg      提示信息
     * @param listener 监听
     * @param cancel   取消按钮文字
     * @param confirm  确认按钮文字
     * @return View
     */
    public static View createConfirmDialog(Activity context, String msg,
            String cancel, String confirm,
            View.OnClickListener listener) {
        // Both buttons share one listener, which must tell them apart by view id (cancel_btn or
        // confirm_btn). Nothing here dismisses the dialog, so the listener must do it through the
        // returned view's tag.
        View view = context.getLayoutInflater().inflate(R.layout.dialog_confirm_layout, null, false);
        // Uses a fixed height of 20 percent of the screen, whereas the tips dialog wraps its
        // content.
        Dialog dialog = createDialog(context, view, 0.85, 0.2, R.style.CustomDialog);

        TextView cancelTxt = (TextView) view.findViewById(R.id.cancel_btn);
        cancelTxt.setOnClickListener(listener);
        cancelTxt.setText(cancel);
        TextView confirmTxt = (TextView) view.findViewById(R.id.confirm_btn);
        confirmTxt.setOnClickListener(listener);
        confirmTxt.setText(confirm);
        view.setTag(dialog);
        TextView messageTxt = (TextView) view.findViewById(R.id.message_txt);
        messageTxt.setText(msg);
        return view;
    }

    /**
     * 版本信息对话框
     *
     * @param info    版本信息
     */
    public static void showVersionInfoDialog(
            Activity context, VersionInfo info,
            DialogInterface.OnClickListener upDateClick, DialogInterface.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When the update is forced, the negative button reads "exit" instead of "cancel"; what it
        // does is up to cancelClick.
        String cancelInfo = info.getForceUpdate() ? "退出" : "取消";
        // The title appends "V" and the version name only when a name is present. The dialog is
        // not cancelable, so the user must press one of the two buttons.
        builder.setTitle("发现新版本" + (StringUtils.isEmpty(info.getName()) ? "" : ( "V" + info.getName())))
                .setMessage(info.getMessage()).setCancelable(false)
                .setPositiveButton("立即更新", upDateClick)
                .setNegativeButton(cancelInfo, cancelClick);
        builder.create();
        // show() creates the dialog from the builder and displays it.
        builder.show();

    }

    /**
     * Returns the popup configured but not shown, with the weight parameter passed as its width;
     * the caller positions and shows it.
     */
    public static PopupWindow showPopWindow(
            View contextView, int weight, int height,
            Drawable backgroundDrawable, boolean focusable, boolean outSideTouchable) {
        PopupWindow popupWindow = new PopupWindow(contextView, weight, height);
        popupWindow.setBackgroundDrawable(backgroundDrawable);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outSideTouchable);
        return popupWindow;
    }

    /**
     * A number-entry dialog with the same shared-listener setup as createConfirmDialog. The
     * listener reads the input through the returned view.
     */
    public static View createInputNumDialog(Activity context,
            View.OnClickListener listener) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_input_number, null, false);
        Dialog dialog = createDialog(context, view, 0.85, 0.2, R.style.CustomDialog);
        TextView cancelTxt = (TextView) view.findViewById(R.id.cancel_btn);
        cancelTxt.setOnClickListener(listener);
        TextView confirmTxt = (TextView) view.findViewById(R.id.confirm_btn);
        confirmTxt.setOnClickListener(listener);
        view.setTag(dialog);
        return view;
    }
}
