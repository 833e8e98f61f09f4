package com.pulltonextlayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.pulltonextlayout.PullToNextView;
import com.pulltonextlayout.model.PullToNextModel;

import java.util.List;

/**
 * Stand-in for PullToNextLayout (com.pulltonextlayout): the pages of a PullToNextLayout, one model
 * each.
 */
public class PullToNextModelAdapter {

    private final Context context;
    private final List<? extends PullToNextModel> models;

    public PullToNextModelAdapter(Context context, List<? extends PullToNextModel> models) {
        this.context = context;
        this.models = models;
    }

    public int getCount() {
        return models.size();
    }

    public PullToNextModel getItem(int position) {
        return models.get(position);
    }

    /** A new container holding the inflated layout of the model at position (not yet bound). */
    public PullToNextView createPage(int position) {
        PullToNextModel model = models.get(position);
        model.onCreate(context);
        PullToNextView page = newPageView(context);
        LayoutInflater.from(context).inflate(model.getLayoutViewId(), page, true);
        return page;
    }

    protected PullToNextView newPageView(Context context) {
        return new PullToNextView(context);
    }
}
