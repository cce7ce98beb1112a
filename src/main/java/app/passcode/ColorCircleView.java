/*
 * Draws one filled, anti-aliased circle in a settable colour, black by default, centred inside the
 * view's padding.
 */
package app.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ColorCircleView extends View {
    public Paint paint;
    public int color;

    public ColorCircleView(Context context) {
        super(context);

        color = Color.BLACK;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        double rX = getWidth() - getPaddingLeft() - getPaddingRight();
        double rY = getHeight() - getPaddingTop() - getPaddingBottom();

        rX *= 0.5d;
        rY *= 0.5d;

        double centerX = getPaddingLeft() + rX;
        double centerY = getPaddingTop() + rY;
        // The radius is half the smaller padded side. For example, 100×60 with no padding gives
        // centre (50, 30) and radius 30, so the circle fits the short side.
        int radius = (int) Math.min(rX, rY);

        paint.setColor(color);

        canvas.drawCircle(
                (int) centerX,
                (int) centerY,
                radius,
                paint);
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate makes the view redraw with the new colour.
        invalidate();
    }
}
