/*
 * View that pairs a WebView with an inflated header and loads dictionary pages into it. init must
 * run after pageInfo is set, since it reads pageInfo.extra to add the locale, record the home host
 * and load the first page. Every load goes through loadUrlWithParams, which rewrites the session,
 * tablet and free-build query parameters and stores the final URL back in pageInfo.extra.
 */
package land.dict.dictionary.free;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.Locale;

public class WebLayout extends LinearLayout {

	public WebView webView;
	public DictionaryEntry pageInfo;
	
	Boolean initialLoad = true;
	
	/**
	 * Host of the first page; only URLs on this host receive the username and hash.
	 */
	private String homeHost;
	
	MainActivity mainActivity;
	TabsPagerAdapter pagerAdapter;
	ContentFragment fragment;
	HeaderLayout headerLayout;
	
	MyApplication application;
	
	public WebLayout(Context context) {
		super(context);
	}

	public WebLayout(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	public WebLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public void reset() {
	}
	
	public void loadUrlWithParams(String url) {
		// Strip any stale session/device parameters before appending the current ones
		url = url.replaceAll("&username=([a-zA-Z0-9]*)", "");
		url = url.replaceAll("&hash=([a-zA-Z0-9]*)", "");
		url = url.replaceAll("&isfree=([0-9]+)", "");
		url = url.replaceAll("&istablet=([0-9]+)", "");
		
		Uri parsedUri = Uri.parse(url);
		Uri.Builder uriBuilder = parsedUri.buildUpon();
		// A page on any other host still gets istablet and isfree but never username or hash.
		boolean sendSession = isHomeHost(parsedUri);
		
		if (sendSession && !uriBuilder.toString().contains("&username=")) {
			uriBuilder.appendQueryParameter("username", application.onlineManager.username);	
		}
	
		if (sendSession && !uriBuilder.toString().contains("&hash=")) {
			uriBuilder.appendQueryParameter("hash", application.onlineManager.hash);	
		}
	
		if (!uriBuilder.toString().contains("&istablet=")) {
			if (mainActivity.settings.isTablet) {
				uriBuilder.appendQueryParameter("istablet", "1");
			} else {
				uriBuilder.appendQueryParameter("istablet", "0");
			}
		}
		
		if (!uriBuilder.toString().contains("&isfree=")) {
			if (application.isFreeBuild) {
				uriBuilder.appendQueryParameter("isfree", "1");
			} else {
				uriBuilder.appendQueryParameter("isfree", "0");
			}
		}
		
		pageInfo.extra = uriBuilder.toString();
		webView.loadUrl(pageInfo.extra);
	}
	
	private boolean isHomeHost(Uri uri) {
		String host = uri.getHost();
		// Comparison ignores case and is false when either host is missing, such as before init
		// sets homeHost.
		return host != null && homeHost != null && host.equalsIgnoreCase(homeHost);
	}
	
	public void init(MyApplication app, TabsPagerAdapter pagerAdapter, MainActivity mainActivity, ContentFragment fragment) {
		application = app;
		this.mainActivity = mainActivity;
		this.pagerAdapter = pagerAdapter;
		this.fragment = fragment;
		
		webView = (WebView) findViewById(R.id.weblayout_webView);
		
		Locale deviceLocale = getResources().getConfiguration().locale;
		String localeName = deviceLocale.toString();
		// Inserts the device locale after mobile=1, e.g. mobile=1 becomes mobile=1&loc=en_US; a
		// URL without mobile=1 is left unchanged.
		pageInfo.extra = pageInfo.extra.replaceAll("mobile=1", "mobile=1&loc=" + localeName);
		homeHost = Uri.parse(pageInfo.extra).getHost();
		
		webView.setWebViewClient(new WebLayoutViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		loadUrlWithParams(pageInfo.extra);
		
		// Header is inflated without a parent and added at index 0, placing it before the WebView
		// in this layout.
		headerLayout = (HeaderLayout) LayoutInflater.from(mainActivity).inflate(R.layout.layout_header, null, false);
		headerLayout.init(pagerAdapter, mainActivity, application, fragment, pageInfo);
		this.addView(headerLayout, 0);
		
		webView.setWebChromeClient(new WebLayoutChromeClient(this));
	}
	
	public void updateTitle() {
		headerLayout.pathTextView.setText(pageInfo.caseWord);
		headerLayout.set(pageInfo);
		
		// The first load never reloads, and later reloads also need the network helper to find
		// the device online.
		if (!initialLoad) {
			if (mainActivity.networkHelper.isOnline(mainActivity)) {
				webView.reload();
			} 
		}
	}
	
	public void showMenu() {
		headerLayout.applyTheme();
		mainActivity.themeHelper.applyTo(mainActivity, this, headerLayout);
	}
	
	public void reloadCurrentUrl() {
		// Takes whatever URL the WebView now shows, so the current session and device parameters
		// are applied to that page.
		loadUrlWithParams(webView.getUrl());
	}

}
