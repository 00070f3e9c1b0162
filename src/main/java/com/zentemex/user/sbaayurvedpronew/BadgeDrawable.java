/*
 * Draws the badge only when the count is not "0". setCount stores the text, decides whether to
 * draw and calls invalidateSelf, and draw then sizes the circle from the current bounds. Both
 * paints are built once in the constructor and reused on every draw.
 */
package com.zentemex.user.sbaayurvedpronew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * The cart count drawn as a small filled circle with the number in it, at the top right of the
 * cart icon's badge layer. A count of "0" draws nothing.
 */
public class BadgeDrawable extends Drawable {

    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();
    private String mCount = "";
    /**
     * Starts false, so nothing is drawn until setCount is called.
     */
    private boolean mWillDraw = false;

    public BadgeDrawable(Context context) {
        // 10 sp converted to pixels for this display, so the number scales with the user's font
        // size.
        float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics());

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context, R.color.badge));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        // A quarter of the larger side. For 48 x 48 bounds the radius is 12, and the centre sits
        // 12 in from the right and the top, so the circle fills the top right quarter.
        float radius = Math.max(width, height) / 4;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // getTextBounds measures around the baseline, so putting the baseline half the text height
        // below the centre centres the glyphs vertically in the circle.
        float textY = centerY + (mTxtRect.bottom - mTxtRect.top) / 2f;
        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    public void setCount(String count) {
        mCount = count;
        // Any other text, an empty string included, still draws the circle.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
