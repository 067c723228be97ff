/*
 * Installs the dictionary and favorites databases before the main screen opens. onResume reads the
 * saved database path and checks that dict.db is non-empty and opens, and that fav.db is at least
 * as large as its asset. A missing or bad favorites file is copied from assets; when both files
 * are good it opens MainActivity, and otherwise it runs DbInstallTask. That task's work is served
 * by helpers that pick a phone or external directory by free space, download the archive with HTTP
 * Range resume, and unzip it. downloadFile and unzipDb share bytesDownloaded and need downloadTask
 * set, since they poll it for cancellation and push progress through it.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DbDownloadActivity extends Activity {

	TextView downloadingTextView;
	TextView freePhoneMemTextView;
	TextView freeSdCardTextView;
	TextView mbFreePhoneMemTextView;
	TextView mbFreeSdCardTextView;
	TextView dbInstallToTextView;
	TextView downloadVolTextView;
	ProgressBar progressBar;
	Button installButton;
	TextView recommendWiFiTextView;
	ProgressBar progressBarLoader;
	MyApplication app;
	static String DICT_DB_FILE_NAME = "dict.db";
	private static String FAV_DB_FILE_NAME = "fav.db";
	/**
	 * Empty until onResume reads the "dbpath" preference; an empty value sends onResume straight
	 * to the install task.
	 */
	String dbPath = "";
	private String dataRootPath;
	private static String DATABASES_DIR = "/databases";
	private static String EXTERNAL_DATA_DIR = "/Android/data/";
	int progress = 0;
	/**
	 * Reset at the start of both downloadFile and unzipDb: it counts archive bytes in the first
	 * and extracted bytes in the second.
	 */
	long bytesDownloaded = 0;
	/**
	 * Must be assigned before downloadFile or unzipDb runs, since both call isCancelled and
	 * updateProgress on it.
	 */
	DownloadTask downloadTask;		
	Boolean downloadRunning = false;
	Boolean favDbReady = false;
	/**
	 * When true, onResume returns at once and repeats none of the checks or installs.
	 */
	Boolean started = false;
	
	/**
	 * Returns the app's external files directory, or "" when storage is not mounted writable, the
	 * directory cannot be obtained, space is short or mkdirs fails. It also updates the SD card
	 * text views to show free space or the not-available message.
	 */
	final String selectExternalDir(StartupHelper downloadSizeInfo){
		String dataPath = "";
		String state = Environment.getExternalStorageState();

		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// Something else is wrong. It may be one of many other states, 
			// but all we need to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		if (mExternalStorageAvailable && mExternalStorageWriteable) {		
			long availableSize;
			try{
				// A null external files directory throws here, and the catch turns that into the
				// "" result.
				availableSize = getExternalFilesDir(null).getUsableSpace();
			}
			catch(Exception e){
				return dataPath;
			}
			// Converts bytes to megabytes with two decimals: 5,000,000 bytes gives 4.768…, times
			// 100 rounds to 477, which shows as 4.77.
			Float mbAvailable = Math.round((availableSize/1024F/1024F)*100F)/100F;
			// The database, archive and extra sizes are summed because unzipDb deletes the archive
			// only after extracting, so both coexist on disk; 8192 bytes are added as slack.
			if (((downloadSizeInfo.dbSize+downloadSizeInfo.archiveSize+downloadSizeInfo.extraSize)+8192)>availableSize){
				mbFreeSdCardTextView.setVisibility(View.GONE);
				freeSdCardTextView.setVisibility(View.VISIBLE);
				freeSdCardTextView.setText(getString(R.string.externalmemnotavailable));
			}
			else{
				mbFreeSdCardTextView.setText(mbAvailable.toString() + " "+ getString(R.string.mbfree));
				mbFreeSdCardTextView.setVisibility(View.VISIBLE);
				freeSdCardTextView.setVisibility(View.VISIBLE);
				try{
					dataPath = getExternalFilesDir(null).getAbsolutePath();
				}
				catch(Exception e){
					return dataPath;
				}
				File p = new File(dataPath);
				if (!p.isDirectory()) {
					if (!p.mkdirs()){
						mbFreeSdCardTextView.setVisibility(View.GONE);
						freeSdCardTextView.setVisibility(View.VISIBLE);
						freeSdCardTextView.setText(getString(R.string.externalmemnotavailable));
						dataPath = "";
					}
				}
			}
		}
		else{
			mbFreeSdCardTextView.setVisibility(View.GONE);
			freeSdCardTextView.setVisibility(View.VISIBLE);
			freeSdCardTextView.setText(getString(R.string.externalmemnotavailable));
		}
		return dataPath;
	}
	
	/**
	 * Same contract as selectExternalDir, but space is read from the app's data directory with a
	 * 100000-byte margin, and the path is dataRootPath + "/databases".
	 */
	final String selectPhoneDir(StartupHelper downloadSizeInfo){
		String dataPath = "";
		long availableSize = new File(dataRootPath).getUsableSpace();
		Float mbAvailable = Math.round((availableSize/1024F/1024F)*100F)/100F;
		if (((downloadSizeInfo.dbSize+downloadSizeInfo.archiveSize+downloadSizeInfo.extraSize)+100000)>availableSize){
			// Unlike the external case, the not-available message goes into the MB view while the
			// free-memory label is hidden.
			freePhoneMemTextView.setVisibility(View.GONE);
			mbFreePhoneMemTextView.setVisibility(View.VISIBLE);
			mbFreePhoneMemTextView.setText(getString(R.string.phonememnotavailable));
		}
		else{
			freePhoneMemTextView.setVisibility(View.VISIBLE);
			mbFreePhoneMemTextView.setText(mbAvailable.toString() + " "+getString(R.string.mbfree));
			mbFreePhoneMemTextView.setVisibility(View.VISIBLE);
			dataPath = dataRootPath + DATABASES_DIR;
			File p = new File(dataPath);
			if (!p.isDirectory()) {
				if (!p.mkdirs()){
					freePhoneMemTextView.setVisibility(View.GONE);
					mbFreePhoneMemTextView.setVisibility(View.VISIBLE);
					mbFreePhoneMemTextView.setText(getString(R.string.phonememnotavailable));
					dataPath = "";
				}
			}
		}
		return dataPath;
	}
	
	/**
	 * Meant for a background thread: the progress show and hide are posted to the UI thread around
	 * the blocking initialize call. It returns true in every case.
	 */
	final Boolean prepareInstall(){
		runOnUiThread(new ShowProgressRunnable(this));

		app.startupHelper.initialize();
		
		runOnUiThread(new HideProgressRunnable(this));
				
		return true;
	}	
	
	/**
	 * File.length() is 0 for a missing file, so the exists and non-zero checks reject both cases.
	 * A file that opens read-write as SQLite counts as valid; its tables are not inspected.
	 */
	private boolean isDictDbValid(){
		String path = dbPath + "/" + DICT_DB_FILE_NAME;
		File f1 = new File(path);
		Long size = f1.length();
		if(f1.exists() && !size.equals(0L)){
			SQLiteDatabase checkDB = null;
			try{
				checkDB = SQLiteDatabase.openDatabase(path, null,	SQLiteDatabase.OPEN_READWRITE);
			}
			catch(SQLiteException e){return false;}
			checkDB.close();
			return true;
		}
		else
			return false;
	}
	
	/**
	 * The reference size is the byte count available() reports for the bundled asset. A copy
	 * smaller than that is deleted and reported invalid, so onResume copies a fresh one. A failure
	 * to open the asset also gives false.
	 */
	final boolean isFavDbValid(){
		String path = dbPath + "/" + FAV_DB_FILE_NAME;
		File f1 = new File(path);
		long fsize = f1.length();
		long size = 0; 
		
		try {
			InputStream inputStream = getAssets().open(FAV_DB_FILE_NAME);
            size = inputStream.available();			
            inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		
		if(f1.exists()){
			if(fsize < size){
				f1.delete();
			}
			else{
				SQLiteDatabase checkDB = null;
				try{
					checkDB = SQLiteDatabase.openDatabase(path, null,	SQLiteDatabase.OPEN_READWRITE);
				}
				catch(SQLiteException e){return false;}
				checkDB.close();
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * Deletes any old copy, then streams the asset in 1 KB chunks. On any exception both streams
	 * are closed and false is returned; a partly written file may remain.
	 */
	final boolean copyFavDbFromAssets(){
		String outFileName = "";
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = getAssets().open(FAV_DB_FILE_NAME);
						
			outFileName = dbPath + "/" + FAV_DB_FILE_NAME;
			File f1 = new File(outFileName);
			f1.delete();
			outputStream = new FileOutputStream(outFileName);
	
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			return true;
		}
		catch(Exception e) {
			closeQuietly(outputStream, inputStream);
			return false;
		}
	}

	/** Closes the output, then the input; either may be null or closed already. */
	private static void closeQuietly(OutputStream output, InputStream input){
		try {
			if (output != null) output.close();
			if (input != null) input.close();
		} catch (IOException e) {
		}
	}

	/**
	 * finish() removes this screen, so back from MainActivity does not return here.
	 */
	public void openMainActivity(){
		Intent nextScreen = new Intent(app, MainActivity.class);
		startActivity(nextScreen);
		finish();
		return;
	}
	
	/**
	 * Returns true when the archive is complete, either already on disk at full size or fully
	 * received. It returns false on cancellation, a content length that differs from the expected
	 * remainder, or an IOException.
	 */
	public boolean downloadFile(String success_url, String outputFileName, StartupHelper downloadSizeInfo){
		HttpURLConnection urlConnection = null;
		OutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(success_url);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			
			urlConnection.setConnectTimeout(5000);

			// An existing partial file sets the resume offset. For example, an archive of
			// 50,000,000 bytes with 20,000,000 on disk requests "bytes=20000000-" and expects a
			// content length of 30,000,000.
			bytesDownloaded = 0;
			File append_file = new File(outputFileName);
			if (append_file.exists() == true){
				bytesDownloaded = append_file.length();
				
				// A file already at full size counts as done without connecting; the finally block
				// still runs.
				if(bytesDownloaded==downloadSizeInfo.archiveSize){
					return true;
				}
				// resume a partial download
				urlConnection.setRequestProperty("Range", "bytes=" + 
						append_file.length() + "-");
			} else {
				// A fresh download asks for "bytes=0-", which expects the whole archive.
				urlConnection.setRequestProperty("Range", "bytes=" + 
						bytesDownloaded + "-");
			}
			
			urlConnection.setDoInput(true);
			// no request body: with output on, the archive would be asked for by POST
			urlConnection.setDoOutput(false);
			urlConnection.connect();
			
			// A server that reports an unknown length (-1) or a mismatched one fails the download
			// here, before anything is written.
			if (urlConnection.getContentLength()!=(downloadSizeInfo.archiveSize-bytesDownloaded)){
				return false;
			}
			// Data is appended only for a 206 reply with an offset above zero; any other status
			// rewrites the file from its start.
			if(urlConnection.getResponseCode()== HttpURLConnection.HTTP_PARTIAL){
				if (bytesDownloaded == 0){
					fileOutput = new FileOutputStream(outputFileName, false);
				} else{
					fileOutput = new FileOutputStream(outputFileName, true);
				}
			} else{
				fileOutput = new FileOutputStream(outputFileName, false);
			}
			inputStream = new BufferedInputStream(
					urlConnection.getInputStream());
			BufferedOutputStream out = new BufferedOutputStream(fileOutput);
			if(!downloadTask.isCancelled()){
				byte[] buffer = new byte[256];
				int lenght = 0;
				while ((lenght = inputStream.read(buffer)) > 0) {
					if(downloadTask.isCancelled()){
						break;
					}
					out.write(buffer, 0, lenght);
					bytesDownloaded = bytesDownloaded + lenght;
					// The percentage is 100 / (archiveSize / bytesDownloaded): 20,000,000 of
					// 50,000,000 bytes gives 2.5, then 100 / 2.5 = 40. A resumed download starts
					// at its earlier percentage because the counter includes the bytes already on
					// disk.
					double fProg = (double)downloadSizeInfo.archiveSize / (double)bytesDownloaded;
					fProg = (double)100 / fProg;
					Integer progress = (int) Math.round(fProg);
					if(downloadTask.isCancelled()){
						break;
					}
					downloadTask.updateProgress(new Integer[]{progress});
				}
				// On cancel the streams are flushed and closed and the partial file stays on disk,
				// so the next call resumes from its length.
				if(downloadTask.isCancelled()){
					out.flush();
					out.close();
					fileOutput.flush();
					fileOutput.close();
					inputStream.close();
					return false;
				}
			}
			out.flush();
			out.close();
			fileOutput.flush();
			fileOutput.close();
			inputStream.close();
			
			if(downloadTask.isCancelled()){
				return false;
			}
			else{
				return true;
			}

		} catch (IOException e) {
		} finally {
			// Whatever way it ends, nothing stays open; closing a closed stream does nothing.
			closeQuietly(fileOutput, inputStream);
			// The connection is released on every exit, including the early return when the file
			// is already complete.
			if (urlConnection != null) urlConnection.disconnect();
		}
		return false;
	}	
	
	/**
	 * Extracts every entry into the output directory. It returns true only when an entry named
	 * exactly dict.db was seen, nothing was cancelled and no exception occurred. The archive is
	 * deleted after a completed run and also on any exception, so a broken archive is fetched
	 * again; after a cancellation it is kept.
	 */
	public boolean unzipDb(String zipFileName, String outputDirectoryPath, StartupHelper downloadSizeInfo) {
		ZipInputStream zipInputStream = null;
		FileOutputStream fileoutput = null;
		try {

			FileInputStream fileInput = new FileInputStream(zipFileName);
			BufferedInputStream bufferedInput = new BufferedInputStream(fileInput);
			zipInputStream = new ZipInputStream(bufferedInput);   
			ZipEntry zipEntry = null;
			Boolean mainDb = false;

			bytesDownloaded = 0;
			int size;
			byte[] buffer = new byte[8192];
			
			if(!downloadTask.isCancelled()){
				while ((zipEntry = zipInputStream.getNextEntry()) != null) {
					
					if(downloadTask.isCancelled()){
						break;
					}
					String zEntryName = zipEntry.getName();
					// One leading slash is stripped so the entry resolves under the output
					// directory. An empty entry name makes substring throw, which ends in the
					// catch below.
					if (zEntryName.substring(0,1).equals("/")){
						zEntryName = zEntryName.substring(1, zEntryName.length());
					}
					
					// reject entries that would be written outside the output directory
					if (!new File(outputDirectoryPath, zEntryName).getCanonicalPath()
							.startsWith(new File(outputDirectoryPath).getCanonicalPath() + File.separator)){
						throw new IOException("Zip entry outside target directory");
					}
					
					// Only a top-level entry named dict.db counts; the same name inside a
					// subfolder does not set mainDb.
					if (zEntryName.equals(DICT_DB_FILE_NAME)){
						mainDb = true;
					}
					
					if(!zipEntry.isDirectory()){   
						// Scans back to the last '/' to find the parent directory, and one always
						// exists because a '/' was just inserted. For example, "/d/databases" plus
						// "a/b.db" gives the parent "/d/databases/a".
						String dirName = outputDirectoryPath+ "/" + zEntryName;
						Integer sepIndex = dirName.length()-1;
						while(dirName.charAt(sepIndex)!='/'){
							sepIndex--;
						}
						dirName = dirName.substring(0, sepIndex);
						File f = new File(dirName);						
						if(!f.exists()){
							f.mkdirs();
						}
						
						fileoutput = new FileOutputStream(outputDirectoryPath+ "/" + zEntryName);
						BufferedOutputStream bufferoutput = new BufferedOutputStream(fileoutput);
						while((size = zipInputStream.read(buffer))>0){
							if(downloadTask.isCancelled()){
								break;
							}
							bufferoutput.write(buffer, 0, size);
							bytesDownloaded = bytesDownloaded+size;
							// Progress is measured against the uncompressed dbSize plus extraSize:
							// 30,000,000 of 60,000,000 bytes gives 100 / 2.0 = 50.
							double fProg = (double)(downloadSizeInfo.dbSize + downloadSizeInfo.extraSize) / (double)bytesDownloaded;
							fProg = (double)100 / fProg;
							Integer progress = (int) Math.round(fProg);
							if(downloadTask.isCancelled()){
								break;
							}
							downloadTask.updateProgress(new Integer[]{progress});
						}
						// A cancelled extraction closes the current file and the archive stream,
						// returns false and keeps the archive.
						if(downloadTask.isCancelled()){
							bufferoutput.flush();
							bufferoutput.close();
							fileoutput.flush();
	 						fileoutput.close();
							zipInputStream.close();
							return false;
						}
						bufferoutput.flush();
						bufferoutput.close();
						fileoutput.flush();
 						fileoutput.close();
					}
					else {
						String dirName = outputDirectoryPath+ "/" + zEntryName;
						File f = new File(dirName);						
						if(!f.exists()){
							f.mkdirs();
						}
					}
					zipInputStream.closeEntry();
				}

				zipInputStream.close();
				bufferedInput.close();
				fileInput.close();
			}
			else{
				if (zipInputStream!=null)
					zipInputStream.close();
				return false;
			}
			// A cancel that lands after the last entry still keeps the archive.
			if(!downloadTask.isCancelled()){
				File fd = new File(zipFileName);
				fd.delete();
			}
			return mainDb;
		}
		catch (Exception e) {
			// Closes whatever is open, then deletes the archive so the next attempt downloads it
			// again.
			closeQuietly(fileoutput, zipInputStream);
			File fInitZip = new File(zipFileName);
			fInitZip.delete();
			return false;
		}
	} 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_db_download);
		app = (MyApplication) getApplicationContext();		
		// The app's data root is the parent of its files directory; selectPhoneDir appends
		// "/databases" to it.
		dataRootPath = getBaseContext().getFilesDir().getParentFile().getPath();
		downloadingTextView = (TextView) findViewById(R.id.db_download_DownloadingTextView);
		freePhoneMemTextView = (TextView) findViewById(R.id.db_download_FreePhoneMemTextView);
		freeSdCardTextView = (TextView) findViewById(R.id.db_download_FreeSdCardTextView);
		mbFreePhoneMemTextView = (TextView) findViewById(R.id.db_download_MBFreePhoneMemTextView);
		mbFreeSdCardTextView = (TextView) findViewById(R.id.db_download_MBFreeSdCardTextView);
		dbInstallToTextView = (TextView) findViewById(R.id.db_download_DbInstallToTextView);	
		downloadVolTextView = (TextView) findViewById(R.id.db_download_DownloadVolTextView);
		progressBar = (ProgressBar) findViewById(R.id.db_download_progressBar);	
		installButton = (Button) findViewById(R.id.db_download_InstallButton);
		recommendWiFiTextView = (TextView) findViewById(R.id.db_download_recommendWiFiTextView);
		progressBarLoader = (ProgressBar) findViewById(R.id.db_download_progressBarLoader);
		downloadingTextView.setText("");
		// The storage and progress views stay hidden until the install flow fills and shows them.
		freePhoneMemTextView.setVisibility(View.GONE);
		freeSdCardTextView.setVisibility(View.GONE);
		mbFreePhoneMemTextView.setVisibility(View.GONE);
		mbFreeSdCardTextView.setVisibility(View.GONE);	
		dbInstallToTextView.setVisibility(View.GONE);
		downloadVolTextView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);		
		
		installButton.setOnClickListener(new InstallClickListener(this));
	}

	@Override
	protected void onResume() {		
		super.onResume();

		if (started)
			return;
		
		dbPath = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("dbpath", "");		
		NetworkHelper networkHelper = new NetworkHelper();		
		// A value of 0 shows the no-connection notice and 1 shows the switch-to-Wi-Fi hint; any
		// other value hides the notice.
		Integer connectionType = networkHelper.getConnectionType(getBaseContext());
		if (connectionType.intValue()==0){
			recommendWiFiTextView.setText(getString(R.string.no_internet_connection));
			recommendWiFiTextView.setVisibility(View.VISIBLE);
		}
		else if (connectionType.intValue()==1){
			recommendWiFiTextView.setText(getString(R.string.installswitchwifi));
			recommendWiFiTextView.setVisibility(View.VISIBLE);
		} else
			recommendWiFiTextView.setVisibility(View.GONE);		
		
		// The task is created up front but executed only on the paths that cannot open
		// MainActivity directly.
		DbInstallTask installTask = new DbInstallTask(DbDownloadActivity.this);

		if(!dbPath.equals("")){
			boolean dictDbValid = isDictDbValid();
			boolean favDbValid = isFavDbValid();
			if (dictDbValid){
				try{
					if (favDbValid){
						openMainActivity();
					}
					else{
						// A failed asset copy falls back to the full install instead of opening
						// the main screen.
						Boolean result = copyFavDbFromAssets();
						if (!result){
							installTask.execute();
						}
						else{
							openMainActivity();
						}
					}
				} catch (Exception ex){
					installTask.execute();
				}
			}
			else{
				installTask.execute();
			}
		}
		else{
			installTask.execute();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}	
}
