/*
 * Copies each horizontal scroll change onto a linked view through setScrollX and passes the new
 * and old offsets to a ScrollListener; either one can be left unset.
 */
package com.sylevo.student.hvsroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View mView;

    private ScrollListener mListener;

    public SyncHorizontalScrollView(Context context) {
	super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
	super(context, attrs);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	Log.e("scrollsync", "SyncHorizontalScrollView" + l + "------" + t +"------" + oldl +"------"+oldt);
	super.onScrollChanged(l, t, oldl, oldt);
	// 同步联动视图的横向滚动位置
	if (mView != null) {
	    // Only the X offset is mirrored, so the linked view keeps its own vertical offset.
	    mView.setScrollX(l);
	}
	if(null != mListener){
	    mListener.scrollOritention( l,  t,  oldl,  oldt);
	}
    }

    public void setScrollView(View view) {
	mView = view;
    }
    
    
    /**
     * True only when the offset equals mMax exactly, so the caller must supply the maximum scroll
     * offset.
     */
    public boolean isRight(int mMax){
        return getScrollX() == mMax;
    }
    
    public void setScrollListener(ScrollListener listener){
	this.mListener =listener;
    }
    
    public static interface ScrollListener{
	 void scrollOritention( int l, int t,
		  int oldl, int oldt);
    }

}
