/*
 * Holds the stack of navigation levels shown in a ViewPager, one ContentFragment per level, with
 * currentPosition marking the visible one. addLayout opens a new level after the given one,
 * discards any levels beyond it, records it through application.database.replaceState and scrolls
 * the pager there; the navigation methods move among existing levels without creating any. init
 * must run before the other methods, since they use activity and application and init creates
 * level 0.
 */
package land.dict.dictionary.free;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

//Pager Adapter
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Index into levels of the shown level; every method here that changes it also moves viewPager
     * to it.
     */
    public Integer currentPosition = 0;
    ArrayList<ContentFragment> levels = new ArrayList<ContentFragment>();
    MainActivity activity;
    MyApplication application;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        Log.i("EVOFIX", "TabsPagerAdapter getItem");
        return levels.get(index);
    }

    public void clearForward(Integer _currentPosition){
        Log.i("EVO", "TabsPagerAdapter clearForward level "+_currentPosition);

        // Trims from the end until only indices 0 to _currentPosition remain: with five levels and
        // position 2, indices 4 and 3 are removed. A negative position removes nothing.
        while((levels.size() > (_currentPosition+1)) && _currentPosition >= 0){
            levels.remove(levels.size()-1);
        }
        // The pager then asks getItemPosition about each fragment and drops those whose level is
        // now past the end.
        notifyDataSetChanged();
    }

    public void addLayout(Integer contentType, Integer id, String title, String extra, Integer fromPosition, Integer sectionId){
        Log.i("EVO", "TabsPagerAdapter addLayout id "+id);

        // With -1 from init nothing is cleared and the first level lands at index 0. The get below
        // assumes levels held exactly fromPosition+1 entries after clearing.
        currentPosition = fromPosition;
        clearForward(currentPosition);
        currentPosition += 1;

        // Example: with three levels and fromPosition 0, two are removed, currentPosition becomes
        // 1 and the new fragment lands at index 1.
        levels.add(new ContentFragment());

        levels.get(currentPosition).initLayouts(contentType, id, title, sectionId, currentPosition, extra, activity, application, this);
        // The new level is stored under its index, replacing any state kept for that index before.
        application.database.replaceState(currentPosition, contentType, id, title, extra);

        notifyDataSetChanged();
        activity.viewPager.setCurrentItem(currentPosition);
    }

    public void goHome(String query){
        Log.i("EVO", "TabsPagerAdapter goHome");

        // The pager moves only when a deeper level is showing.
        if(currentPosition > 0){
            currentPosition = 0;
            activity.viewPager.setCurrentItem(currentPosition);
        }

        if(levels.get(0).listVisible){
            levels.get(0).toggleArticleList();
        }

        //clear search string
        Log.i("EVOSEARCH", "TabsPagerAdapter goHome - CLEARING search field");
        // An empty query leaves level 0's search field untouched; a non-empty one is written into
        // it.
        if(!query.equals("")){
            levels.get(0).listLayout.header.searchEdit.setText(query);
        }
    }

    /**
     * Shows the home page with its search field set to text, so "" clears the search.
     */
    public void setSearchText(String text){
        // Passing "" to goHome keeps it from writing the field, so text below is the only value
        // set.
        goHome("");
        levels.get(0).listLayout.header.searchEdit.setText(text);
    }

    public void init(MyApplication application, MainActivity activity){
        this.application = application;
        this.activity = activity;

        if(levels.size() == 0){
            addLayout(0, 0, this.activity.getString(R.string.shortname), "", -1, 0);
        }
    }

    /**
     * Returns whether back navigation did anything. At level 0 it only hides an article shown
     * beside the list; above level 0 it moves one level back. At level 0 with no such article it
     * returns false.
     */
    public boolean stepBack(){
        Log.i("EVO", "TabsPagerAdapter stepBack");

        boolean didGoBack = false;

        // currentPosition is an Integer, so equals compares its value rather than its reference.
        if(currentPosition.equals(0)){
            if(activity.settings.showArticleNearList == true
                    && levels.get(0).articleLayout != null
                    && levels.get(0).articleLayout.getVisibility() == View.VISIBLE){
                levels.get(0).hideArticle();
                didGoBack = true;
            }
        }
        else{
            currentPosition -= 1;
            activity.viewPager.setCurrentItem(currentPosition);
            didGoBack = true;
        }
        return didGoBack;
    }

    public void stepForward(){
        Log.i("EVO", "TabsPagerAdapter stepForward");

        // Forward movement only revisits levels that addLayout left in the list.
        if(currentPosition < (levels.size()-1)){
            currentPosition+=1;
            activity.viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * The parameter shadows the field, so this.currentPosition is the stored level and the bare
     * name the requested one; the pager moves only when they differ.
     */
    public void goToLevel(int currentPosition){
        Log.i("EVO", "TabsPagerAdapter goToLevel");

        if(this.currentPosition != currentPosition){
            this.currentPosition = currentPosition;
            activity.viewPager.setCurrentItem(currentPosition);
        }
    }

    public void themeChanged(){
        Log.i("EVO", "TabsPagerAdapter themeChanged");

        for(Integer i=0; i < levels.size(); i++){
            levels.get(i).themeChanged();
        }
    }

    public void layoutChanged(){
        Log.i("EVO", "TabsPagerAdapter layoutChanged");

        for(Integer i=0; i < levels.size(); i++){
            levels.get(i).layoutChanged();
        }
        activity.rightMenuHelper.updateDrawerLock();
        updateNavButtons();
    }

    public void setHistoryRefreshRequired(){
        Log.i("EVO", "TabsPagerAdapter setHistoryRefreshRequired");

        for(int i=0; i < levels.size(); i++){
            levels.get(i).historyRefresh();
        }
    }

    public void setFavoritesRefreshRequired(){
        Log.i("EVO", "TabsPagerAdapter setFavoritesRefreshRequired");

        for(int i=0; i < levels.size(); i++){
            levels.get(i).favoritesRefresh();
        }
    }

    /**
     * Returns the entry id of the current level's article when it has an article layout, otherwise
     * that of its list, and -1 when it has neither.
     */
    public Integer getCurrentID(){
        Log.i("EVO", "TabsPagerAdapter getCurrentID");

        ContentFragment cf = levels.get(currentPosition);

        if(cf.articleLayout != null){
            return cf.articleLayout.article.entryId;
        }
        else if(cf.listLayout!= null){
            return cf.listLayout.entry.entryId;
        }
        return -1;
    }

    @Override
    public int getCount() {
        Log.i("EVOFIX", "TabsPagerAdapter getCount");
        return levels.size();
    }

    @Override
    public int getItemPosition(Object object) {
        Log.i("EVOFIX", "TabsPagerAdapter getItem");
        ContentFragment frag = (ContentFragment) object;

        // Fragments keep their level index while it is still inside levels; a fragment whose level
        // was trimmed gets POSITION_NONE and is removed by the pager.
        if(frag.level >= 0 && frag.level < levels.size()){
            return frag.level;
        }
        else return POSITION_NONE;
    }

    public Boolean canGoBack(){
        // With the article shown beside the list, level 0 can still go back while its article is
        // visible, matching stepBack; otherwise only levels above 0 can.
        if(activity.settings.showArticleNearList){
            if(currentPosition >= 1){
                return true;
            }
            else if(levels.get(0).articleLayout != null
                    && levels.get(0).articleLayout.getVisibility() == View.VISIBLE){
                return true;
            }
            else{
                return false;
            }
        }
        else if(currentPosition >= 1){
            return true;
        }
        else{
            return false;
        }
    }

    public void updateNavButtons(){
        // Back shows only above level 0, home whenever canGoBack is true, and forward while levels
        // exist past the current one; INVISIBLE keeps each hidden button's space in the layout.
        if(currentPosition >= 1){
            activity.backButton.setVisibility(View.VISIBLE);
        }
        else{
            activity.backButton.setVisibility(View.INVISIBLE);
        }

        if(canGoBack()){
            activity.homeButton.setVisibility(View.VISIBLE);
        }
        else{
            activity.homeButton.setVisibility(View.INVISIBLE);
        }

        if(currentPosition < (levels.size()-1)){
            activity.forwardButton.setVisibility(View.VISIBLE);
        }
        else{
            activity.forwardButton.setVisibility(View.INVISIBLE);
        }
    }

    public Float getLayoutWeight(){
        // The result is 1.7 only with the dual-pane setting on and the orientation not portrait,
        // and 1.0 in every other case.
        Float articleWeight = 1.0f;
        //landscape dual-pane layouts give the article pane more room
        if(activity.settings.showArticleNearList){
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                articleWeight = 1.0f;
            }
            else{
                articleWeight = 1.7f;
            }
        }
        return articleWeight;
    }

    public void applyLayoutWeights(){
        // Setting width to 0 lets the weight alone size each article pane in its LinearLayout;
        // levels without an article layout are skipped.
        Float weight = getLayoutWeight();

        for(Integer i=0; i < levels.size(); i++){
            if(levels.get(i).articleLayout != null){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)levels.get(i).articleLayout.getLayoutParams();
                params.weight = weight;
                params.width  = 0;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                levels.get(i).articleLayout.setLayoutParams(params);
            }
        }
    }
}
