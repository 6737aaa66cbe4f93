/*
 * Shows a system progress dialog on the given activity and returns it, so the caller can dismiss
 * it later.
 */
package com.bridetra.platform.payment;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHelper {
	public static ProgressDialog show(Activity activity, String title, String message, boolean indeterminate,
			boolean cancelable) {
		return ProgressDialog.show(activity, title, message, indeterminate, cancelable);
	}
}
