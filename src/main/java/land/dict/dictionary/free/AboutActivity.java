package land.dict.dictionary.free;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity {

	public AboutActivity activity;
	public MyApplication app;
	public TextView dictDbView;
	public TextView copyrightView;
	public TextView websiteView;
	public ImageView logoView;
	public ImageView poweredByView;
	public ImageButton backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		activity = this;
		app = (MyApplication) getApplicationContext();
		dictDbView = (TextView)findViewById(R.id.about_kamusidictdb);
		copyrightView = (TextView)findViewById(R.id.about_kamusicopyright);
		websiteView = (TextView)findViewById(R.id.about_kamusiwebsite);
		logoView = (ImageView)findViewById(R.id.about_kamusilogo);
		poweredByView = (ImageView)findViewById(R.id.about_poweredbyispeech);
		backButton = (ImageButton) findViewById(R.id.about_backButton);
	
		getApplication().getPackageName();
		Boolean showViews = false;
		// The website text is underlined even though the branch below hides it while the flag is
		// false.
		websiteView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		if(showViews){
			dictDbView.setVisibility(View.VISIBLE);
			copyrightView.setVisibility(View.VISIBLE);
			websiteView.setVisibility(View.VISIBLE);
			logoView.setVisibility(View.VISIBLE);
		}
		else{
			dictDbView.setVisibility(View.GONE);
			copyrightView.setVisibility(View.GONE);
			websiteView.setVisibility(View.GONE);
			logoView.setVisibility(View.GONE);
		}
		
		// Each listener receives this activity rather than the single view, so it can act on any
		// of the public fields above.
		backButton.setOnClickListener(new AboutCloseListener(this));
		copyrightView.setOnClickListener(new AboutCopyrightClickListener(this));
		websiteView.setOnClickListener(new AboutWebsiteClickListener(this));
		logoView.setOnClickListener(new AboutLogoClickListener(this));
		poweredByView.setOnClickListener(new AboutPoweredByClickListener(this));
	}
}
