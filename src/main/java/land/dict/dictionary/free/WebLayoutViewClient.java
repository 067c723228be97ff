/*
 * Connects a WebLayout's web view events to its header and pager. A load start shows the progress
 * bar, and the finish or an error hides it. A finished page's title becomes pageInfo.caseWord and,
 * only when the pager's current position equals this fragment's level, also the header path text.
 * An error shows a toast and clears initialLoad.
 */
package land.dict.dictionary.free;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebLayoutViewClient extends WebViewClient 
{
    final WebLayout layout;	
	
    WebLayoutViewClient(WebLayout layout)
    {
    	this.layout = layout;	    	
    }    	
	
    @Override
    public void onPageFinished(WebView view, String url) 
    {
    	layout.headerLayout.progressBarLayout.setVisibility(View.GONE);
    	if (layout.pagerAdapter.currentPosition.equals(layout.fragment.level))
			layout.headerLayout.pathTextView.setText(layout.webView.getTitle());		
    	layout.pageInfo.caseWord = layout.webView.getTitle();
    	layout.initialLoad = true;			
    }    
	
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) 
    {
    	layout.headerLayout.progressBarLayout.setVisibility(View.VISIBLE);
    	layout.initialLoad = true;
    }    
	
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
    {
    	layout.headerLayout.progressBarLayout.setVisibility(View.GONE);
    	Toast.makeText(layout.application, layout.application.getString(R.string.errloadingpage), Toast.LENGTH_SHORT).show();
    	layout.initialLoad = false;
     }    
	
    /**
     * Returning true keeps the web view on its current page while the pager opens the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
    	// every link opens as a new page inside the app
    	layout.pagerAdapter.addLayout(4, 0, layout.mainActivity.getString(R.string.webpage), url, layout.pagerAdapter.currentPosition, 0);	
		
        return true;
     }

}
