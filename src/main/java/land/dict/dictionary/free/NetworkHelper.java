/*
 * Network helpers: fetchText downloads a URL's body as one string, and the other two methods
 * report whether an active network is connected and of what kind. fetchText never throws; any
 * failure, including a malformed URL or a timeout, yields an empty string, the same as an empty
 * body.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class NetworkHelper
{

	/**
	 * Both branches do the same work and differ only in the connection class: 6-second connect and
	 * read timeouts, then the body is read line by line and joined without line breaks, so "a\nb"
	 * comes back as "ab".
	 */
	public String fetchText(String url)
	{
		String text = "";
		InputStream stream = null;

		try
		{
			if (url.startsWith("https://"))
			{
				URL dataUrl = new URL(url);
				HttpsURLConnection connection = (HttpsURLConnection) dataUrl.openConnection();

				int timeoutConnection = 6000;
				connection.setConnectTimeout(timeoutConnection);

				int timeoutSocket = 6000;
				connection.setReadTimeout(timeoutSocket);

				connection.connect();

				stream = connection.getInputStream();

				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				StringBuilder response = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					response.append(line);
				}

				stream.close();

				text = response.toString();
			}
			else
			{
				URL dataUrl = new URL(url);
				URLConnection connection = dataUrl.openConnection();

				int timeoutConnection = 6000;
				connection.setConnectTimeout(timeoutConnection);

				int timeoutSocket = 6000;
				connection.setReadTimeout(timeoutSocket);

				connection.connect();

				stream = connection.getInputStream();

				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				StringBuilder response = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null)
				{
					response.append(line);
				}

				stream.close();

				text = response.toString();
			}
		}
		catch (Exception e)
		{
			text = "";
			// a read that failed part way still releases the stream
			if (stream != null)
			{
				try { stream.close(); } catch (Exception closeError) {}
			}
		}

		return text;
	}

	/**
	 * True only when there is an active network that reports both available and connected.
	 */
	public boolean isOnline(Context c)
	{
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if  (cm.getActiveNetworkInfo() != null && 
				cm.getActiveNetworkInfo().isAvailable() && 
				cm.getActiveNetworkInfo().isConnected()) 
		{
			return true;
		}	else  
		{
			return false;
		}			
	}    

	/** Returns 0 when offline, 2 when connected over Wi-Fi, 1 for any other connection */
	public Integer getConnectionType(Context c)
	{
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if  (cm.getActiveNetworkInfo() != null && 
				cm.getActiveNetworkInfo().isAvailable() && 
				cm.getActiveNetworkInfo().isConnected()) 
		{

				// Wi-Fi is checked by its own state, not by the active network's type, so a
				// connected Wi-Fi gives 2 whichever network is active.
				if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
				{
					return 2;
				} else
				{
					return 1;
				}

		}	else  
		{
			return 0;
		}			
	} 	

}
