package com.weibo.sdk.android.b;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.weibo.sdk.android.g;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * so useful Util class
 * 
 */
public class a {

	// Base64 alphabet and decode table
	private static char[] a = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static byte[] b = new byte[256];

	/**
	 * parse url and return key-value map
	 * 
	 * @param url
	 * @return the query and fragment parameters, empty if the url is malformed
	 */
	public static Bundle a(String url) {
		try {
			URL u = new URL(url);
			// The fragment's pairs are added after the query's, so a key in both keeps the
			// fragment value.
			Bundle b = b(u.getQuery());
			b.putAll(b(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

	/**
	 * parse queryString to bundle
	 * 
	 * @param s
	 * @return the decoded key-value pairs, empty if s is null
	 */
	public static Bundle b(String s) {
		Bundle params = new Bundle();
		if (s != null) {
			String array[] = s.split("&");
			for (String parameter : array) {
				// A pair with no "=" or an empty value, such as a plain anchor, gets "".
				String v[] = parameter.split("=");
				params.putString(URLDecoder.decode(v[0]), v.length > 1 ? URLDecoder
						.decode(v[1]) : "");
			}
		}
		return params;
	}

	/**
	 * encode parameters and return a query string
	 * 
	 * @param param
	 * @return "" if parameters is null
	 */
	public static String a(g param) {
		if (param == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		int j = 0;
		// A key with a null value is skipped before its separator is added.
		for (int loc = 0; loc < param.a(); loc++) {
			String key = param.a(loc);
			if (param.a(key) == null) {
				Log.i("encodeUrl", "key:" + key+" 's value is null");
				continue;
			}
			if (j != 0) {
				buf.append("&");
			} else {
				j = 1;
			}
			// Keys and values are encoded with the platform default charset through the
			// one-argument encode.
			buf.append(URLEncoder.encode(param.a(loc)))
			   .append("=")
			   .append(URLEncoder.encode(param.b(loc)));
		}
		return buf.toString();
	}

	public static void a(Context context, String title,
			String message) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 builder.setTitle(title);
		 builder.setMessage(message);
		 builder.create().show();
	}

    /**
     *  Whether network is wifi.
     * @param context
     * @return whether wifi
     */
    public static boolean a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }
    
}
