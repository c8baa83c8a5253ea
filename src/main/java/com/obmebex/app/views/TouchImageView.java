/*
 * Shows a drawable that is first scaled to fit and centred, then zoomed with two fingers up to
 * four times that fit, and panned with one finger. One Matrix holds the whole transform. The scale
 * gesture and drags post changes onto it, and keepInside corrects its translation after each
 * change before the matrix is applied. scale measures zoom against the fit, so fitImage resets it
 * to 1 whenever the drawable or the view size changes.
 */
package com.obmebex.app.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image is fitted to the view, then zoomed by pinching and moved by dragging,
 * always kept inside the view.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound on zoom, measured against the fitted size, not the drawable's pixels.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    /**
     * Zoom relative to the fit, kept between 1 and MAX_SCALE by the clamp in onScale.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the running product stays in [1, MAX_SCALE]. At scale 3, a
                // factor of 2 is cut to 4/3 and lands on 4. At scale 1, a factor of 0.5 is raised
                // to 1, so the image never shrinks below the fit.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits for every new drawable. Before layout the width is 0, so fitImage returns early
        // and onSizeChanged does the first fit.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the whole image into the view and centres it, undoing any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size report a non-positive value, and a view with no size
        // gives nothing to fit into.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit. A 2000x1000 image in a 1000x1000 view gets
        // min(0.5, 1.0) = 0.5, so it is shown at 1000x500 and shifted down by (1000 - 500) / 2 =
        // 250.
        float fitScale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        scale = 1f;
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - imageWidth * fitScale) / 2, (getHeight() - imageHeight * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current for the move handling
        // below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    // A drag moves the image by the distance since the last event. During a pinch,
                    // the focus-based scaling moves it instead.
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                }
                // The last point is updated even during a pinch, so the first drag after it does
                // not jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may be the one being followed; follow the one still down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
        }
        // Returning true for ACTION_DOWN is what makes the later move and pointer events arrive.
        return true;
    }

    /**
     * Moves the image back so it covers the view where it is larger than the view, and stays
     * centred where it is smaller.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // The shown size follows from the matrix scale. Only scale and translation are ever
        // applied, so skew terms stay zero.
        float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        // For a view 1000 wide: an image 2000 wide at x = 100 leaves a gap on the left, so dx =
        // min(0, max(-1000, 100)) - 100 = -100. At x = -1500 the right edge would show, so dx =
        // -1000 + 1500 = 500. An image 500 wide is moved to x = 250.
        float dx = width <= getWidth() ? (getWidth() - width) / 2 - x : Math.min(0, Math.max(getWidth() - width, x)) - x;
        float dy = height <= getHeight() ? (getHeight() - height) / 2 - y : Math.min(0, Math.max(getHeight() - height, y)) - y;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
