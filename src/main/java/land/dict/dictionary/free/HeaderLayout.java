/*
 * Builds the header strip shown above a list or article. It holds either a search field or a path
 * label, plus action buttons whose visibility and icons follow the current DictionaryEntry's mode,
 * the build type, the tablet-layout setting and the theme. init must run once on the inflated
 * view: it stores its collaborators, finds the child views, loads the saved search direction,
 * applies the theme and calls set(entry), and only then attaches the click and text listeners.
 * set(entry) can be called again later to switch entries; it reruns the per-button update methods
 * and writes the entry's caseWord into the path label.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderLayout extends LinearLayout {
    
    MainActivity activity;
    MyApplication application;
    
    // UI elements
    LinearLayout searchAndPathLayout;
    LinearLayout pathLayout;
    LinearLayout searchLayout;
    TextView pathTextView;
    EditText searchEdit;
    ImageButton clearButton;
    ImageButton pathMenuButton;
    ImageButton clearFavHistButton;
    ImageButton addToFavButton;
    ImageButton speechButton;
    ImageButton fullScreenButton;
    ImageButton reloadButton;
    ImageButton closeArticleButton;
    LinearLayout dirLayoutButton;
    TextView dir1Text;
    TextView dir2Text;
    ImageView dirImage;
    LinearLayout progressBarLayout;
    View shadowView;
    
    
    /**
     * Current entry; each update method reads entry.mode, so it must be non-null before applyTheme
     * or set run. A mode outside the values tested below hides every mode-gated button except the
     * path menu, which reference builds still show.
     */
    DictionaryEntry entry;
    public ContentFragment fragment;
    TabsPagerAdapter pagerAdapter;
    Boolean isDark;
    
    
    /**
     * One-shot flag: when true, the next favoritesRefresh skips re-reading the favorite state and
     * then clears the flag, so only a single refresh is suppressed.
     */
    Boolean suppressRefresh = false;
    Boolean pendingFlag = false;
    /**
     * Search direction read by updateDirectionViews and by ListLayout's search: 1 and 2 each
     * select one locale, and any other value searches both. init loads it from the "dictdirection"
     * preference except in reference builds, where it stays 0.
     */
    public Integer dictionaryDirection = 0;
    
    /**
     * init resets this to an empty string, and restorePreviousSearch treats empty as nothing to
     * restore.
     */
    String previousSearch;

    public HeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayout(Context context) {
        super(context);
    }
    
    /**
     * Shows the close button only when all three hold: showArticleNearList is on, the entry is in
     * mode 3, and the fragment has a listLayout beside the article. Each other combination hides
     * it.
     */
    private void updateCloseButton(){
        if(activity.settings.showArticleNearList){
            if(entry.mode.equals(3)){
                if(fragment.listLayout != null){
                    closeArticleButton.setVisibility(VISIBLE);
                }else{
                    closeArticleButton.setVisibility(GONE);
                }
            }else{
                closeArticleButton.setVisibility(GONE);
            }  
        }else{
            closeArticleButton.setVisibility(GONE);
        }
    }
    
    /**
     * Reload is offered only for mode 4 entries.
     */
    private void updateReloadButton(){
        if(entry.mode.equals(4)){
            reloadButton.setVisibility(VISIBLE);
        }else{
            reloadButton.setVisibility(GONE);
        }
    }
    
    /**
     * Modes 1 and 2 get the clear button; all other modes hide it.
     */
    private void updateClearButton(){
        if(entry.mode.equals(1)){
            clearFavHistButton.setVisibility(VISIBLE);
            
        }else if(entry.mode.equals(2)){
            clearFavHistButton.setVisibility(VISIBLE);
        
        }else{
            clearFavHistButton.setVisibility(GONE);
        }
    }
    
    /**
     * Non-reference builds never show the path menu. In reference builds, modes 1, 2 and 4 hide
     * it, and with showArticleNearList on, a mode 3 entry also hides it when the pager's current
     * level has content type 0 and sits past position 0. Example: mode 3 at currentPosition 2 with
     * content type 0 gives GONE; the same at position 0 gives VISIBLE.
     */
    private void updatePathMenuButton(){
        Integer mode = entry.mode;
        if(activity.app.isReferenceBuild){
            if(mode.equals(1) || mode.equals(2) || mode.equals(4)){
                pathMenuButton.setVisibility(GONE);
            }else{
                if(activity.settings.showArticleNearList){
                    if(mode.equals(3) && pagerAdapter.levels.get(pagerAdapter.currentPosition).contentType.equals(0) && pagerAdapter.currentPosition > 0){
                        // More than one level opened.
                        pathMenuButton.setVisibility(GONE);
                    }else{
                        pathMenuButton.setVisibility(VISIBLE);
                    }
                
                }else{
                    pathMenuButton.setVisibility(VISIBLE);
                }
            }   
        }else{
            pathMenuButton.setVisibility(GONE);
        }
    }
    
    /**
     * Reference builds never show speech. Otherwise only mode 3 entries can, and only when
     * speechPlayer.voiceFor, given the entry's direction as an int, returns something other than
     * "none". Unboxing a null direction would throw.
     */
    private void updateSpeechButton(){
        if(activity.app.isReferenceBuild){
            speechButton.setVisibility(GONE);        
        }else if(entry.mode.equals(3)){
            Integer direction = entry.direction;
            String lang = activity.speechPlayer.voiceFor(direction.intValue());
            if(lang.equals("none")){
                speechButton.setVisibility(GONE);
            }else{
                speechButton.setVisibility(VISIBLE);  
            }
        
        }else{
            speechButton.setVisibility(GONE);
            
        }
    }
    
    
    
    /**
     * Only modes 0 and 3 show the favorite button. Because the state comes from a database query
     * on every call, calling this again after a favorite changes picks up the change. The icon is
     * filled for a favorite and outlined otherwise, white on the dark theme and black on the light
     * one.
     */
    public void updateFavButton(){
        if(entry.mode.equals(0) || entry.mode.equals(3)){
            Integer entryId = entry.entryId;
            addToFavButton.setVisibility(VISIBLE); 
            Boolean isFav = activity.app.database.isFavorite(entryId);
            if(isFav){
                if(activity.themeHelper.darkTheme){
                    addToFavButton.setImageResource(R.drawable.ic_favorite_white_36dp);
                }else{
                    addToFavButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                }   
            }else{
                if(activity.themeHelper.darkTheme){
                    addToFavButton.setImageResource(R.drawable.ic_favorite_outline_white_36dp);
                }else{
                    addToFavButton.setImageResource(R.drawable.ic_favorite_outline_black_36dp);
                }
            }
        }else{
            addToFavButton.setVisibility(GONE);   
        }
    }

    /**
     * Needs the inflated children present, because every view is found by id here. It also needs a
     * non-null entry, because applyTheme and set read its mode. addTextChangedListener adds to any
     * earlier watchers, whereas each setOnClickListener replaces the previous listener.
     */
    public void init(TabsPagerAdapter paramPagerAdapter, MainActivity paramActivity, MyApplication paramApp, ContentFragment paramFragment, DictionaryEntry paramDictionaryEntry) {
        pagerAdapter = paramPagerAdapter;
        activity = paramActivity;
        application = paramApp;
        fragment = paramFragment;
        previousSearch = "";
        entry = paramDictionaryEntry;
        suppressRefresh = false;
        pendingFlag = false;
        
        searchEdit = (EditText)findViewById(R.id.header_searchEdit);
        searchAndPathLayout = (LinearLayout)findViewById(R.id.header_searchAndPathLayout);
        pathLayout = (LinearLayout)findViewById(R.id.header_pathLayout);
        searchLayout = (LinearLayout)findViewById(R.id.header_searchLayout);
        clearButton = (ImageButton)findViewById(R.id.header_ClearButton);
        pathMenuButton = (ImageButton)findViewById(R.id.header_pathMenuButton);
        clearFavHistButton = (ImageButton)findViewById(R.id.header_clearFavHistButton);
        addToFavButton = (ImageButton)findViewById(R.id.header_AddToFavButton);
        speechButton = (ImageButton)findViewById(R.id.header_SpeechButton);
        fullScreenButton = (ImageButton)findViewById(R.id.header_FullScreenButton);
        reloadButton = (ImageButton)findViewById(R.id.header_ReloadButton);
        closeArticleButton = (ImageButton)findViewById(R.id.header_closeArticleButton);
        dirLayoutButton = (LinearLayout)findViewById(R.id.header_dirLayoutButton);
        dir1Text = (TextView)findViewById(R.id.header_dir1Text);
        dir2Text = (TextView)findViewById(R.id.header_dir2Text);
        dirImage = (ImageView)findViewById(R.id.header_dirImage);
        pathTextView = (TextView)findViewById(R.id.header_pathTextView);
        shadowView = findViewById(R.id.header_shadowView);
        progressBarLayout = (LinearLayout)findViewById(R.id.header_progressBarLayout);
        
        // The saved direction is loaded before updateDirectionLayout, so the hint, edit background
        // and chevron match it from the first draw.
        if(!application.isReferenceBuild){
            dictionaryDirection = application.prefs.getInt("dictdirection", 0);
        }
        updateDirectionLayout();
        // Both start hidden; set(entry) below recomputes the clear button from the mode.
        clearFavHistButton.setVisibility(GONE);
        progressBarLayout.setVisibility(GONE);
        
        // applyTheme already reads entry.mode through updateFavButton, which works because entry
        // was assigned above.
        applyTheme();
        
        set(entry);
        
        pathMenuButton.setOnClickListener(new PathMenuButtonListener(this));

        // Attached after set(entry); later text changes, including restorePreviousSearch's
        // setText, reach it.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        fullScreenButton.setOnClickListener(new FullScreenButtonListener(this));
        speechButton.setOnClickListener(new SpeechButtonListener(this));
        addToFavButton.setOnClickListener(new AddToFavButtonListener(this));
        clearFavHistButton.setOnClickListener(new ClearFavHistButtonListener(this));
        dirLayoutButton.setOnClickListener(new DirectionButtonListener(this));
        clearButton.setOnClickListener(new ClearButtonListener(this));
        closeArticleButton.setOnClickListener(new CloseArticleButtonListener(this));
        pathTextView.setOnClickListener(new PathTextListener(this));
        reloadButton.setOnClickListener(new HeaderReloadListener(this));
        
    }
    
    /**
     * Only tablet layout in mode 3 shows this button, and only when a list sits beside the
     * article. The icon follows fragment.listVisible: the exit icon when full screen, the enter
     * icon otherwise.
     */
    public void updateFullScreenButton(){
        
        if(entry.mode.equals(3)){
            if(activity.settings.showArticleNearList){
                // Show maximize/minimize articlelayout button when tablet layout is enabled
                if(activity.themeHelper.darkTheme){
                    if(fragment.listVisible){
                        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp);
                    }else{
                         fullScreenButton.setImageResource(R.drawable.ic_fullscreen_white_36dp);
                    }
                }else{
                    if(fragment.listVisible){
                        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black_36dp);
                    }else{
                         fullScreenButton.setImageResource(R.drawable.ic_fullscreen_black_36dp);
                    }
                }

                // The icon is chosen first, even when the button then ends up hidden because the
                // fragment has no listLayout.
                if(fragment.listLayout != null){
                    fullScreenButton.setVisibility(VISIBLE);
                }else{
                    fullScreenButton.setVisibility(GONE);
                }
            }else{
                fullScreenButton.setVisibility(GONE);
            }
        }else{
            fullScreenButton.setVisibility(GONE);
        }
    }
    
    /**
     * Shrinks the button to scale 0 over 150 ms; what happens once the shrink ends is left to
     * FullScreenAnimationListener.
     */
    public void animateFullScreenButton(){
        fullScreenButton.animate().scaleX(0).scaleY(0).setDuration(150).setListener(new FullScreenAnimationListener(this));
    }
    
    /**
     * Direction 1 uses the first-locale edit background, a hint of typewordhere + " - " +
     * direction1locale, and a right chevron. Direction 2 uses the second-locale background and
     * hint with a left chevron. Any other value, including the default 0, gets the plain hint, the
     * both-directions background and the code icon. Icons are white on the dark theme and black
     * otherwise.
     */
    public void updateDirectionViews(){
        if(dictionaryDirection == 1){
            searchEdit.setBackgroundResource(R.drawable.editbox_loc_1);
            searchEdit.setHint(activity.getString(R.string.typewordhere).concat(" - ").concat(activity.getString(R.string.direction1locale)));
            if(activity.themeHelper.darkTheme){
                dirImage.setImageResource(R.drawable.ic_chevron_right_white_36dp);
            }else{
                dirImage.setImageResource(R.drawable.ic_chevron_right_black_36dp);
            }
        }else if(dictionaryDirection == 2){
            searchEdit.setHint(activity.getString(R.string.typewordhere).concat(" - ").concat(activity.getString(R.string.direction2locale)));
            searchEdit.setBackgroundResource(R.drawable.editbox_loc_2);
            if(activity.themeHelper.darkTheme){
                dirImage.setImageResource(R.drawable.ic_chevron_left_white_36dp);
            }else{
                dirImage.setImageResource(R.drawable.ic_chevron_left_black_36dp);
            }
        }else{
            searchEdit.setHint(activity.getString(R.string.typewordhere));
            searchEdit.setBackgroundResource(R.drawable.editbox_loc_both);
            if(activity.themeHelper.darkTheme){
                dirImage.setImageResource(R.drawable.ic_code_white_36dp);
            }else{
                dirImage.setImageResource(R.drawable.ic_code_black_36dp);
            }
        }
    }


    /**
     * The direction button appears only outside reference builds, and only when the showdirection
     * string resource reads "true" in any letter case. The direction views are refreshed either
     * way, so the hint stays right even while the button is hidden.
     */
    public void updateDirectionLayout() {
        if(application.isReferenceBuild){
            dirLayoutButton.setVisibility(GONE);
        }else if(activity.getString(R.string.showdirection).toLowerCase().equals("true")){
            dirLayoutButton.setVisibility(VISIBLE);
        }else{
            dirLayoutButton.setVisibility(GONE);
        }
        updateDirectionViews();
    }

    /**
     * The favorite icon's drawable depends on the theme, so it is re-picked after the theme helper
     * styles the header.
     */
    public void applyTheme() {
        activity.themeHelper.applyHeaderTheme(activity, this);
        updateFavButton();
    }

    /**
     * Only the top-level list (level 0) at pager position 0 gets its previous search back. An
     * empty previousSearch leaves the field untouched.
     */
    public void restorePreviousSearch() {
        if(fragment.level.equals(0)){
            if(pagerAdapter.currentPosition.equals(0)){
                if(!previousSearch.equals("")){
                    Log.i("EVOSEARCH", "Setting search field to prev val: " + previousSearch);
                    // setText notifies the TextWatcher added in init, so the restored text is
                    // handled like typed text.
                    searchEdit.setText(previousSearch);
                }
            }
        }
    }

    /**
     * Does nothing while the path label replaces the search field, since searchLayout is then
     * GONE.
     */
    public void hideKeyboard() {
        if(searchLayout.getVisibility() == VISIBLE){
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        if(searchLayout.getVisibility() == VISIBLE){
            // Focus is requested first so the input method has a target view.
            searchEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(searchEdit, 0);
        }
    }

    /**
     * Consumes suppressRefresh: a set flag skips one favorite-button update, and the flag is
     * cleared whether or not it was set.
     */
    public void favoritesRefresh() {
        Log.i("EVO", "HeaderLayout favoritesRefresh");
        if(!suppressRefresh){
            updateFavButton();
        }
        suppressRefresh = false;
    }

    /**
     * Any fragment below the top level (level 1 or more), and any mode 3 entry, shows the
     * path instead of the search field.
     */
    public void updateSearchPathVisibility() {
        if(fragment.level >= 1){
            searchLayout.setVisibility(GONE);
            pathLayout.setVisibility(VISIBLE);
        }else
            if(entry.mode.equals(3)){
                searchLayout.setVisibility(GONE);
                pathLayout.setVisibility(VISIBLE);
            }else{
                pathLayout.setVisibility(GONE);
                searchLayout.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Acts only for a level 0 fragment in mode 0 whose search row is visible and has a non-zero
     * height. It then sets the height of the article header's pathLayout to this height minus 9
     * dp. Example: density 2.0 and h 120 give padding 18 and a height of 102 px. Without an
     * articleLayout, only a log line is written.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        if(fragment.level.equals(0)){
            
            Log.i("EVOSIZE", "Size changed at mode ".concat(entry.mode.toString()));
            
            if(entry.mode.equals(0)){
                Log.i("EVOSIZE", "Size changed heigth = ".concat(((Integer)h).toString()));
                
                if(searchLayout.getVisibility() == VISIBLE && h > 0){
                    
                    if(fragment.articleLayout != null){
                        double density = activity.getResources().getDisplayMetrics().density;
                        float padding = (float) ((density* 9));
                        ViewGroup.LayoutParams lp = fragment.articleLayout.header.pathLayout.getLayoutParams();
                        lp.height = h - Math.round(padding);
                        fragment.articleLayout.header.pathLayout.setLayoutParams(lp);
                        Log.i("EVOSIZE", "Setting new heigth");
                        
                    }else{
                        Log.i("EVOSIZE", "Article layout IS NULL");
                    }

                }
            }   
        }

    }

    /**
     * entry is replaced before the update methods run, because each one reads this.entry. caseWord
     * goes into the path label, which updateSearchPathVisibility shows for mode 3 or for any level
     * above 0.
     */
    public void set(DictionaryEntry paramDictionaryEntry) {
        this.entry = paramDictionaryEntry;
        String word = this.entry.caseWord;
        
        updateReloadButton();
        updateClearButton();
        updatePathMenuButton();
        updateFavButton();
        updateSpeechButton();
        updateFullScreenButton();
        updateSearchPathVisibility();
        updateCloseButton();
        
        pathTextView.setText(word);
        pathTextView.setSingleLine(true);
    }  

}
