/*
 * Holds the user settings in public fields, filled from app.prefs when constructed and written
 * back on request. Settings screens change a field and then call save(), which writes the display
 * and widget settings. saveSearch() separately stores the current search text and level. load()
 * reads all of these keys, while isTablet comes from a resource and is not stored by either save
 * method.
 */
package land.dict.dictionary.free;

import android.content.SharedPreferences;

public class AppPreferences {
    MyApplication app;
    public Integer themeId = 2;
    public Float fontSize = 18.0f;
    public Boolean contextWordSearch = false;
    public Boolean useEmbeddedFont = false;
    public Integer widgetDirection=0;
    public Integer currentLevel=1;
    public String searchString="";
    public Boolean showArticleNearList = true;
    public Boolean isTablet = false;
    public Boolean showBottomToolbar = false;
    public Boolean historyEnabled = true;

    public AppPreferences(MyApplication app){
        this.app = app;
        load();
    }
    /**
     * Stored values replace the field initializers, and missing keys fall back to the defaults
     * given here. For example, with no "themeid" entry themeId becomes 17, not the initializer 2.
     */
    public void load(){
        // Font size and theme id are kept as strings, so they are parsed here. save() writes
        // fontSize.toString(), e.g. "18.0", which Float.valueOf reads back as 18.0.
        fontSize = Float.valueOf(app.prefs.getString("fontsize", "18"));
        themeId = Integer.valueOf(app.prefs.getString("themeid", "17"));
        this.contextWordSearch = this.app.prefs.getBoolean("contextWordSearch", false);
        Boolean defaultUseEmbeddedFont = false;
        // The resource default counts as true only when it reads "true" in any letter case; any
        // other text leaves false.
        String df = this.app.getString(R.string.defaultuseembeddedfont).toLowerCase();
        if(df.equals("true")){
            defaultUseEmbeddedFont = true;
        }
        this.useEmbeddedFont = this.app.prefs.getBoolean("useEmbeddedFont",defaultUseEmbeddedFont);
        this.widgetDirection=this.app.prefs.getInt("widgetDirectionInt",0);
        this.searchString = this.app.prefs.getString("searchString", "");
        this.currentLevel = this.app.prefs.getInt("currentLevel", 1);
        isTablet = app.getResources().getBoolean(R.bool.isTablet);
        // With no stored choice, showArticleNearList takes the isTablet resource value read just
        // above, so isTablet must be set first.
        this.showArticleNearList = this.app.prefs.getBoolean("showArticleNearList",isTablet);

    }
    /**
     * Updates the in-memory fields along with the stored keys, so readers of this object see the
     * new values at once; apply() writes to disk asynchronously.
     */
    public void saveSearch(Integer level,String searchString){
        SharedPreferences.Editor editor = app.prefs.edit();
        editor.putInt("currentLevel",level);
        this.currentLevel = level;
        editor.putString("searchString",searchString);
        this.searchString = searchString;
        editor.apply();
    }
    public void save(){
        SharedPreferences.Editor editor = this.app.prefs.edit();
        editor.putString("fontsize",this.fontSize.toString());
        editor.putString("themeid", this.themeId.toString());
        editor.putBoolean("contextWordSearch", this.contextWordSearch);
        editor.putBoolean("useEmbeddedFont", this.useEmbeddedFont);
        editor.putBoolean("showArticleNearList", this.showArticleNearList);
        editor.putInt("widgetDirectionInt",this.widgetDirection);
        editor.apply();
    }

}
