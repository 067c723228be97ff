/*
 * Builds the list panel for one ContentFragment. init creates the backing lists, builds a
 * ListRowAdapter over names, then inflates and initialises a HeaderLayout and inserts it as the
 * first child. Finally it fills the rows through updateList. updateList picks the source from
 * fragment.contentType: 0 searches or lists reference children, 1 loads favorites and 2 loads
 * history. Category ids from the structure tables carry a 100000000 offset so they can share the
 * ids list with word ids.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListLayout extends LinearLayout {
    
    MyApplication mainApp;
    TabsPagerAdapter pagerAdapter;
    ContentFragment fragment;
    
    MainActivity mainActivity;  
    ListRowAdapter adapter;
    
    public ListView listView;
    HeaderLayout header;
    public TextView appName;
    public TextView emptyText;
    
    public LinearLayout layoutListIsEmpty;
    public Button activateAccountButton;
    public Button signupButton;
    public Button addNewArticleButton;
    public Button projectCommentsButton;
    public LinearLayout activateAccountLayout;
    public LinearLayout additionalButtonsLayout;
    public View separatorView;
    
    /**
     * names and ids are parallel: row i shows names.get(i) and stands for ids.get(i). The adapter
     * is built over names, so every fill clears and appends both lists together and then notifies
     * the adapter.
     */
    public ArrayList<String> names;
    public ArrayList<Integer> ids;
    
    /**
     * Must be set before init, which hands it to the header; showReferenceList reads its entryId.
     */
    public DictionaryEntry entry;
    
    /**
     * Index of the checked row, or -1 for none. Each fill resets it, and setSelectedListPosition
     * sets it.
     */
    Integer selectedPosition = -1;

    public ListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListLayout(Context context) {
        super(context);
    }
    
    /**
     * Lists the children of entry: first the structure categories, named from casename with ids
     * shifted by 100000000, then the dictionary words from caseword with raw ids. Example:
     * category 42 becomes 100000042 and sits above all the words. A null cursor skips its part,
     * and the empty panel is hidden even when both parts are empty.
     */
    private void showReferenceList(){
        Log.i("EVO", "ListLayout showReferenceList id " + entry.entryId.toString());
        layoutListIsEmpty.setVisibility(View.GONE);
        names.clear();
        ids.clear();
        selectedPosition = -1;
        
        
        Cursor cur = mainApp.database.structureChildren(entry.entryId);
        if (cur != null) {
            if (cur.moveToFirst()) {
                int nameColumn = cur.getColumnIndex("casename");
                int idColumn = cur.getColumnIndex("_id");  
                do {
                    String caseWord = cur.getString(nameColumn);
                    Integer id = cur.getInt(idColumn);
                    names.add(caseWord);
                    // Category ids are offset to keep them apart from word ids
                    ids.add(id + 100000000);

                } while (cur.moveToNext());
            }
            cur.close();
        }
        
        cur = mainApp.database.dictionaryChildren(entry.entryId);
        if (cur != null) {
            if (cur.moveToFirst()) {
                int nameColumn = cur.getColumnIndex("caseword");
                int idColumn = cur.getColumnIndex("_id");  
                do {
                    String caseWord = cur.getString(nameColumn);
                    Integer id = cur.getInt(idColumn);
                    names.add(caseWord);
                    ids.add(id);

                } while (cur.moveToNext());
            }
            cur.close();
        }
        
        adapter.notifyDataSetChanged();
    }
    
    
    /**
     * Favorites rows take their id from the dict_id column. An empty or null cursor shows the
     * listisempty prompt instead.
     */
    private void showFavorites(){
        Log.i("EVO", "ListLayout showFavorites");
        names.clear();
        ids.clear();
        selectedPosition = -1;
        // After a refill the positions point at different rows, so the checked state from the old
        // contents is dropped.
        listView.clearChoices();
        Cursor cur = mainApp.database.favorites();
        if (cur != null) {
            if (cur.moveToFirst()) {
                layoutListIsEmpty.setVisibility(View.GONE);
                int nameColumn = cur.getColumnIndex("caseword");
                int idColumn = cur.getColumnIndex("dict_id");  
                Integer id;
                do {
                    String caseWord = cur.getString(nameColumn);
                    id = cur.getInt(idColumn);
                    names.add(caseWord);
                    ids.add(id);
                } while (cur.moveToNext());
            }else{
                emptyText.setText(mainActivity.getString(R.string.listisempty));
                layoutListIsEmpty.setVisibility(View.VISIBLE);
            }
            cur.close();
        }else{
            emptyText.setText(mainActivity.getString(R.string.listisempty));
            layoutListIsEmpty.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Re-checks the row of the article open beside the list, if that article is in the new
        // contents.
        if(fragment.articleLayout != null){
            setSelectedListPosition(fragment.articleLayout.article.entryId);
        }
    }
    
    /**
     * Same flow as showFavorites, but over the history cursor.
     */
    private void showHistory(){
        Log.i("EVO", "ListLayout showHistory");
        names.clear();
        ids.clear();
        selectedPosition = -1;
        listView.clearChoices();
        Cursor cur = mainApp.database.history();
        if (cur != null) {
            if (cur.moveToFirst()) {
                layoutListIsEmpty.setVisibility(View.GONE);
                int nameColumn = cur.getColumnIndex("caseword");
                int idColumn = cur.getColumnIndex("dict_id");  
                do {
                    String caseWord = cur.getString(nameColumn);
                    Integer id = cur.getInt(idColumn);
                    names.add(caseWord);
                    ids.add(id);

                } while (cur.moveToNext());
            }else{
                emptyText.setText(mainActivity.getString(R.string.listisempty));
                layoutListIsEmpty.setVisibility(View.VISIBLE);
            }
            cur.close();
        }else{
            emptyText.setText(mainActivity.getString(R.string.listisempty));
            layoutListIsEmpty.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();  
        if(fragment.articleLayout != null){
            setSelectedListPosition(fragment.articleLayout.article.entryId);
        }
    }
    
    /**
     * Reference builds list the matching structure categories (with offset ids) followed by the
     * words that start with the text under direction 0. Other builds run searchWords with the
     * header's direction and then merge in prefix matches. found becomes true as soon as any
     * cursor has a row, and it drives the empty panel.
     */
    private void search(){
        selectedPosition = -1;
        listView.clearChoices();
        
        // The text is trimmed, so leading or trailing spaces do not change the query.
        String searchWord = header.searchEdit.getText().toString().trim();
        Boolean found = false;

        Log.i("EVO", "ListLayout search " + searchWord);
        
        names.clear();
        ids.clear();
        selectedPosition = -1;
   
        if(mainApp.isReferenceBuild){
            Cursor cur = mainApp.database.searchStructure(searchWord);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    found = true;
                    int nameColumn = cur.getColumnIndex("casename");
                    int idColumn = cur.getColumnIndex("_id");  
                    do {
                        String caseWord = cur.getString(nameColumn);
                        Integer id = cur.getInt(idColumn);
                        id = id + 100000000;
                        names.add(caseWord);
                        ids.add(id);

                    } while (cur.moveToNext());

                }   
                cur.close();
            }
        }
        
        if(mainApp.isReferenceBuild){
            Cursor cur = mainApp.database.wordsStartingWith(searchWord, 0);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    found = true;
                    int nameColumn = cur.getColumnIndex("caseword");
                    int idColumn = cur.getColumnIndex("_id");  
                    do {
                        String caseWord = cur.getString(nameColumn);
                        Integer id = cur.getInt(idColumn);
                        names.add(caseWord);
                        ids.add(id);

                    } while (cur.moveToNext());

                }
                cur.close();  
            }  
            
            
            
        }else{
            
            Cursor cur = mainApp.database.searchWords(searchWord, header.dictionaryDirection, mainApp.isReferenceBuild);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    found = true;
                    int nameColumn = cur.getColumnIndex("caseword");
                    int idColumn = cur.getColumnIndex("_id");  
                    do {
                        String caseWord = cur.getString(nameColumn);
                        Integer id = cur.getInt(idColumn);
                        names.add(caseWord);
                        ids.add(id);

                    } while (cur.moveToNext());

                }
                cur.close();
                
            }  
            
            
            // Prefix matches are merged only when the first query returned fewer than 100 rows.
            // Example: searchWords gives ids [5, 9] and wordsStartingWith gives [9, 12], so the
            // list ends as [5, 9, 12].
            if(ids.size() < 100){
                cur = mainApp.database.wordsStartingWith(searchWord, header.dictionaryDirection);         
                if(cur != null){
                    if (cur.moveToFirst()) {
                        found = true;
                        int nameColumn = cur.getColumnIndex("caseword");
                        int idColumn = cur.getColumnIndex("_id");  
                        do {
                            String caseWord = cur.getString(nameColumn);
                            Integer id = cur.getInt(idColumn);

                            // Skip ids already in the list
                            Boolean idExists = false;

                            // Each candidate is compared with every id gathered so far, including
                            // ids added from this same cursor, so repeats within the prefix
                            // results are skipped too. The cost grows with list length times
                            // cursor length.
                            for (Integer number : ids){
                               if(id.equals(number)){
                                    idExists = true; 
                               }
                            }

                            if(!idExists){
                                names.add(caseWord);
                                ids.add(id);
                            }

                        } while (cur.moveToNext());
                    }     
                    cur.close();  
                }       
            }
        }    
        
        adapter.notifyDataSetChanged();
        // The panel follows found rather than the list size.
        if (found) {   
            layoutListIsEmpty.setVisibility(View.GONE);
        }else{
            emptyText.setText(mainActivity.getString(R.string.nothingfound));
            layoutListIsEmpty.setVisibility(View.VISIBLE);    
        }    
    }
    
    /**
     * Content type 0 follows the rules below, and types 1 and 2 load favorites and history. Any
     * other type leaves the lists as they are. Account buttons are refreshed last because they
     * read the same search text and level.
     */
    public void updateList(){
        Log.i("EVO", "ListLayout set on level " + fragment.level.toString());

        // Content type 0 searches only at level 0 or 1, and only with non-blank text. Deeper
        // levels and blank text show the reference list in reference builds, or else an empty list
        // with the "type word to search" prompt.
        if (fragment.contentType.equals(0)) {
            if(!header.searchEdit.getText().toString().trim().equals("")){
                if(fragment.level <= 1){
                    search();
                }else{
                    if(mainApp.isReferenceBuild){
                        showReferenceList();
                    }else{
                        // Clearing here also removes rows left from an earlier search, so the
                        // prompt does not sit over stale results.
                        names.clear();
                        ids.clear();
                        selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                        emptyText.setText(mainActivity.getString(R.string.typewordtosearch));
                        layoutListIsEmpty.setVisibility(View.VISIBLE);
                    }
                }
                
            }else{
                if(mainApp.isReferenceBuild){
                    showReferenceList();
                }else{
                    names.clear();
                    ids.clear();
                    selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                    emptyText.setText(mainActivity.getString(R.string.typewordtosearch));
                    layoutListIsEmpty.setVisibility(View.VISIBLE);  
                }
            }
        }
        
       
        if (fragment.contentType.equals(1)) {
            showFavorites();
        }

        if (fragment.contentType.equals(2)) {
            showHistory();
        }
        
        if(mainApp.onlineFeaturesEnabled){
            updateAccountButtons();
        } 
    }

    /**
     * The lists are created before the adapter, which is built over names. The header is inflated,
     * initialised and added before updateList, because search reads header.searchEdit and
     * header.dictionaryDirection. Touch and click listeners are attached last.
     */
    public void init(MyApplication paramApp, TabsPagerAdapter paramPagerAdapter, MainActivity paramActivity, ContentFragment paramFragment) {
        mainApp = paramApp;
        mainActivity = paramActivity;
        pagerAdapter = paramPagerAdapter;
        fragment = paramFragment;
        Log.i("EVO", "ListLayout init level " + fragment.level.toString());
        names = new ArrayList<String>();
        ids = new ArrayList<Integer>();
        listView = (ListView)findViewById(R.id.list_ListView);
        appName = (TextView)findViewById(R.id.list_appName);
        emptyText = (TextView)findViewById(R.id.list_listIsEmpty);
        layoutListIsEmpty = (LinearLayout)findViewById(R.id.list_layoutListIsEmpty);
        layoutListIsEmpty.setVisibility(GONE);
        activateAccountButton = (Button)findViewById(R.id.list_activateAccountButton);
        signupButton = (Button)findViewById(R.id.list_signupButton);
        addNewArticleButton = (Button)findViewById(R.id.list_addNewArticleButton);
        projectCommentsButton = (Button)findViewById(R.id.list_projectCommentsButton);
        activateAccountLayout = (LinearLayout)findViewById(R.id.list_activateAccountLayout);
        activateAccountLayout.setVisibility(GONE);
        additionalButtonsLayout = (LinearLayout)findViewById(R.id.list_additionalButtonsLayout);
        additionalButtonsLayout.setVisibility(GONE);
        separatorView = findViewById(R.id.list_separatorView);
        
        adapter = new ListRowAdapter(mainApp, mainActivity, this, R.layout.row, names);     
        listView.setAdapter(adapter);
        
        // With a null parent, the inflated root's layout_ attributes are not turned into layout
        // params; addView supplies default ones.
        header = (HeaderLayout)LayoutInflater.from(mainActivity).inflate(R.layout.layout_header, null, false);
        header.init(pagerAdapter, mainActivity, mainApp, fragment, entry);
        // Index 0 places the header above the list and the other children.
        addView(header, 0);
        
        mainActivity.themeHelper.applyListTheme(mainActivity, this);
        updateList();
        
        listView.setOnTouchListener(new ListLayoutTouchListener(this));
        activateAccountButton.setOnClickListener(new ListAuthClickListener(this));
        signupButton.setOnClickListener(new ListAuthAltClickListener(this));
        addNewArticleButton.setOnClickListener(new AddArticleClickListener(this));
        projectCommentsButton.setOnClickListener(new ProjectCommentsClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        
    }

    public void restorePreviousSearch() {
        header.restorePreviousSearch();
    }

    /**
     * Applies the header theme first, which also re-picks the favorite icon, then the list theme;
     * the adapter then redraws the rows with the new styles.
     */
    public void themeChanged() {
        Log.i("EVO", "ListLayout themeChanged");
        header.applyTheme();
        
        mainActivity.themeHelper.applyListTheme(mainActivity, this);    
        adapter.notifyDataSetChanged();
        
    }

    /**
     * The header goes first and may skip one update through its suppressRefresh flag. The
     * favorites list is reloaded only in favorites fragments.
     */
    public void favoritesRefresh() {
        Log.i("EVO", "ListLayout favoritesRefresh");
        header.favoritesRefresh();
        if(fragment.contentType.equals(1)){
            showFavorites();
        }
    }

    /**
     * History is reloaded only in history fragments whose level differs from the pager's
     * current position.
     */
    public void historyRefresh() {
        Log.i("EVO", "ListLayout historyRefresh");
        if(!pagerAdapter.currentPosition.equals(fragment.level)){
            if(fragment.contentType.equals(2)){
                showHistory();
            }
        }   
    }
    
    /**
     * Account controls appear only for content type 0 with online features enabled, and only when
     * the search is blank or level is above 1. Signed-in users of type 0 get the activate
     * button, other signed-in users get the additional buttons, and signed-out users get the
     * signup button.
     */
    public void updateAccountButtons(){
        
        if(fragment.contentType.intValue() == 0){
            // Public and checks the online flag itself, so it gives the same result when called
            // outside updateList.
            if(mainApp.onlineFeaturesEnabled){
                if(header.searchEdit.getText().toString().trim().equals("") || fragment.level > 1){
    
                    if(mainApp.onlineManager.isLoggedIn()){
                        if(mainApp.onlineManager.userStatus.equals(0)){
                            activateAccountLayout.setVisibility(View.VISIBLE);
                            signupButton.setVisibility(View.GONE);
                            activateAccountButton.setVisibility(View.VISIBLE);
                            additionalButtonsLayout.setVisibility(View.GONE);
                        }else{
                            additionalButtonsLayout.setVisibility(View.VISIBLE);
                            activateAccountLayout.setVisibility(GONE);
                        }
                    }else{
                        additionalButtonsLayout.setVisibility(GONE);
                        activateAccountLayout.setVisibility(View.VISIBLE);
                        signupButton.setVisibility(View.VISIBLE);
                        activateAccountButton.setVisibility(View.GONE);
                    }
                }else{
                    additionalButtonsLayout.setVisibility(GONE);
                    activateAccountLayout.setVisibility(GONE);
                }
            }else{
                additionalButtonsLayout.setVisibility(GONE);
                activateAccountLayout.setVisibility(GONE);
            }
        }else{
            additionalButtonsLayout.setVisibility(GONE);
            activateAccountLayout.setVisibility(GONE);
        }
    }
    
    /**
     * The first matching index wins, and equals compares the Integer values rather than
     * references. When no id matches, selectedPosition and the checked state stay as they were.
     * Example: ids [100000003, 7, 12] with id 12 checks position 2.
     */
    public void setSelectedListPosition(Integer id){
        for(Integer f = 0; f < ids.size(); f++){
            if(ids.get(f).equals(id)){
                selectedPosition = f;
                listView.setItemChecked(selectedPosition, true);
                return;
            }
        }  
    }

}
