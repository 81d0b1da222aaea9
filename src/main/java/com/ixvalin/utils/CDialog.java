/*
 * Keeps at most one loading dialog, a progress spinner that can't be cancelled, in a static field;
 * showLoading dismisses any earlier one first, and hideLoading does nothing when none is showing.
 */
package com.ixvalin.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ixvalin.mlb.R;

/**
 * class : CDialog
 * 
 * 로딩 다이얼로그
 *
 */
public class CDialog {
	private static Dialog loading;

	public static void showLoading(Context context) {
		hideLoading();
		loading = new Dialog(context, R.style.TransDialog);
		loading.setContentView(new ProgressBar(context));
		loading.setCancelable(false);
		loading.show();
	}

	public static void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
