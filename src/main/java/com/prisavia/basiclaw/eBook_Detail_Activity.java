/*
 * Shows one article of an eBook chapter in a WebView and lets the reader step to adjacent
 * articles, keep a per-article note and toggle a per-article bookmark. onCreate reads the chapter
 * id and starting article index from the intent, loads that chapter's titles and HTML bodies from
 * a language-specific array in an asset JSON file, then wires up the buttons. article_id is the
 * shared cursor: the next and previous handlers move it, then reload the page, note text, bookmark
 * star and action bar title for the new index. Notes and mark flags live in the MyPreferences
 * store, keyed by chapter and article. The ordered list of bookmark keys is kept in step between
 * the BookMark field and the BookMarkList store.
 */
package com.prisavia.basiclaw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class eBook_Detail_Activity extends ActionBarActivity {
	private static final String ACTIVITY_TAG = "test";
	String[] title;
	String[] content;
	WebView ebook_content;
	Button ebook_next;
	Button ebook_previous;
	Button ebook_marklist;
	TextView ebook_title;
	Button ebook_savenote;
	EditText ebook_dropnote;
	Button ebook_mark;
	String title2;
	View view;
	/**
	 * Chapter number from the intent's id extra; it selects the asset file eBook_CH<n>.json and
	 * forms part of every note and mark key.
	 */
	int chapter_id;
	/**
	 * Index into title and content for the article on screen; after onCreate only the next and
	 * previous handlers change it.
	 */
	int article_id;
	/**
	 * In-memory copy of the bookmark key list, read from BookMarkList in onCreate and written back
	 * in full after every toggle.
	 */
	public ArrayList<String> BookMark = new ArrayList<String>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_detail_layout);

		Intent intent = getIntent();
		// Both extras default to 0 when absent, so a caller that sends only id opens the chapter's
		// first article.
		chapter_id = intent.getIntExtra("id", 0);
		article_id = intent.getIntExtra("article", 0);

		title2 = Integer.toString(chapter_id);
		Log.i(ACTIVITY_TAG, title2);

		// loadJson must run before setUpActionBar and the WebView load, because both index title
		// or content by article_id.
		loadJson();
		setUpActionBar();

		ebook_dropnote = (EditText) findViewById(R.id.ebook_dropnote);
		ebook_savenote = (Button) findViewById(R.id.ebook_savenote);
		ebook_savenote
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_share_grey600_48dp));

		ebook_content = (WebView) findViewById(R.id.ebook_content);
		// The asset base URL lets relative links and images in the article HTML resolve against
		// the ebook folder in the app assets.
		ebook_content.loadDataWithBaseURL("file:///android_asset/ebook/",
				content[article_id], "text/html", "UTF-8", null);

		ebook_next = (Button) findViewById(R.id.ebook_next);
		ebook_previous = (Button) findViewById(R.id.ebook_previous);
		ebook_mark = (Button) findViewById(R.id.ebook_mark);
		ebook_marklist = (Button) findViewById(R.id.ebook_marklist);
		ebook_marklist
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_star_orange_48dp));

		// setUpLanguage yields 0 for en, 1 for zh_ch and 2 for zh_hk or anything else, which picks
		// the string set for the button labels and note hint.
		switch (setUpLanguage()) {
		case 0: // en
			this.ebook_previous.setText(getResources().getString(R.string.up));
			this.ebook_next.setText(getResources().getString(R.string.dn));
			this.ebook_dropnote.setHint(getResources().getString(R.string.note));
			break;
		case 1: // zh_ch
			this.ebook_previous.setText(getResources().getString(R.string.up_c));
			this.ebook_next.setText(getResources().getString(R.string.dn_c));
			this.ebook_dropnote.setHint(getResources().getString(R.string.note_c));
			break;
		case 2: // zh_hk
			this.ebook_previous.setText(getResources().getString(R.string.up_h));
			this.ebook_next.setText(getResources().getString(R.string.dn_h));
			this.ebook_dropnote.setHint(getResources().getString(R.string.note_h));
			break;
		default:
			this.ebook_previous.setText(getResources().getString(R.string.up));
			this.ebook_next.setText(getResources().getString(R.string.dn));
			this.ebook_dropnote.setHint(getResources().getString(R.string.note));
			break;
		}
		SharedPreferences Pref = getSharedPreferences("BookMarkList",
				MODE_PRIVATE);
		// BookMarkList stores entries as val0, val1 and so on, with the count under size; only the
		// first size entries are read, so stale entries at higher indices are ignored.
		int size = Pref.getInt("size", 0);

		for (int j = 0; j < size; j++) {
			BookMark.add(Pref.getString("val" + j, ""));
		}

		// Previous is disabled on the first article and next on the last, which keeps article_id
		// inside the arrays as the handlers step it.
		if (article_id == 0) {
			this.ebook_previous.setEnabled(false);
		} else {
			this.ebook_previous.setEnabled(true);
		}

		if (article_id == title.length - 1) {
			this.ebook_next.setEnabled(false);
		} else {
			this.ebook_next.setEnabled(true);
		}

		// Keys combine both ids, e.g. chapter 3 article 2 gives NoteCh3Ar2; when no note has been
		// saved the box is empty and shows its hint.
		String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
		SharedPreferences preferences = getSharedPreferences("MyPreferences",
				Context.MODE_PRIVATE);
		String ReadNote = preferences.getString(NoteKey, "");
		this.ebook_dropnote.setText(ReadNote);

		String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;
		// A stored 1 means marked and draws the orange star; 0 or a missing key draws the grey
		// one.
		Integer ReadMark = preferences.getInt(MarkKey, 0);
		if (ReadMark == 1) {
			this.ebook_mark.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_star_orange_48dp));
		} else {
			this.ebook_mark.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ic_star_grey_48dp));
		}

		this.ebook_marklist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(eBook_Detail_Activity.this,
						ListViewAndroidExample.class);
				eBook_Detail_Activity.this.startActivity(intent);
				// finish removes this page once the bookmark list has been started.
				finish();
			}
		});

		this.ebook_mark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				// The stored flag, not the star icon, decides which way the toggle goes.
				Integer ReadMark = preferences.getInt(MarkKey, 0);
				if (ReadMark == 1) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(MarkKey, 0);
					editor.commit();
					// Unmarking drops the key from the list and rewrites val0 onward plus size;
					// the old last slot stays in the store but now falls outside size.
					BookMark.remove(MarkKey);
					SharedPreferences Prefs = getSharedPreferences(
							"BookMarkList", MODE_PRIVATE);
					SharedPreferences.Editor Edit = Prefs.edit();
					for (int i = 0; i < BookMark.size(); i++) {
						Edit.putString("val" + i, BookMark.get(i));
					}
					Edit.putInt("size", BookMark.size());
					Edit.commit();
					ebook_mark
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.ic_star_grey_48dp));
				} else {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(MarkKey, 1);
					editor.commit();
					ebook_mark
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.ic_star_orange_48dp));
					BookMark.add(MarkKey);
					SharedPreferences Prefs = getSharedPreferences(
							"BookMarkList", MODE_PRIVATE);
					SharedPreferences.Editor Edit = Prefs.edit();
					for (int i = 0; i < BookMark.size(); i++) {
						Edit.putString("val" + i, BookMark.get(i));
					}
					Edit.putInt("size", BookMark.size());
					Edit.commit();

					// Marking also writes a preference file named after the mark key, holding the
					// article title and both ids for that bookmark.
					SharedPreferences marklistpreferences = getSharedPreferences(MarkKey, Context.MODE_PRIVATE);
					SharedPreferences.Editor marklisteditor = marklistpreferences.edit();
					marklisteditor.putString("title",
							title[article_id]);
					marklisteditor.commit();
					marklisteditor.putInt("chapter",chapter_id);
					marklisteditor.commit();
					marklisteditor.putInt("article",article_id);
					marklisteditor.commit();
				}
			}
		});

		this.ebook_savenote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
				// Saving overwrites any earlier note for this article; an empty box stores an
				// empty string.
				String Note = ebook_dropnote.getText().toString();
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(NoteKey, Note);
				editor.commit();
			}
		});

		this.ebook_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is enabled only below the last index, so the increment stays in
				// range; the checks that follow then re-enable or disable both buttons for the new
				// position.
				article_id++;
				ebook_content.loadDataWithBaseURL("file:///android_asset/ebook/",
						content[article_id], "text/html", "UTF-8", null);
				if (article_id == 0) {
					ebook_previous.setEnabled(false);
				} else {
					ebook_previous.setEnabled(true);
				}

				if (article_id == title.length - 1) {
					ebook_next.setEnabled(false);
				} else {
					ebook_next.setEnabled(true);
				}

				String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				// As on the first load in onCreate, a missing note here yields an empty box.
				String ReadNote = preferences.getString(NoteKey, "");
				ebook_dropnote.setText(ReadNote);

				String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;
				Integer ReadMark = preferences.getInt(MarkKey, 0);
				if (ReadMark == 0) {
					ebook_mark.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_star_grey_48dp));
				} else if (ReadMark == 1) {
					ebook_mark.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_star_orange_48dp));
				}
				// restoreActionBar sets the bar title to the new article's heading.
				restoreActionBar();
			}
		});

		this.ebook_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the next handler, stepping back one article; reachable only while
				// article_id is above 0.
				article_id--;
				ebook_content.loadDataWithBaseURL("file:///android_asset/ebook/",
						content[article_id], "text/html", "UTF-8", null);
				if (article_id == 0) {
					ebook_previous.setEnabled(false);
				} else {
					ebook_previous.setEnabled(true);
				}

				if (article_id == title.length - 1) {
					ebook_next.setEnabled(false);
				} else {
					ebook_next.setEnabled(true);
				}
				String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				String ReadNote = preferences.getString(NoteKey, "");
				ebook_dropnote.setText(ReadNote);

				String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;
				Integer ReadMark = preferences.getInt(MarkKey, 0);
				if (ReadMark == 0) {
					ebook_mark.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_star_grey_48dp));
				} else if (ReadMark == 1) {
					ebook_mark.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_star_orange_48dp));
				}
				restoreActionBar();
			}
		});

	}

	@Override
	public Intent getSupportParentActivityIntent() {
		// Up navigation just ends this screen; returning null supplies no parent intent to launch.
		finish();
		return null;
	}

	void setUpActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#4FC2F8")));
		actionBar.setTitle(title[article_id]);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing drawable callbacks and removing the views lets the view tree and its drawables
		// be released along with the activity.
		unbindDrawables(findViewById(R.id.infoDetailRootView));
		System.gc();
		Runtime.getRuntime().gc();
	}

	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are visited before removeAllViews, which would otherwise leave nothing to
			// walk.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	private void loadJson() {
		try {
			// The chapter file holds one array per language, each element an object with title and
			// content strings; the two arrays end up the same length, with index i matching.
			JSONObject jobj = new JSONObject(loadJSONFromAsset());
			JSONArray jarray;
			// Language 1 (zh_ch) falls through to the else branch and reads ebook_zh_cn.
			if (setUpLanguage() == 0) {
				jarray = jobj.getJSONArray("ebook_en");
			} else if (setUpLanguage() == 2) {
				jarray = jobj.getJSONArray("ebook_zh_hk");
			} else {
				jarray = jobj.getJSONArray("ebook_zh_cn");
			}
			title = new String[jarray.length()];
			content = new String[jarray.length()];
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jb = (JSONObject) jarray.get(i);
				String _title = jb.getString("title");
				String _content = jb.getString("content");
				title[i] = _title;
				content[i] = _content;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String loadJSONFromAsset() {
		String s = null;
		try {
			String Chapter = "eBook_CH" + chapter_id + ".json";
			InputStream is = getAssets().open(Chapter);
			// The buffer is sized from available() and filled by a single read, taking the whole
			// asset at once and decoding it as UTF-8; an IOException makes the method return null.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			s = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return s;
	}
	
	private int setUpLanguage() {
		SharedPreferences langSettings = getSharedPreferences("CommonPrefs",
				MODE_PRIVATE);
		// Any value other than en or zh_ch, including an unset preference, maps to 2.
		String lang = langSettings.getString("Language", "");
		if (lang.equals("en"))
			return 0;
		else if (lang.equals("zh_ch"))
			return 1;
		else if(lang.equals("zh_hk"))
			return 2;
		else
			return 2;
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		// Reapplies the full bar setup, not only the title, after each page change.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#4FC2F8")));
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title[article_id]);

	}
}
