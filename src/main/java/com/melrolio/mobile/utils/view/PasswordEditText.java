/*
 * Adds a right-side eye icon to an EditText and switches between masked and visible text when the
 * icon is tapped. init places the icon beside any existing compound drawables and starts hidden.
 * showPassword swaps the transformation, dims or brightens the icon and keeps the cursor at the
 * end. onTouchEvent decides whether a touch landed on the icon.
 */
package com.melrolio.mobile.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Password EditText with an eye icon on the right that shows or hides the typed password.
 */
public class PasswordEditText extends AppCompatEditText {

    private Drawable eyeIcon;
    private boolean passwordShown;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // mutate makes the alpha changes below affect only this icon, not other users of the same
        // system drawable.
        eyeIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_view).mutate();
        // The icon side is 1.2 times the text size, so 40 px text gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        eyeIcon.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(drawables[0], drawables[1], eyeIcon, drawables[3]);
        showPassword(false);
    }

    private void showPassword(boolean show) {
        passwordShown = show;
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Full alpha when the password is shown, 110 of 255 when it is hidden.
        eyeIcon.setAlpha(show ? 255 : 110);
        // Puts the cursor after the last character after each switch.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the icon toggles the password instead of moving the cursor.
        if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // A touch is on the icon when x lies between the right padding and the start of the
            // compound drawable area. Only the finger-up event toggles, so one tap switches once,
            // while down and move events there are still consumed.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPassword(!passwordShown);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
