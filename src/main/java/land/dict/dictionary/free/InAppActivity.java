/*
 * Runs the in-app purchase screen. onCreate inflates the layout, leaves only the progress bar
 * showing, hands itself to application.inAppManager.start and then wires up the back, purchase and
 * retry buttons. onActivityResult gives results to the billing helper first and falls back to the
 * default handling only when the helper reports it did not consume them.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class InAppActivity extends Activity {
    
    public MyApplication application;
    public InAppActivity activity;
    
    public ImageButton backButton;
    public ProgressBar progressBar;
    public TextView statusTextView;
    public TextView priceTextView;
    public Button purchaseButton;
    public Button retryButton;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returning true means the billing helper consumed this result.
        if (!application.inAppManager.billingHelper.handleActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_inapp);
        
        activity = this;
        // The cast holds only because the application object is a MyApplication.
        application = (MyApplication) getApplicationContext();
        
        backButton = (ImageButton)findViewById(R.id.inapp_backButton);
        progressBar = (ProgressBar)findViewById(R.id.inapp_progressBar);
        statusTextView = (TextView)findViewById(R.id.inapp_statusTextView);
        priceTextView = (TextView)findViewById(R.id.inapp_priceTextView);
        purchaseButton = (Button)findViewById(R.id.inapp_purchaseButton);
        retryButton = (Button)findViewById(R.id.inapp_retryButton);
        
        // Only the progress bar shows until the purchase manager updates the status, price and
        // purchase views.
        progressBar.setVisibility(View.VISIBLE);
        statusTextView.setVisibility(View.GONE);
        priceTextView.setVisibility(View.GONE);
        purchaseButton.setVisibility(View.GONE);
        purchaseButton.setText(getString(R.string.purchase));
        
        // start runs before the button listeners are attached.
        application.inAppManager.start(this);
        
        backButton.setOnClickListener(new InAppBackButtonListener(this));
        purchaseButton.setOnClickListener(new InAppPurchaseButtonListener(this));
        retryButton.setOnClickListener(new InAppRetryButtonListener(this));
        
    }

}
