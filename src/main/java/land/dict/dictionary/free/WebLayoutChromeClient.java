/*
 * Handles JavaScript alerts from a WebLayout's web view as messages rather than dialogs. Each
 * alert text is parsed with ParsedMessage. The signedup and loggedin actions save the login only
 * when LoginChromeClient.isFromLoginOrigin accepts the page URL, while a login action opens
 * AuthActivity from any page. The alert is always cancelled and true is returned, so no dialog
 * appears.
 */
package land.dict.dictionary.free;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebLayoutChromeClient extends WebChromeClient 
{
    final WebLayout layout;	
	
    WebLayoutChromeClient(WebLayout layout)
    {
    	this.layout = layout;	    	
    }    	
	
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result )
    {
    	
		ParsedMessage msg = new ParsedMessage();
		msg.parse(message);	   
		
		// an auth result counts only from a page with the scheme, host and port of the site's login
		boolean fromSite = LoginChromeClient.isFromLoginOrigin(layout.application, url);
		
		if (fromSite && msg.action.equals("signedup"))
		{
			layout.application.onlineManager.saveLogin(msg.username, msg.email, msg.hash, msg.status);
		}				
		
		if (fromSite && msg.action.equals("loggedin"))
		{
			layout.application.onlineManager.saveLogin(msg.username, msg.email, msg.hash, msg.status);
		}		
		
		if (msg.action.equals("login"))
		{
			Intent goProfile = new Intent(layout.application, AuthActivity.class);
			layout.mainActivity.startActivity(goProfile);		
		}					
	
		result.cancel(); 
		
		return true;
    }	
    

}
