package com.tellerex.chroisen2eng;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseGameUtils {

	/** Shows an alert for a failed sign-in result: the title and the error text are string resources. */
	public static void showActivityResultError(Activity activity, int requestCode, int titleId, int messageId) {
		new AlertDialog.Builder(activity)
				.setTitle(titleId)
				.setMessage(messageId)
				.setNeutralButton(android.R.string.ok, null)
				.create()
				.show();
	}
}
