/*
 * Extends an app-compat edit text with an optional left icon, a right clear icon that shows only
 * while the field has text, and a guard that undoes insertions containing characters outside the
 * accepted ranges. Construction reads styled attributes, builds both icon drawables at one fixed
 * size, and installs the text watcher and a default icon listener that empties the field. The
 * watcher saves the text and cursor before each change. When two or more chars arrive, it checks
 * them; on a match it restores the saved text, moves the cursor to the end and shows a toast. The
 * resetText flag keeps that restore from being checked again.
 */
package com.melrolio.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.melrolio.mobile.utils.AndroidUtils;
import com.jalvotro.winetas.R;

public class CleanEditText extends AppCompatEditText {
    private final float iconSize = 15f;
    private Drawable delImg;
    private Drawable leftDraw;
    private Context context;
    private Bitmap leftIcon;
    /**
     * Despite its name, holds the whole text as it was just before the latest change, captured in
     * beforeTextChanged.
     */
    private String inputAfterText;
    /**
     * Selection end before the latest change; onTextChanged takes it as the index where the
     * inserted chars begin.
     */
    private int cursorPos;
    private OnIconClickListener onIconClick;
    /**
     * resetText is true only between the watcher's own setText restore and the onTextChanged call
     * that restore triggers.
     */
    private boolean rightIconShow = false, leftIconShow = false, resetText;

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.CleanEditText);
        init(type);
    }

    /**
     * This constructor uses the default edit text style; the three-argument one reads the
     * attributes and calls init once.
     */
    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }


    /**
     * 初始化
     *
     * @param type 属性
     */
    private void init(TypedArray type) {
        int icon = type.getResourceId(0, R.drawable.icon_search);     //获取输入框左侧的ICON属性
        leftIcon = BitmapFactory.decodeResource(getResources(), icon);
        leftIconShow = type.getBoolean(2, false);                   //获取自定义属性，左侧图标是否显示
        leftDraw = new BitmapDrawable(getResources(), leftIcon);        //转换格式资源

        // Both icons get the same square pixel bounds, derived from 15 dp. setCompoundDrawables
        // draws each drawable at the bounds already set, so this must run before setIcon.
        int pxBound = AndroidUtils.dp2px(context,iconSize);//设置显示ICON的高宽
        leftDraw.setBounds(0, 0, pxBound, pxBound);
        // Slot 2 is the right drawable. One given in the layout is kept and only resized;
        // otherwise the bundled clear icon is used.
        delImg = getCompoundDrawables()[2];                         //删除按钮
        if (delImg == null) {
            delImg = ContextCompat.getDrawable(getContext(), R.mipmap.btn_x); //自定义右侧图标
        }
        delImg.setBounds(0, 0, pxBound, pxBound);
        setIcon();
    }

    /**
     * 判断ICON是否显示，设置ICON
     *
     * @param leftIcon  左侧图标是否显示
     * @param rightIcon 右侧图标是否显示
     */
    private void isShowIcon(boolean leftIcon, boolean rightIcon) {
        setCompoundDrawables(leftIcon ? leftDraw : null, getCompoundDrawables()[1],
                rightIcon ? delImg : null, getCompoundDrawables()[3]);
    }

    /**
     * 设置ICON
     */
    private void setIcon() {
        isShowIcon(leftIconShow, rightIconShow);    //初始化不显示删除控件
        addTextChangedListener(new MyTextWatch());
        // Default action: clearing the text fires onTextChanged with length 0, which hides the
        // right icon again.
        onIconClick = new OnIconClickListener() {//自定义根据自己的需求来进行点击事件
            @Override
            public void OnIconClick(Drawable icon, EditText edt) {
                edt.setText("");
            }
        };
    }


    /**
     * 设置点击右侧删除图标的监听；根据需求自定义点击事件
     *
     * @param onIconClick 点击监听
     */
    public void setOnIconClickListener(OnIconClickListener onIconClick) {
        this.onIconClick = onIconClick;
    }

    /**
     * 对点击时间进行处理
     *
     * @param event 手指点击事件
     * @return 是否处理属于自定义的事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                if (getCompoundDrawables()[2] != null && isClickIcon(event)) {
                    //根据局设置是否显示点击效果
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // The hit test runs only while a right drawable is shown. Returning true here
                // skips super, so the release is not also handled as a normal text tap.
                if (getCompoundDrawables()[2] != null && isClickIcon(event)) {
                    if (onIconClick != null) {
                        onIconClick.OnIconClick(delImg, this);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * @param event 手指点击事件
     * @return 是否是点击自定义图标事件
     */

    private boolean isClickIcon(MotionEvent event) {
        // True when x lies in the strip between the right padding and the text area, which holds
        // the right drawable and its drawable padding. Example: width 300, paddingRight 10 and
        // totalPaddingRight 55 give a hit for 245 < x < 290.
        return ((event.getX() > (getWidth() - getTotalPaddingRight())) && event.getX() < (getWidth() - getPaddingRight()));
    }

    /**
     * 检测EmoJi表情编码
     *
     * @param source 检测文本
     * @return 是否属于EmoJi表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects, such as either half of a
        // surrogate pair (0xD800–0xDFFF) or a control char other than NUL, tab, LF or CR. An empty
        // string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点击事件自定义接口
     */
    public interface OnIconClickListener {
        void OnIconClick(Drawable icon, EditText edt);
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return codePoint == 0x0 ||
                codePoint == 0x9 ||
                codePoint == 0xA ||
                codePoint == 0xD ||
                codePoint >= 0x20 && codePoint <= 0xD7FF ||
                codePoint >= 0xE000 && codePoint <= 0xFFFD ||
                codePoint >= 0x10000 && codePoint <= 0x10FFFF;
    }

    /**
     * 监听变化
     */
    public class MyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            try {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    inputAfterText = s.toString();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isShowIcon(leftIconShow, s.length() > 0);
            try {
                if (!resetText) {
                    // Assumes the count new chars start at the cursor saved before the change. An
                    // out-of-range index throws, the catch below swallows it, and the text stays
                    // as typed.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                        if (containsEmoji(input.toString())) {
                            resetText = true;
                            Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            //是表情符号就将文本还原为之前的文本
                            setText(inputAfterText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
