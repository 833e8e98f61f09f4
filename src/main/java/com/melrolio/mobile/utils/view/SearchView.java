/*
 * Wraps an inflated search-bar layout as a horizontal, vertically centred row and passes its
 * input's events to one optional SearchViewListener. Each text edit goes to onEmpty when the field
 * is now empty, or to onRefreshAutoComplete with the new text. The keyboard search action and a
 * tapped suggestion both go through search(), which closes the suggestion list and then reports
 * the current text to onSearch. The caller supplies suggestions by passing an adapter to
 * setAutoCompleteAdapter. Until a listener is set, edits and searches are dropped.
 */
package com.melrolio.mobile.utils.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotro.winetas.R;

/**
 * Search bar: back arrow, input with auto-complete suggestions, and a text back button that
 * closes the screen unless the caller gives it another click listener.
 */
public class SearchView extends LinearLayout {

    private AutoCompleteTextView etInput;
    private SearchViewListener listener;

    public interface SearchViewListener {
        /**
         * The input changed; the auto-complete data can be refreshed for it.
         */
        void onRefreshAutoComplete(String text);

        /**
         * The keyboard's search action or a suggestion was chosen.
         */
        void onSearch(String text);

        /**
         * The input became empty.
         */
        void onEmpty();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this);
        // 48dp converted to px and rounded to the nearest pixel: at density 2.0, 48 * 2 + 0.5 =
        // 96.5 truncates to 96; at 1.5, 72 + 0.5 = 72.5 truncates to 72.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density + 0.5f));
        // The cast holds only if search_et_input in the inflated layout is an
        // AutoCompleteTextView; anything else throws ClassCastException here.
        etInput = (AutoCompleteTextView) findViewById(R.id.search_et_input);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made before setSearchViewListener are ignored, not queued, so they are
                // never reported later.
                if (listener == null) {
                    return;
                }
                // An emptied field calls onEmpty instead of onRefreshAutoComplete, so the listener
                // never gets an empty string to complete.
                if (s.length() == 0) {
                    listener.onEmpty();
                } else {
                    listener.onRefreshAutoComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions return false so their default handling still runs; only the
                // search action is consumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search();
                return true;
            }
        });
        etInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search();
            }
        });
        findViewById(R.id.search_btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context, such as a
                // plain ContextThemeWrapper, the back button does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * Shared by the search action and suggestion taps. On a tap, AutoCompleteTextView has already
     * put the chosen suggestion into the field, so the text read here is that suggestion.
     */
    private void search() {
        etInput.dismissDropDown();
        if (listener != null) {
            listener.onSearch(etInput.getText().toString());
        }
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * A new adapter replaces the previous suggestions; the drop-down filters them against the
     * typed text.
     */
    public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
        etInput.setAdapter(adapter);
    }
}
