package com.melrolio.mobile.fragment;

import android.support.v4.app.Fragment;

import com.melrolio.mobile.GoodsActivity;

/**
 * The goods page's detail part, made by GoodsActivity; the page itself is shown by OtherViewModel.
 */
public class GoodsDetailFragment extends Fragment {

    /**
     * The activity is taken as an argument, and the body stores nothing.
     */
    public GoodsDetailFragment(GoodsActivity activity) {
    }
}
