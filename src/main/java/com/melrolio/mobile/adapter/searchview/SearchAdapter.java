package com.melrolio.mobile.adapter.searchview;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melrolio.mobile.model.SearchBean;

import java.util.List;

/**
 * Auto-complete list of the search suggestions that match the typed text.
 */
public class SearchAdapter extends ArrayAdapter<SearchBean> {

    /**
     * Each row shows the bean's toString() in the platform's single-text item layout.
     */
    public SearchAdapter(Context context, List<SearchBean> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }
}
