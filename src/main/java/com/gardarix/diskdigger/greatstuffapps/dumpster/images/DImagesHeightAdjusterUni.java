/*
 * Layout that makes itself square by measuring with the width spec for both sides.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Sets height equal to width for images thumbnails.
 */
public class DImagesHeightAdjusterUni extends LinearLayout
{
	public static int measuredWidth;
	public DImagesHeightAdjusterUni(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	 @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	         
	        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	        // Static, so it holds the width less 10 from whichever instance was measured last.
	        measuredWidth = getMeasuredWidth() - 10;
	    }
}
