package com.melrolio.mobile.utils.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import com.melrolio.mobile.widget.CleanEditText;

/**
 * EditText that drops any typed or pasted text containing emoji and says so in a toast.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        // A later setFilters call replaces this filter as well.
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Added after the filters from XML (e.g. maxLength) so those keep working.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range start..end is checked. If it holds any emoji, the whole
                // insert is dropped, not just the emoji.
                if (CleanEditText.containsEmoji(source.subSequence(start, end).toString())) {
                    Toast.makeText(getContext(), "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                    // "" replaces the insert with nothing. The null below keeps the input as
                    // typed.
                    return "";
                }
                return null;
            }
        };
        setFilters(filters);
    }
}
