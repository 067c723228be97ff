/*
 * Rotates ad banners inside one container. Slot 0 is a fixed zero banner, and the other slots are
 * created per ad type from weights and IDs kept in the default SharedPreferences. start sizes the
 * container, loads the config, creates the slots and shows slot 0. It then calls rotate once right
 * away and posts rotateRunnable to the handler for rotateDelayMs later. rotate keeps the shown
 * slot while it is fresh and loaded; otherwise it gives every other loaded slot a random score
 * scaled by its height, and replaceBanner fades the winner in. pause and
 * onVisibilityChanged(false) cancel the posted rotation and hide everything, and isPaused and
 * isReplacing make rotate return early.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

public class AdBannerManager {

    int reloadIntervalMs = 210000; //Loaded but stopped banners requested longer ago than this are recreated
    int rotateIntervalMs = 14000; //Minimum interval between two rotations
    /**
     * Delay before the rotation that start posts to the handler, after its own immediate rotate
     * call.
     */
    int rotateDelayMs = 15000;
    int unloadedTimeoutMs = 120000; //Unloaded banners older than this are recreated
    int failedTimeoutMs = 120000; //Waiting banners older than this are recreated
    /**
     * Index in banners of the slot on screen. 0 is the zero banner, which rotate always tries to
     * replace.
     */
    int currentIndex = 0;

    Activity activity;
    /**
     * Raw list of AdSlot, cast at each use. Index 0 always holds the type 0 slot made in the
     * constructor, because recreateBanner and checkAndRecreate refuse index 0 and
     * onConfigurationChanged only replaces type 1 slots.
     */
    ArrayList banners;
    MyApplication app;
    RelativeLayout bannerContainer;
    Handler handler = new Handler();

    Boolean isPaused = false;
    /**
     * Set while a fade-out started by replaceBanner is running, so further replaces and rotations
     * are refused. pause and start clear it.
     */
    Boolean isReplacing = false;
    /**
     * Starts false, so the first change to portrait recreates the type 1 slots.
     */
    Boolean isPortrait = false;

    String admobId          = "";
    String inmobiPlacementId = "";
    long inmobiPlacementLong = 0;
    String inmobiDevId      = "";
    String mmediaId         = "";
    String mopubId320       = "";
    String mopubId728       = "";
    String mobFoxId         = "";

    int admobWeight  = 0;
    int mopubWeight  = 0;
    int inmobiWeight = 0;
    int mmediaWeight = 0;
    int mobFoxWeight = 0;

    Runnable rotateRunnable = new RefreshRunnable(this);

    public AdBannerManager(MyApplication appContext) {
        banners = new ArrayList();
        app = appContext;
        // Slot 0 exists from construction on, so showZeroBanner and setAdListener can read index 0
        // before any config is loaded.
        banners.add(new AdSlot(0, app, this));
    }

    /**
     * Decides from a slot's timestamps whether to rebuild it through recreateBanner; rotate calls
     * it only for unloaded slots. With failedTimeoutMs at 120000, a waiting slot displayed 130 s
     * ago falls below timeNow - 120000 and is recreated, while one displayed 60 s ago is kept.
     */
    private void checkAndRecreate(int index) {
        Log.i("EVOADS", "checkAndRecreate " + Integer.valueOf(index).toString());
        if(index == 0) return; //Zero banner is exception
        Long timeNow = System.currentTimeMillis();
        AdSlot slot = (AdSlot)banners.get(index);

        // A slot that is loaded and not stopped is still usable and is left as it is.
        if(!slot.stopped && slot.loaded) return;

        // Check and recreate if failed to load/display
        if(slot.waiting) {
            if (slot.displayedAt < timeNow - failedTimeoutMs) {
                recreateBanner(index);
            }
        }

        // Otherwise recreate if too old
        else if(slot.loaded) {
            // A slot requested 250000 ms ago is past reloadIntervalMs (210000), so it is rebuilt.
            if(slot.requestedAt < timeNow - reloadIntervalMs) {
                recreateBanner(index);
            }
        } else {
            if(slot.displayedAt < timeNow - unloadedTimeoutMs) {
                recreateBanner(index);
            }
        }
    }

    /**
     * Adds the slot's view at alpha 0, centres it and fades it in over 200 ms; FadeInListener
     * receives the slot when the animation ends. Nothing happens when the slot has no view.
     */
    void showBanner(Integer index) {
        Log.i("EVOADS", "Show banner: " + index.toString());
        final AdSlot slot = (AdSlot)banners.get(index);
        if(slot.getView() != null) {
            slot.markPaused();
            // A view that still has a parent cannot be added again, so the container relies on
            // hideAllBanners having removed its children.
            bannerContainer.addView(slot.getView());
            slot.getView().setAlpha(0f);
            slot.getView().setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slot.getView().getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            slot.getView().setLayoutParams(params);
            slot.getView().animate().alpha(1f).setDuration(200L).setListener(new FadeInListener(this, slot));
        }
    }

    /**
     * Fades the outgoing slot out over 200 ms and hands both indexes and the slot to
     * AdTransitionListener. currentIndex points at the target as soon as the fade begins.
     */
    private void replaceBanner(Integer from, final Integer to) {
        Log.i("EVOREPLACE", "Replace banner " + from.toString() + " to " + to.toString());

        // A replace that is already under way wins, and this call is dropped without changing
        // currentIndex.
        if(isReplacing) {
            return;
        }
        isReplacing = true;
        currentIndex = to;

        final AdSlot slot = (AdSlot) banners.get(from);

        if(slot.getView() != null) {
            slot.clearPaused();
            slot.getView().animate().alpha(0f).setDuration(200L).setListener(new AdTransitionListener(this, to, slot, from));
        } else {
            Log.i("EVOADS", "ERROR: Now get view is null");
        }
    }

    /**
     * The replacement takes the old slot's place, so no other slot moves and currentIndex keeps
     * naming the shown one.
     */
    private void recreateBanner(int index) {
        Log.i("EVOADS", "Recreate or refresh " + Integer.valueOf(index).toString());
        if(index == 0) return; //cannot recreate zero banner
        // The slot on screen is never destroyed while its view is shown.
        if(index == currentIndex) return; //currently displayed

        Log.i("EVOADS", "Recreating " + Integer.valueOf(index).toString());

        AdSlot slot = (AdSlot)banners.get(index);
        // The new slot keeps the old ad type, so the per-type counts made by createBanners stay
        // the same.
        Integer adType = slot.adType;
        slot.destroy();
        banners.remove(index);
        AdSlot newSlot = new AdSlot(adType, app, this);
        banners.add(index, newSlot);
    }

    /**
     * For each type whose weight is above zero and that has no slot yet, adds one type 1 slot or
     * two slots of types 2 to 5, so repeated start calls create no duplicates. Weights act only as
     * on/off switches here; rotate never reads them, and slots whose weight later drops to zero
     * are not removed.
     */
    private void createBanners() {
        boolean hasAdmob = false;
        boolean hasMopub = false;
        boolean hasInmobi = false;
        boolean hasMM = false;
        boolean hasMf = false;

        // Find out which banner types already exist
        for(int i = 0; i < banners.size(); i++) {
            if(((AdSlot)banners.get(i)).adType == 1) hasAdmob = true;
            if(((AdSlot)banners.get(i)).adType == 2) hasMopub = true;
            if(((AdSlot)banners.get(i)).adType == 3) hasInmobi = true;
            if(((AdSlot)banners.get(i)).adType == 4) hasMM = true;
            if(((AdSlot)banners.get(i)).adType == 5) hasMf = true;
        }

        if (!hasAdmob && admobWeight > 0) {
            banners.add(new AdSlot(1, app, this));
        }

        if (!hasMopub && mopubWeight > 0) {
            banners.add(new AdSlot(2, app, this));
            banners.add(new AdSlot(2, app, this));
        }

        if (!hasInmobi && inmobiWeight > 0) {
            banners.add(new AdSlot(3, app, this));
            banners.add(new AdSlot(3, app, this));
        }

        if (!hasMM && mmediaWeight > 0) {
            banners.add(new AdSlot(4, app, this));
            banners.add(new AdSlot(4, app, this));
        }

        if (!hasMf && mobFoxWeight > 0) {
            banners.add(new AdSlot(5, app, this));
            banners.add(new AdSlot(5, app, this));
        }
    }

    /**
     * Shows slot 0 at full opacity with no fade and makes it current. start and
     * onConfigurationChanged call hideAllBanners before this so the container is empty.
     */
    private void showZeroBanner() {
        Log.i("EVOADS", "Show zero banner");
        final AdSlot slot = (AdSlot)banners.get(0);
        slot.markPaused();
        bannerContainer.addView(slot.getView());
        slot.getView().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slot.getView().getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        slot.getView().setLayoutParams(params);
        currentIndex = 0;
    }

    /**
     * Clears every slot's paused flag and sets pausedAt to 0, so rotate treats whatever shows next
     * as stale until it is marked again. It then hides all views and empties the container.
     */
    final void hideAllBanners() {
        for(int i = 0; i < banners.size(); i++) {
            AdSlot banner = (AdSlot)banners.get(i);
            banner.paused = false;
            banner.pausedAt = 0L;
            if(banner.getView() != null) banner.getView().setVisibility(View.GONE);
        }
        bannerContainer.removeAllViews();
    }

    /**
     * isPaused is set first so a rotate that runs now returns at once. isReplacing is cleared so a
     * fade cut short by hiding does not block later rotations.
     */
    public void pause() {
        isPaused = true;
        handler.removeCallbacks(rotateRunnable);

        hideAllBanners();
        isReplacing = false;

        for(int i = 0; i < banners.size(); i++) {
            ((AdSlot)banners.get(i)).pause();
        }
    }

    /**
     * Only in free builds does this size the container, rebuild the state and begin rotating.
     * Other builds go through onVisibilityChanged with false, which cancels rotation and hides the
     * banners.
     */
    public void start(Activity act, RelativeLayout bC, ThemeHelper themeHelper) {
        bannerContainer = bC;
        this.activity = act;

        if(app.isFreeBuild){
        // 95 dp on large and xlarge screens and 55 dp otherwise; the next line overrides the value
        // only for large.
        int dips = (this.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ? 95 : 55;
        dips = (this.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ? 95 : dips;
        // Converts dp to px and rounds to the nearest pixel. For example, 55 dp at density 2.0
        // gives 110.5, which the cast truncates to 110 px.
        int paddedSize = (int) (dips * app.getResources().getDisplayMetrics().density + 0.5f);

        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        params.height = paddedSize;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerContainer.setLayoutParams(params);

        com.millennialmedia.ad.a(activity);
        hideAllBanners();
        isReplacing = false;
        // loadConfig has to run before createBanners, which reads the weights it sets.
        loadConfig();
        createBanners();
        showZeroBanner();
        setAdListener(themeHelper);
        // isPaused is cleared just before rotate, which returns at once while it is true.
        isPaused = false;
        rotate();
        // Posts the second rotation 15000 ms later through rotateRunnable, the same Runnable that
        // pause and onVisibilityChanged remove.
        handler.postDelayed(rotateRunnable, rotateDelayMs);
        for(int i = 0; i < banners.size(); i++) {
            ((AdSlot)banners.get(i)).resume();
        }}
        else {
        // isFreeBuild is false on this branch, so this always takes the hiding path.
        onVisibilityChanged(app.isFreeBuild);
        }


    }

    /**
     * When turning to portrait, replaces type 1 slots in place, then records the new orientation
     * and calls rotate.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        Boolean newPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        for(int i = 0; i < banners.size(); i++) {
            AdSlot slot = (AdSlot) banners.get(i);

            // Type 1 banners are recreated when the orientation changes
            if(slot.adType == 1) {
                // Replaced only when turning portrait while isPortrait is false; the new slot takes
                // the old one's place.
                if(newPortrait != isPortrait && isPortrait == false) {
                    slot.destroy();
                    banners.remove(i);
                    AdSlot newSlot = new AdSlot(1, app, this);
                    banners.add(i, newSlot);
                    if(i == currentIndex) {
                        // The shown banner is gone: the app's own shows until rotate replaces it.
                        hideAllBanners();
                        showZeroBanner();
                    }
                }
            }
        }
        // Recorded after the loop, so every slot in it is compared with the old orientation.
        isPortrait = newPortrait;

        // Lets rotate fill the place of a dropped current banner, unless the manager is paused or
        // replacing.
        rotate();
    }

    /**
     * Only hiding is handled; passing true does nothing, and rotation starts again only through
     * start.
     */
    public void onVisibilityChanged(Boolean isShown) {
        if(!isShown) {
            handler.removeCallbacks(rotateRunnable);
            hideAllBanners();
            isPaused = true;
        }

    }

    /**
     * Passes slot 0's bannerView to themeHelper; index 0 always exists, so this works before any
     * other slot is made.
     */
    public void setAdListener(ThemeHelper themeHelper) {
        themeHelper.setView(((AdSlot)banners.get(0)).bannerView);
    }

    public void rotate() {
        if(isPaused || isReplacing) return;

        Log.i("EVOADS", "Rotate");

        Boolean newNeeded = false;
        Long timeNow = System.currentTimeMillis();
        // The current slot stays only if its pausedAt is within the last rotateIntervalMs.
        // pausedAt 10000 ms ago against 14000 keeps it, and a pausedAt of 0 left by hideAllBanners
        // always forces a change.
        if(((AdSlot)banners.get(currentIndex)).pausedAt >= timeNow - rotateIntervalMs && ((AdSlot)banners.get(currentIndex)).loaded) {
            newNeeded = false;
        } else {
            newNeeded = true;
        }
        if(currentIndex == 0) newNeeded = true;
        if(!((AdSlot)banners.get(currentIndex)).loaded) newNeeded = true;

        if(!newNeeded) {
            Log.i("EVOADS", "ROTATE: No need to replace.");
            return;
        }

        int maxHeight = 1; //Preventing 0 division
        // Starts at 1 so the zero banner's height does not set the scale.
        for(int i = 1; i < banners.size(); i++) {
            AdSlot bnr = (AdSlot) banners.get(i);
            int h = bnr.getHeight(); //Universal size and weight recognition
            if(h > maxHeight)
                maxHeight = h;
        }

        Integer bannerToShow = 0;

        // delay is a score and not a time, and the highest score wins. Slot 0, unloaded slots and
        // the current slot get 0, so any loaded candidate with a positive score beats them.
        for (Integer i = 0; i < banners.size(); i++) {
            AdSlot bnr = (AdSlot) banners.get(i);

            if(i == 0) {
                bnr.delay = 0d;
            }
            else if(!bnr.loaded) {
                bnr.delay = 0d; //Never show not loaded
                checkAndRecreate(i);
            }else if(i != currentIndex){
                // A random value in [0, Integer.MAX_VALUE) scaled by height over maxHeight. With
                // maxHeight 90, a 50-high slot keeps about 0.56 of its draw, so taller banners win
                // more often.
                bnr.delay = new Random().nextInt(Integer.MAX_VALUE) * ((double)bnr.getHeight() / (double)maxHeight);
            } else {
                bnr.delay = 0d; //Current banner
            }

            Log.i("EVOADS", "Banner " + i.toString() + ": probability " + ((AdSlot)banners.get(i)).delay.toString());
        }

        // The strict > keeps the lowest index on ties, so when every score is 0 the choice stays
        // on slot 0.
        for (int i = 0; i < banners.size(); i++) {
            if(((AdSlot)banners.get(i)).delay > ((AdSlot)banners.get(bannerToShow)).delay) {
                bannerToShow = i;
            }
        }

        // If nothing beat the zero banner while a loaded non-zero banner is showing, that banner
        // stays instead of falling back to zero.
        if(currentIndex != 0 && bannerToShow == 0 && ((AdSlot)banners.get(currentIndex)).loaded) {
            bannerToShow = currentIndex;
        }

        // Switches only to a different slot that is loaded and has a view.
        if(bannerToShow != currentIndex && ((AdSlot)banners.get(bannerToShow)).loaded && ((AdSlot)banners.get(bannerToShow)).getView() != null) {
            replaceBanner(currentIndex, bannerToShow);
        }
    }

    /**
     * Reads the weights (10 for admobWeight and 1 for the others by default) and the IDs. A weight
     * whose required ID is empty drops to 0, so createBanners skips that type. mopubWeight needs
     * both mopub IDs; inmobiWeight needs the dev ID and a placement ID that parses as a long, so
     * "abc" throws and sets it to 0.
     */
    public void loadConfig() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        mopubWeight     = prefs.getInt("MopubWeight",1);
        mmediaWeight    = prefs.getInt("MMediaWeight",1);
        admobWeight     = prefs.getInt("AdmobWeight",10);
        inmobiWeight    = prefs.getInt("InmobiWeight",1);
        mobFoxWeight    = prefs.getInt("MobFoxWeight",1);

        mopubId320          = prefs.getString("MopubID320", "");
        mopubId728          = prefs.getString("MopubID728", "");
        admobId             = prefs.getString("AdmobID", "");
        inmobiPlacementId   = prefs.getString("InmobiPlacementID","");
        inmobiDevId         = prefs.getString("InmobiDevID","");
        mmediaId            = prefs.getString("MMediaID", "");
        mobFoxId            = prefs.getString("MobFoxID", "");

        if(mopubId320.equals("")) mopubWeight = 0;
        if(mopubId728.equals("")) mopubWeight = 0;
        if(admobId.equals("")) admobWeight = 0;
        if(mmediaId.equals("")) mmediaWeight = 0;
        if(inmobiPlacementId.equals("")) inmobiWeight = 0;
        if(inmobiDevId.equals("")) inmobiWeight = 0;
        if(mobFoxId.equals("")) mobFoxWeight = 0;

        try{
            inmobiPlacementLong = Long.parseLong(inmobiPlacementId);
        } catch(Exception ex) {
            inmobiPlacementLong = 0;
            inmobiWeight = 0;
        }
    }

    public void destroy() {
        Log.i("EVOADS", "Destroy");
    }
}
