/*
 * Splash entry point. When a mobile or Wi-Fi network is connected, it shows a loading dialog and
 * runs readyTask. readyTask fetches the first feed page into the static rssItemList, starts a
 * download for each missing thumbnail and waits about three seconds. It then deletes stale cached
 * files, hides the dialog and switches to FlipLayoutActivity. Without a network, the activity only
 * shows a message. rssItemList, pageNo, pageSize and dataUrl are static state that the other
 * activities read after this one finishes.
 */
package com.ixvalin.mlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvalin.utils.CDialog;
import com.ixvalin.utils.image.BitmapDownloaderTask;
import com.ixvalin.utils.rss.RssItem;
import com.ixvalin.utils.rss.RssReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Thumbnails are stored here as guid + ".jpg", and FlipLayoutActivity reads them back from the
	 * same directory.
	 */
	public static final String PATH = "/data/data/com.ixvalin.mlb/files/";
	
	public static List<RssItem> rssItemList = new ArrayList<RssItem>();
	/**
	 * getRss increments this before each request, so resetting it to 0 in onCreate makes the first
	 * fetch ask for page 1.
	 */
	public static int pageNo = 0;
	public static int pageSize = 15;
	public static String dataUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		/* 네트워크 상태 체크 */
		if ( !isNetworkConnected(this) ) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
			TextView tv = new TextView(this);
			tv.setText(getResources().getString(R.string.network_state_massage));
			tv.setTextSize(25);
			// Zero weight with FILL_PARENT in both directions lets the message take the whole
			// layout, with gravity pinning it to the top centre.
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.FILL_PARENT, 0.0f);			
			tv.setLayoutParams(containerParams);
			tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			
			layout.addView(tv);
		} else { // 네트워크가 정상일때 작업 수행
			pageNo = 0;
			dataUrl = getResources().getString(R.string.data_url);

			/* 백그라운드 작업 수행 */
			CDialog.showLoading(this);
			// An AsyncTask must be created and executed on the UI thread; the context passed in is
			// what the task later uses to start the next activity.
			readyTask readyTask = new readyTask();
			readyTask.execute(this);
		}
	}
	
	
	/**
	 * 이미지를 백그라운드로 다운로드 한다.
	 */
	private void imageBackgroundDownload() {
		for (int i = 0; i<rssItemList.size(); i++) {
			RssItem data = rssItemList.get(i);
	    	final String strUrl = data.getEnclosure();
	    	final String fileName = data.getGuid()+".jpg";

	    	if ( strUrl != null ) {
		    	File fileCacheItem = new File(PATH, fileName);
		    	// Only missing files are fetched, so thumbnails cached on earlier runs are reused;
		    	// each missing one gets its own BitmapDownloaderTask.
		    	if (!fileCacheItem.exists()){
		    		BitmapDownloaderTask task = new BitmapDownloaderTask();
					task.execute( data.getEnclosure(), fileName );
		    	}
			}
		}
	}
	
	/**
	 * 파일이 100개 이상이면 3일이 지난 파일은 삭제 한다.
	 * @param strFolderPath
	 */
	private void deleteTheOldFile( String strFolderPath ) {
		long thisDate = System.currentTimeMillis();
		File[] arrFiles = new File( strFolderPath ).listFiles();
		// listFiles returns null when the path is not a readable directory, and then nothing is
		// deleted.
		if ( arrFiles != null ) {
			// Nothing is removed until the folder holds 100 or more entries; with 99 files none is
			// deleted, however old.
			if ( arrFiles.length >= 100 ) {
				for ( File file : arrFiles ) {
					// 259200000 ms is 3 × 24 × 60 × 60 × 1000, so a file qualifies once it was
					// last modified more than three days before now.
					if ( thisDate - ( 259200000L ) > file.lastModified() ) { // 3일
						file.delete();
					}
				}
			}
		}
	}
	
	/**
	 * 리스트에 RSS 정보를 가져온다.
	 * @return List<RssItem>
	 */
	public static List<RssItem> getRss() {
		RssReader rssReader;
		List<RssItem> data = new ArrayList<RssItem>(); // 실패하면 빈 목록
		try {
			// The page number advances even when the request below fails.
			pageNo = pageNo + 1;
			// With pageNo 1 and pageSize 15, the query appended to dataUrl is
			// "?pageNo=1&pageSize=15".
			rssReader = new RssReader(dataUrl+"?pageNo="+pageNo+"&pageSize="+pageSize);
			data = rssReader.getItems();	
		} catch (Exception e) {
			// On any exception, the empty list created above is returned, so the caller gets no
			// entries rather than null.
			Log.e("APPLOG", e.getLocalizedMessage());
		}		

		return data;
	}
	
	/*
	 * 네트워크 상태 체크 유틸
	 * @param Context
	 * @return boolean
	 */
    public boolean isNetworkConnected(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only mobile and Wi-Fi are checked, so any other connection type counts as offline;
        // getNetworkInfo can give null for a type the device lacks.
        if ( (mobileInfo != null && mobileInfo.isConnected()) )
        {
            return true;
        }
        else if ( (wifiInfo != null && wifiInfo.isConnected()) )
        {
            return true;
        }
        
        return false;
    }
	
	/**
	 * class	: readyTask
	 * desc		: AsyncTask 
	 *
	 */
	class readyTask extends AsyncTask<Context, Integer, String> {
		Context mainContext;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Context... params) {
			// The context is kept so onPostExecute can build the Intent for the next screen.
			mainContext = params[0];
			// This runs on the background thread and replaces the static list reference that the
			// other activities read.
			rssItemList = getRss();
			if ( rssItemList != null ) {
				imageBackgroundDownload();
			}
			
			//초기 데이터 로딩 후 약 3초 대기
			for(int i = 0; i <= 60; i++) {
				try {
					Thread.sleep( 50L );
					publishProgress(i);
				} catch (Exception e) {
					Log.i("APPLOG", e.getMessage());
				}
			}

			return "COMPLETE!";
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			// The cleanup runs after the thumbnail downloads were started, not necessarily after
			// they finished.
			deleteTheOldFile(PATH); // 오래된 파일은 삭제한다.
			CDialog.hideLoading();
			Intent intent = new Intent(mainContext, FlipLayoutActivity.class);
			startActivity(intent);
			// Finishing removes the splash from the back stack, so pressing back on the flip
			// screen does not return here.
			finish();
		}
	}

}
