/*
 * Downloads one URL on the AsyncTask background thread into a file under MainActivity.PATH, in 8
 * KB chunks. params[0] is the source URL and params[1] is the file name. The result reports
 * success, and a failed download deletes its partial file.
 */
package com.ixvalin.utils.image;

import android.os.AsyncTask;
import android.util.Log;

import com.ixvalin.mlb.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * class : BitmapDownloaderTask
 * 
 * execute(url, fileName) : 이미지를 MainActivity.PATH 에 fileName 으로 저장한다.
 *
 */
public class BitmapDownloaderTask extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		File folder = new File(MainActivity.PATH);
		// Creates the cache folder on first use. Its result is ignored, because it is also false
		// when the folder already exists.
		folder.mkdirs();
		File file = new File(folder, params[1]);
		try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			Log.e("APPLOG", "download failed: " + params[0], e);
			file.delete(); // 실패하면 파일을 남기지 않는다.
			return false;
		}
	}
}
