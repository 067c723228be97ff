/*
 * Holds one banner's view together with the state flags and timestamps that AdBannerManager reads
 * and sets while it rotates slots. The constructor builds a centered white text view that fills a
 * RelativeLayout parent. resume marks the slot loaded and running, pause only sets stopped, and
 * markPaused stamps when the slot began showing. destroy detaches the view from its parent so the
 * slot can be dropped.
 */
package land.dict.dictionary.free;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One banner place of AdBannerManager. Type 0 is the app's own banner; types 1 to 5 stand for the
 * ad networks, which are not rebuilt here: their banner is a plain stand-in view that counts as
 * loaded once the slot resumes.
 */
public class AdSlot {
    Integer adType;
    View bannerView;
    Boolean loaded = false;
    Boolean waiting = false;
    /**
     * A new slot counts as stopped until its first resume.
     */
    Boolean stopped = true;
    Boolean paused = false;
    Long pausedAt = 0L;
    Long displayedAt = 0L;
    Long requestedAt = 0L;
    Double delay = 0d;

    public AdSlot(int type, MyApplication app, AdBannerManager manager) {
        adType = type;
        TextView banner = new TextView(app);
        banner.setText(type == 0 ? app.getString(R.string.removeads) : "Ad " + type);
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        bannerView = banner;
        // The app's own banner has nothing to load.
        loaded = type == 0;
        // Stamped here so the slot has a display time before markPaused ever runs.
        displayedAt = System.currentTimeMillis();
    }

    public View getView() {
        return bannerView;
    }

    /** Banner height in dp, the weight of the slot in rotation. */
    public int getHeight() {
        return 50;
    }

    /** Marks the slot as the one showing from now on. */
    public void markPaused() {
        paused = true;
        pausedAt = System.currentTimeMillis();
        // pausedAt and displayedAt get the same instant, so both measure from when this slot
        // started showing.
        displayedAt = pausedAt;
    }

    public void clearPaused() {
        paused = false;
    }

    public void pause() {
        stopped = true;
    }

    public void resume() {
        if (!loaded) {
            // Set only while the slot is still unloaded, so it records the first request alone;
            // type 0 slots start loaded and never set it.
            requestedAt = System.currentTimeMillis();
        }
        stopped = false;
        waiting = false;
        loaded = true;
    }

    public void destroy() {
        // The cast matches the RelativeLayout params set in the constructor; a view that was never
        // added has no parent and is left alone.
        if (bannerView.getParent() != null) {
            ((RelativeLayout) bannerView.getParent()).removeView(bannerView);
        }
    }
}
