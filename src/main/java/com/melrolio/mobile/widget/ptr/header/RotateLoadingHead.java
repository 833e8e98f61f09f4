/*
 * Pull-to-refresh header for this package's own PtrFrameLayout: it inflates a layout with an
 * animated loading view and a text label, runs the animation from refresh begin to refresh
 * complete, and on each position change picks the label from a refresh flag and the pull percent.
 */
package com.melrolio.mobile.widget.ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrolio.mobile.widget.LoadingView;
import com.melrolio.mobile.widget.ptr.PtrFrameLayout;
import com.melrolio.mobile.widget.ptr.PtrUIHandler;
import com.melrolio.mobile.widget.ptr.indicator.PtrIndicator;
import com.jalvotro.winetas.R;

/**
 * rotate loading view head 
 *
 */
public class RotateLoadingHead extends FrameLayout implements PtrUIHandler {

	/**
	 * Set by onUIRefreshBegin and cleared by onUIRefreshComplete; while true, position changes
	 * keep the refreshing text whatever the pull distance.
	 */
	private boolean inRefresh = false;
	private LoadingView loadingView;
	private TextView loadingTxt;

	public RotateLoadingHead(Context context) {
		super(context);
		initView(context);
	}

	public RotateLoadingHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RotateLoadingHead(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}


	/**
	 * Every constructor calls this, so both view fields are set before any callback; inflating
	 * with this as root attaches the layout as a child.
	 */
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.rotate_ptr_head, this);
		loadingView = (LoadingView)view.findViewById(R.id.loading_view);
		loadingTxt= (TextView)view.findViewById(R.id.loading_txt);		
	}
	@Override
	public void onUIReset(PtrFrameLayout frame) {

	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {

	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		loadingView.startAnim();
		inRefresh=true;
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		loadingView.stopAnim();
		inRefresh=false;
	}

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator){
    	if(inRefresh){
    		loadingTxt.setText("正在刷新...");
    	}else{    		
    		// A percent above 1.0, such as 1.2, shows the release-to-refresh prompt; 1.0 or below
    		// keeps the pull-down prompt.
    		if (ptrIndicator.getCurrentPercent() > 1.0f){
    			loadingTxt.setText("松开刷新...");
    		}else{
    			loadingTxt.setText("下拉刷新...");
    		}
    		
    	}
    		
    }
}
