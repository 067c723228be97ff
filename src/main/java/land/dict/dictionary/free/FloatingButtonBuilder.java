/*
 * Collects an icon, fill color, gravity and dp margins through chained setters. build then creates
 * a round 56 dp FloatingButton and adds it to the activity's content frame. Each build call adds
 * another button, so callers should build once per screen.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a FloatingButton and adds it over the activity's content. Margins are in dp.
 */
public class FloatingButtonBuilder {
    final Activity activity;
    Drawable icon;
    int color;
    int gravity;
    /**
     * Margins stay all zero until setMargins replaces the array.
     */
    int[] margins = new int[4];

    public FloatingButtonBuilder(Activity activity) {
        this.activity = activity;
    }

    public FloatingButtonBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public FloatingButtonBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public FloatingButtonBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public FloatingButtonBuilder setMargins(int left, int top, int right, int bottom) {
        margins = new int[]{left, top, right, bottom};
        return this;
    }

    public FloatingButton build() {
        // density converts dp to pixels; for example, at 2.0 a 16 dp margin becomes 32 px.
        float density = activity.getResources().getDisplayMetrics().density;
        FloatingButton button = new FloatingButton(activity);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A color left unset is 0, which is fully transparent.
        circle.setColor(color);
        button.setBackground(circle);
        button.setImageDrawable(icon);
        // For example, 56 dp at density 3.0 is 168 px, used for both width and height so the oval
        // is a circle.
        int size = Math.round(56 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravity);
        params.setMargins(Math.round(margins[0] * density), Math.round(margins[1] * density),
                Math.round(margins[2] * density), Math.round(margins[3] * density));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
        return button;
    }
}
