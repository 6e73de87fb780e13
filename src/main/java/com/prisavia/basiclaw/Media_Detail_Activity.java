package com.prisavia.basiclaw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class Media_Detail_Activity extends ActionBarActivity {
	String[] url;
	String[] title;
	String[] content;
	WebView mWebView;

	View view;
	String title2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_detail);

		setUpActionBar();

		// get bundle
		Intent IntentView = getIntent();
		// Index into the language's link array; it must be below that array's length, and the
		// default 0 opens the first link.
		int data = IntentView.getIntExtra("id", 0);

		// 0 picks e_t, 1 picks e_t_c and 2 picks e_t_h; the default repeats 0, but setUpLanguage
		// never returns anything else.
		switch (setUpLanguage()) {
		case 0:
			url = getResources().getStringArray(R.array.e_t);

			break;
		case 1:
			url = getResources().getStringArray(R.array.e_t_c);
			break;
		case 2:
			url = getResources().getStringArray(R.array.e_t_h);
			break;
		default:
			url = getResources().getStringArray(R.array.e_t);

			break;
		}

		mWebView = (WebView) findViewById(R.id.webView2);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setAllowFileAccess(true);

		// mp4 links are handed to an external video player
		if (url[data].endsWith(".mp4")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url[data]), "video/*");
			mWebView.getContext().startActivity(intent);

		} else {
			mWebView.loadUrl(url[data]);
		}
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		this.finish();
		return null;
	}

	void setUpActionBar() {

		final ActionBar actionBar = getSupportActionBar();
		switch (setUpLanguage()) {
		case 0:
			actionBar.setTitle(R.string.title_media);
			break;
		case 1:
			actionBar.setTitle(R.string.title_media_c);
			break;
		case 2:
			actionBar.setTitle(R.string.title_media_h);
			break;
		// Unreachable, since setUpLanguage only returns 0, 1 or 2; it would leave the bar title
		// unchanged.
		default:
			break;
		}

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#4FC2F8")));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// for Language Access
	private int setUpLanguage() {
		// The initial 1 is always overwritten below.
		int data = 1;

		String langPref = "Language";
		SharedPreferences prefs = getSharedPreferences("CommonPrefs",
				MODE_PRIVATE);
		String language = prefs.getString(langPref, "");
		// Substring match after lowercasing: "en", "EN" or "en_US" give 0, a value containing
		// "zh_ch" gives 1, and "zh_hk", an unset value or anything else gives 2.
		if (!language.toLowerCase().contains("en")) {
			if (language.toLowerCase().contains("zh_ch")) {
				data = 1;
			} else if (language.toLowerCase().contains("zh_hk")) {
				data = 2;
			} else {
				data = 2;
			}
		} else {
			data = 0;
		}

		return data;
	}
}
