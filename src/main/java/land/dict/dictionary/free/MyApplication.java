package land.dict.dictionary.free;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Holds app-wide state. MainActivity registers itself in mainActivity during its onCreate. Build
 * flags come from string resources and count as set only when they read "true",
 * case-insensitively.
 */
public class MyApplication extends Application
{

	// Activity back link
	public MainActivity mainActivity;

	// Online session object
	public UserSession onlineManager;
	
	// Database layer
	public Database database;
	
	// InApp
	public InAppManager inAppManager;
	public Boolean inAppEnabled;
	public Boolean isReferenceBuild;
	public Boolean isFreeBuild;
	
	// Path to dbfile
	public String dbPath;
	public SharedPreferences prefs;
	public Boolean onlineFeaturesEnabled = false;
	
	// InApp ID
	public String inAppId;
	
	// Helpers
	public AdBannerManager adHelper;
	public StartupHelper startupHelper;
	
	
	
	// Copy asset to file
    private boolean copyAssetToFile(Context context, String filename)
    {
        // Copies the asset fonts/<filename> into private storage under the same name. Returns
        // false if either file cannot be opened or the copy fails.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
 
        // Create new file to copy into.
        try
        {
            // The file is private to this app and any existing content is overwritten.
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
        }
        catch (Exception e) { return false; }
 
        // Open file from assets
        try
        {
            inputStream = context.getAssets().open("fonts/" + filename);
            
            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 at end of stream, and the loop also stops on 0.
            while ((read = inputStream.read(buffer)) > 0)
            { outputStream.write(buffer, 0, read); }

            outputStream.close();
            inputStream.close();
            
            return true;
        }
        catch (Exception e) { return false; }
    }

    
	@Override
	public void onCreate()
	{
		
		// prefs is loaded first, because the free-build override and dbPath are read from it.
		super.onCreate();
		// Prefs
		prefs = PreferenceManager.getDefaultSharedPreferences(this);


		// Setup database
		database = new Database(this);
		
		// Check for online support
		onlineFeaturesEnabled = false;
		if (getString(R.string.onlinefeatures).toLowerCase().equals("true")) { onlineFeaturesEnabled = true; }

		if (onlineFeaturesEnabled)
		{
			// onlineManager is created only here, so it stays null when online features are off.
			onlineManager = new UserSession(this);
			onlineManager.checkAuthStatus();
		}

		
		// Check for build/ref
		isReferenceBuild = false;
		if (getString(R.string.isreference).toLowerCase().equals("true"))
			{ isReferenceBuild = true; }
		
		// Check for free build
		isFreeBuild = false;
		if (getString(R.string.isfree).toLowerCase().equals("true"))
			{ isFreeBuild = true; }

		
		// A stored preference overrides the free flag
		isFreeBuild = prefs.getBoolean("isFree", isFreeBuild);

		
		// Set up in-app purchases for free builds
		if (isFreeBuild) { inAppManager = new InAppManager(this); }
		
		
		// InApp product id from resources
		inAppId = getString(R.string.inapp_id);
		
		inAppEnabled = false;
		if (getString(R.string.inapp_enabled).toLowerCase().equals("true"))
			{ inAppEnabled = true; }
		
		// Copy asset font to private file
		if (!(getFileStreamPath("unifont-8.0.01.ttf").exists())) { copyAssetToFile(this, "unifont-8.0.01.ttf"); }	
		
		// Database path
    	dbPath = prefs.getString("dbpath", "");
		
		// Create startup helper
		startupHelper = new StartupHelper(this);
		// Full banner manager
		adHelper = new AdBannerManager(this);
		
	}
	
	
	// Close the database when the application terminates
	@Override
	public void onTerminate() {
		super.onTerminate();
		if(database.checkOpen()){
			database.close();
		}
	}

	
	// Close the database on low memory
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// MainActivity.onResume reopens the database if this closed it.
		if(database.checkOpen()){
			database.close();
		}
	}

	
}
