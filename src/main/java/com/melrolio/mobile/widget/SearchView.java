/*
 * Search bar that inflates its layout into itself and binds the back image, cancel text, input
 * field and tips panel. After construction, init must be called: it focuses the field, shows the
 * keyboard and subscribes to focus changes, text changes and editor actions, forwarding each to
 * the optional listener. Gaining focus shows the tips panel and cancel text; losing it hides both
 * and the keyboard. A search action with non-blank text hides the keyboard, clears focus and
 * reports the text.
 */
package com.melrolio.mobile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jalvotro.winetas.R;
import com.zhy.autolayout.AutoLinearLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import org.apache.http.util.TextUtils;

public class SearchView extends FrameLayout {
    @Bind(R.id.search_back_img)
    ImageView searchBackImg;
    @Bind(R.id.cancel_txt)
    TextView cancelTxt;
    @Bind(R.id.search_edt)
    EditText searchEdt;
    @Bind(R.id.search_tips_layout)
    AutoLinearLayout searchTipsLayout;
    private InputMethodManager manager;

    /**
     * Latest field text, stored by the text-change subscription and read when the search action
     * fires.
     */
    private String inputStr;//监听输入的字符
    @Nullable
    private SearchViewListener listener;

    public interface SearchViewListener {
        /**
         * 焦点变化的监听返回
         *
         * @param hasFocus false or true
         */
        void onFocusChange(boolean hasFocus);

        /**
         * 根据输入的字符执行操作
         *
         * @param watchStr 返回输入的字符
         */
        void watchInput(String watchStr);

        /**
         * 点击软键盘的搜索按钮后的结果
         *
         * @param searchStr 搜索的字符内容
         */
        void onClickSearch(String searchStr);

        /**
         * 点击后退
         */
        void onClickBack();
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.include_search_layout, this);
        ButterKnife.bind(this, view);
    }

    public SearchView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.include_search_layout, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Each call adds another set of subscriptions, so calling it twice delivers each event twice.
     */
    public void init(@Nullable SearchViewListener searchListener) {
        searchEdt.requestFocus();
        manager.showSoftInput(searchEdt, 0);
        listener = searchListener;

        RxView.focusChanges(searchEdt).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isFocus) throws Exception {
                showTipsContext(isFocus);
                cancelTxt.setVisibility(isFocus ? VISIBLE : GONE);
                if(listener != null) {
                    listener.onFocusChange(isFocus);
                }
            }
        });
        // RxBinding's textChanges emits the current text on subscribe, so inputStr is set before
        // any editor action arrives.
        RxTextView.textChanges(searchEdt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                inputStr = charSequence.toString();
                if(listener != null) {
                    listener.watchInput(charSequence.toString());
                }
            }
        });
        RxTextView.editorActions(searchEdt)
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        // Only the search action passes; other IME actions, such as done or next,
                        // are dropped.
                        return (integer == EditorInfo.IME_ACTION_SEARCH);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Whitespace-only input is ignored, and the field keeps focus.
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            cleanEdtFocus();
                            if(listener != null) {
                                listener.onClickSearch(inputStr);
                            }
                        }
                    }
                });
    }

    /**
     * @param isShow 设置提示框是否显示
     */
    public void showTipsContext(boolean isShow) {
        searchTipsLayout.setVisibility(isShow ? VISIBLE : GONE);
        // When called from the focus subscription with false, the field has already lost focus, so
        // clearFocus fires no second change.
        if (!isShow)
            cleanEdtFocus();
    }

    public void setSearchText(String searchTag) {
        searchEdt.setText(searchTag);
    }

    private void cleanEdtFocus() {
        // isActive() with no argument reports whether any view is using the input method; the hide
        // request uses the field's window token.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(searchEdt.getApplicationWindowToken(), 0);
        }
        searchEdt.clearFocus();
    }

    @OnClick({R.id.search_back_img, R.id.cancel_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_img:
                if(listener != null) {
                    listener.onClickBack();
                }
                break;
            case R.id.cancel_txt:
                // Clearing focus also fires the focus subscription with false, which hides the
                // tips and notifies the listener.
                cleanEdtFocus();
                cancelTxt.setVisibility(GONE);
                break;
        }
    }

    /**
     * 提示框所需的布局
     * @param contextView 提示框内容
     */
    public void setContextLayout(View contextView) {
        // Appends to the panel; earlier content stays unless the caller removes it.
        searchTipsLayout.addView(contextView);
    }
}
