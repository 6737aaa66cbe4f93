/*
 * An indeterminate progress dialog that sets its text and shows itself in one call.
 */
package com.bridetra.platform.view;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public void showMessage(String message) {
		setMessage(message);
		show();
	}
}
