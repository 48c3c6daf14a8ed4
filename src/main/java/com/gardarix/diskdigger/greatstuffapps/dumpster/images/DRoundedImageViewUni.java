/*
 * Clips every draw of the image to a rounded rectangle the size of the view. The static
 * cornerRadius is shared by all instances, so changing it affects each of them on its next draw.
 */
package com.gardarix.diskdigger.greatstuffapps.dumpster.images;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DRoundedImageViewUni extends ImageView {
    public static float cornerRadius = 18.0F;

    public DRoundedImageViewUni(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(0.0F, 0.0F, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
