/*
 * Presents the shared feed list as pages in a FlipViewController, one page per entry of
 * MainActivity.rssItemList. The inner adapter inflates the flip layout and fills in the category,
 * title and author/date. It shows the thumbnail cached in MainActivity.PATH as guid + ".jpg",
 * falling back to the base drawable when there is no enclosure URL, no file, or the file cannot be
 * decoded. Tapping the image opens DetailActivity with the page position. The activity forwards
 * onResume and onPause to the flip view.
 */
package com.ixvalin.mlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvalin.flip.FlipViewController;
import com.ixvalin.utils.rss.RssItem;

import java.io.File;

/**
 * Class	: FlipLayoutActivity
 * Desc 	: flip UI
 *
 */
public class FlipLayoutActivity extends Activity {
	private FlipViewController flipView;
	private Drawable baseDrawable;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded once and shared as the placeholder for every page without a usable thumbnail.
		baseDrawable = getResources().getDrawable( R.drawable.base );		
		setTitle(R.string.activity_title);
		flipView = new FlipViewController(this);
		flipView.setAdapter(new MyBaseAdapter(this));
		setContentView(flipView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flip view has its own resume and pause hooks, which must be called from the matching
		// activity lifecycle methods.
		flipView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		flipView.onPause();
	}

	private class MyBaseAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private MyBaseAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The count is read live from the static list, so the pages follow whatever
			// MainActivity last loaded; an empty list gives no pages.
			return MainActivity.rssItemList.size();
		}

		public Object getItem(int position) {
			// Both the item and its id are just the position; the entry itself is looked up in the
			// static list inside getView.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View layout = convertView;
			// A recycled view is reused as-is; every text field and the image below are
			// overwritten, so no content from an earlier page remains.
			if (convertView == null) {
				layout = inflater.inflate(R.layout.flip, null);
			}
						
	    	final RssItem data = MainActivity.rssItemList.get(position); 
	    	ImageView layoutBg = (ImageView) layout.findViewById(R.id.layout);
	    	
	    	// 카테고리
	    	TextView source = (TextView) layout.findViewById(R.id.source);
	    	source.setText(data.getCategory());	    	
	    	
	    	//제목
	    	TextView title = (TextView) layout.findViewById(R.id.title);
	    	title.setText(data.getTitle());
	    	//저자 + 날짜
	    	TextView author = (TextView) layout.findViewById(R.id.author);		    	
	    	author.setText(data.getAuthor()+" / "+data.getPubDate());
	    	//썸네일
	    	String fileName = data.getGuid()+".jpg";
	    	String imgUrl = data.getEnclosure();
        	Log.d("APPLOG", "imgUrl: "+imgUrl);
        	if ( imgUrl != null ) {
		    	// This uses the same directory and name rule as MainActivity's background
		    	// download, so a file found here is that download's output.
		    	File fileCacheItem = new File(MainActivity.PATH, fileName);
	    		if (fileCacheItem.exists()){
	    			// background thread의 downloadBitmap이 호출한 시점에 다운되지 않을 수도 있기 때문에
	    			// 예외처리 할 것
				    BitmapFactory.Options options = new BitmapFactory.Options();
				    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving thumbnail
				    // memory; a sample size of 1 keeps full resolution, and purgeable lets the
				    // system reclaim the pixel data.
				    options.inPreferredConfig = Bitmap.Config.RGB_565;
				    options.inSampleSize = 1;
				    options.inPurgeable = true;					    
	    			Bitmap bitmap = BitmapFactory.decodeFile(fileCacheItem.getPath(), options);			    				
			    	layoutBg.setImageBitmap( bitmap  );	    			
	    			// decodeFile gives null for a partly written or undecodable file, and the
	    			// placeholder is shown in that case.
	    			if (bitmap != null) {
				    	Log.d("APPLOG", "SIZE: "+bitmap.getRowBytes());
				    	layoutBg.setImageBitmap( bitmap  );	    			
	    			} else {
				    	Log.d("APPLOG", "SIZE: NULL");
	    				layoutBg.setImageDrawable( baseDrawable );
	    			}
	    		} else {
	    			layoutBg.setImageDrawable( baseDrawable );
	    		}
        	} else {
    			layoutBg.setImageDrawable( baseDrawable );
        	}
	    	
	    	//상세화면 넘어가는 작업
	    	layoutBg.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			Intent intent = new Intent(inflater.getContext(), DetailActivity.class);
	    			// The adapter position is sent, and DetailActivity uses it as an index into
	    			// the same static list.
	    			intent.putExtra("guid", position);
	    			inflater.getContext().startActivity(intent);
	    		}
	    	});

			return layout;
		}		
	};
}
