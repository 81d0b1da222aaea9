/*
 * Shows one feed entry, chosen by its list index, from the shared list in MainActivity. onCreate
 * looks up the entry, binds the views, loads a banner ad and wires the back and share buttons.
 * onResume fills in the title, author and date, then renders the entry body in the WebView; the
 * body is wrapped with a style block and followed by a source link. onDestroy releases the WebView
 * and the ad view, and popShare sends the title and link through the system share chooser.
 */
package com.ixvalin.mlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalin.utils.rss.RssItem;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.UnsupportedEncodingException;

/**
 * class : DetailActivity
 * 
 * 상세 표시
 *
 */
public class DetailActivity extends Activity {

	private TextView titleView;
	private TextView authorView;
	private WebView descriptionView;
	/**
	 * Entry being shown; it is set once in onCreate and read by onResume and popShare, so both
	 * rely on onCreate having found it.
	 */
	private RssItem data;
	
    private AdView adView; //광고
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		
    	Intent it = getIntent();
    	// The "guid" extra holds a position in MainActivity.rssItemList, not the item's guid;
    	// FlipLayoutActivity puts the adapter position here.
    	int position =  it.getExtras().getInt("guid");
    	// With an empty list size() is 0, so even position 0 fails this test and the activity
    	// closes before the list is read.
    	if (position >= MainActivity.rssItemList.size()) { // 프로세스가 다시 시작되어 목록이 비었을 때
    		finish();
    		return;
    	}
        data = MainActivity.rssItemList.get(position);

		titleView = (TextView)findViewById(R.id.title);
		authorView = (TextView)findViewById(R.id.author);
		descriptionView =  (WebView)findViewById(R.id.description);
		
	    //광고삽입
	    LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adViewLayout);
	    // SMART_BANNER sizes the ad to the screen width; the publisher key is read from a string
	    // resource.
	    adView = new AdView(this, AdSize.SMART_BANNER, getResources().getString(R.string.admob_service_key));
	    adViewLayout.addView(adView);
	    
	    AdRequest adRequest = new AdRequest();
	    
	    adView.loadAd(adRequest);
		
		Button backButton = (Button)findViewById(R.id.button1);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		//공유하기
		Button sharingButton = (Button)findViewById(R.id.button3);
		sharingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popShare();
			}
		});
	}
	
	/**
	 * 상세 내용 표시
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		// This runs on every resume, so returning from the share chooser rebuilds the whole page
		// and reloads the WebView.
		titleView.setText(data.getTitle());
		authorView.setText(data.getAuthor()+" / "+data.getPubDate());
        
        /* 웹뷰 셋팅 */
        //JavaScript Enable
        WebSettings  set = descriptionView.getSettings();
        set.setJavaScriptEnabled(true);                                  //javascript 허용
        set.setLoadsImagesAutomatically(true);
        set.setSupportMultipleWindows(false);
        set.setPluginsEnabled(true);        
        set.setDefaultTextEncodingName("utf-8");
        set.setAllowFileAccess(true);
        set.setPluginState(WebSettings.PluginState.ON);        
        set.setDefaultFontSize(18);
        set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);	        
        
        //Load HTML
        try {
        	//이미지 사이즈를 조절하기 위한 css 설정
            String str =  "<style type=\"text/css\">img{max-width:100%;height:auto} iframe{width:100%;height:auto}</style>";
            String url = data.getLink();
        	String page = data.getDescription();
        	
        	StringBuilder contents = new StringBuilder();
			contents.append(str).append(page).append("<br/><br/>");
        	contents.append(" source : ");
        	// The entry's link appears twice, once as the href and once as the visible text.
        	contents.append("<a href=\"").append(url.toString()).append("\">").append(url.toString()).append("</a>");
        	contents.append("<br/></br/><br/></br/>");
			
	        // Handing loadData Base64 with the "base64" encoding argument passes the UTF-8 bytes
	        // through unchanged, so characters such as '#' or '%' and non-ASCII text are not read
	        // as URL escapes.
	        String encodedHtml = Base64.encodeToString(contents.toString().getBytes("UTF-8"), Base64.DEFAULT);
	        descriptionView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 리소스 해제
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//WebView
		if (descriptionView != null) {
			// Both fields stay null when onCreate finished early, which is why each release is
			// guarded; nulling them afterwards stops a second destroy.
			descriptionView.destroy();
			descriptionView = null;			
		}
		//광고
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	/**
	 * 공유하기
	 */
	public void popShare() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The subject wraps the share_title resource in square brackets, and the body reads "title
		// - link".
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "["+getResources().getString(R.string.share_title)+"]");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, data.getTitle()+" - "+data.getLink());
		intent.putExtra(android.content.Intent.EXTRA_TITLE, getResources().getString(R.string.share_text));
		startActivity(Intent.createChooser(intent, "Share"));
	}
}
