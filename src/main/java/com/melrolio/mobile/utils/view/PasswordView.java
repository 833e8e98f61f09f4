/*
 * Builds a pay-password panel in code: a title bar with a cancel image, six masked digit boxes, a
 * forgot-password label and a 4×3 number pad. Key taps go through onKey, which edits the typed
 * digits, redraws the boxes and calls the listener when the sixth digit arrives. The cancel image
 * and the forgot label get no handlers here; callers fetch them through the getters and attach
 * their own. The typed digits are read back with getStrPassword.
 */
package com.melrolio.mobile.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotro.winetas.R;

/**
 * Pay-password entry: a title bar with a cancel icon, six digit boxes, a forgot-password link and
 * its own number pad. The listener is told when the sixth digit is typed.
 */
public class PasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;
    /**
     * Label of the delete key; onKey recognizes deletion by comparing the tapped key's text with
     * it.
     */
    private static final String DELETE_KEY = "删除";

    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    /**
     * Digits typed so far; onKey never lets this grow past PASSWORD_LENGTH.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private ImageView cancelImageView;
    private TextView forgetTextView;
    private OnPasswordInputFinish onFinishInput;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addTitleBar();
        addBoxes();
        forgetTextView = text("忘记密码？", 14, Color.parseColor("#3F7FD9"));
        forgetTextView.setPadding(dp(16), dp(4), dp(16), dp(16));
        LayoutParams forgetParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetParams.gravity = Gravity.RIGHT;
        addView(forgetTextView, forgetParams);
        addNumberPad();
    }

    private void addTitleBar() {
        FrameLayout bar = new FrameLayout(getContext());
        cancelImageView = new ImageView(getContext());
        cancelImageView.setImageResource(R.mipmap.btn_x);
        cancelImageView.setPadding(dp(16), dp(12), dp(16), dp(12));
        bar.addView(cancelImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        bar.addView(text("请输入支付密码", 17, Color.parseColor("#333333")), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private void addBoxes() {
        LinearLayout row = new LinearLayout(getContext());
        // The grey row shows through 1px gaps as the box borders.
        row.setBackgroundColor(Color.parseColor("#CCCCCC"));
        row.setPadding(1, 1, 1, 1);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i] = text("", 20, Color.parseColor("#333333"));
            boxes[i].setBackgroundColor(Color.WHITE);
            LayoutParams boxParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Every box except the first gets a 1px gap on its left, which together with the row's
            // 1px padding gives each box a single-pixel grey border.
            boxParams.leftMargin = i == 0 ? 0 : 1;
            row.addView(boxes[i], boxParams);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(46));
        params.setMargins(dp(16), dp(20), dp(16), dp(8));
        addView(row, params);
    }

    private void addNumberPad() {
        // Keys in row order, three per row; the empty string leaves the bottom-left slot blank.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_KEY};
        LinearLayout pad = new LinearLayout(getContext());
        pad.setOrientation(VERTICAL);
        pad.setBackgroundColor(Color.parseColor("#D2D5DB"));
        OnClickListener keyClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A key is identified by its label text, so digits and DELETE_KEY both reach onKey
                // the same way.
                onKey(((TextView) v).getText().toString());
            }
        };
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setBaselineAligned(false);
            for (int c = 0; c < 3; c++) {
                String key = keys[r * 3 + c];
                TextView keyView = text(key, DELETE_KEY.equals(key) ? 16 : 24, Color.parseColor("#333333"));
                // The blank slot gets no click listener and no white background, so it shows the
                // pad's grey.
                if (!key.isEmpty()) {
                    keyView.setBackgroundColor(Color.WHITE);
                    keyView.setOnClickListener(keyClick);
                }
                LayoutParams keyParams = new LayoutParams(0, dp(52), 1);
                // A 1px top margin on every key, plus a 1px left margin on all but the first
                // column, lets the grey pad show through as grid lines.
                keyParams.setMargins(c == 0 ? 0 : 1, 1, 0, 0);
                row.addView(keyView, keyParams);
            }
            pad.addView(row);
        }
        addView(pad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void onKey(String key) {
        if (DELETE_KEY.equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < PASSWORD_LENGTH) {
            password.append(key);
        } else {
            // A digit typed when all six are filled changes nothing and returns before any
            // redrawing or notifying.
            return;
        }
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Each typed digit shows as a dot and the remaining boxes are empty, so with 4 digits
            // boxes 0 to 3 show dots.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Fires only for the digit that brings the count to six; a delete never fires it, so
        // deleting one digit and typing another fires it again.
        if (password.length() == PASSWORD_LENGTH && !DELETE_KEY.equals(key) && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    private TextView text(String text, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        // dp to pixels with rounding: 48dp at density 2 gives 96 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnFinishInput(OnPasswordInputFinish listener) {
        onFinishInput = listener;
    }

    public String getStrPassword() {
        return password.toString();
    }

    public ImageView getCancelImageView() {
        return cancelImageView;
    }

    public TextView getForgetTextView() {
        return forgetTextView;
    }
}
