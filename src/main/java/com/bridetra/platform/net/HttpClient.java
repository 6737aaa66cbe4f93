/*
 * Sends JSON order requests to a server and reports each outcome to the caller on the main thread,
 * so callback methods may touch views. Every post starts a new worker thread. The one shared
 * Handler ties all answers to the main looper.
 */
package com.bridetra.platform.net;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.model.OrderResponse;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpClient {
	private static final HttpClient instance = new HttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static HttpClient getInstance() {
		return instance;
	}

	/**
	 * POSTs body to url on a worker thread and answers callback on the main thread: errorcode 0 as
	 * an order response, another errorcode as a server error, no answer as errorCode -1.
	 */
	public void post(final String url, final int requestId, final String body, final HttpCallback callback) {
		new Thread() {
			@Override
			public void run() {
				Runnable answer;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					// getInputStream throws for an HTTP error status, so such a reply takes the
					// catch path as errorCode -1, not the server-error path.
					InputStream in = connection.getInputStream();
					// The \\A delimiter makes next() return the whole body as one token; an empty
					// body throws NoSuchElementException, which is also caught below.
					final JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					// A reply without an int errorcode throws JSONException and becomes the -1
					// error.
					final int code = json.getInt("errorcode");
					answer = new Runnable() {
						@Override
						public void run() {
							if (code == 0) {
								callback.onOrderResponse(requestId, new OrderResponse(code, json.optString("orderid")), 0);
							} else {
								callback.onPayError(requestId, 0, code, json.optString("errormsg"));
							}
						}
					};
				} catch (final Exception e) {
					answer = new Runnable() {
						@Override
						public void run() {
							callback.onPayError(requestId, -1, 0, e.toString());
						}
					};
				}
				// Both paths build a Runnable first, so the callback always runs on the main
				// thread and never on this worker.
				mainHandler.post(answer);
			}
		}.start();
	}
}
