/*
 * Downloads text in the background from the URL given as the first execute argument and splits it
 * on '#' into SoundManager.storePackages. onPostExecute passes the result, which is always null
 * here, to onResult, and progress updates go to onProgress. Neither onResult nor onProgress does
 * anything in this class.
 */
package com.melbevex.trafficracing3d;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ConfigDownloadTask extends
		AsyncTask<String, String, String> {
	protected String downloadConfig(String... srcStrings) {
		InputStream input = null;
		try {
			String downloadedStrings = "";

			// Only the first argument is read; an empty argument array throws here and is caught
			// below.
			URL url = new URL(srcStrings[0]);
			System.out.println(srcStrings[0]);

			URLConnection connection = url.openConnection();
			connection.connect();

			input = new BufferedInputStream(connection.getInputStream(), 8192);

			byte data[] = new byte[1024];

			int count;
			while ((count = input.read(data)) != -1) {
				for (int i = 0; i < count; i++) {
					// Each byte is cast to a char on its own, so only single-byte ASCII text comes
					// through unchanged.
					downloadedStrings += (char) data[i];
				}
			}
			System.out.println(downloadedStrings);
			
			String values[] = downloadedStrings.split("#");
			// split drops trailing empty parts. One part fills all three slots; "a#b#c" stores a,
			// b, c.
			if(values.length>0) {
				SoundManager.storePackages[0] = values[0];
				SoundManager.storePackages[1] = values[0];
				SoundManager.storePackages[2] = values[0];
			}
			if(values.length>1)
				SoundManager.storePackages[1] = values[1];
			if(values.length>2)
				SoundManager.storePackages[2] = values[2];
			
			System.out.println(SoundManager.storePackages[0] + " ~ " + SoundManager.storePackages[1] + " ~ " + SoundManager.storePackages[2] + " ~~~~~~~~  " + values.length);
		} catch (Exception e) {
			// Any failure is logged here, such as a malformed URL or a network error. If it
			// happens before the assignments, storePackages keeps its earlier values.
			Log.e("Error: ", String.valueOf(e));
		} finally {
			// The close runs after both success and failure, and errors from closing are ignored.
			try {
				if (input != null) input.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	protected void onResult(String s) {

	}

	protected void onProgress(String... p) {

	}

	@Override
	protected String doInBackground(String... strings) {

		return downloadConfig(strings);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onProgressUpdate(String... params) {
		onProgress(params);
	}
}
