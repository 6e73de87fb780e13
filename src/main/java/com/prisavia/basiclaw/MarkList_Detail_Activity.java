/*
 * Shows one bookmarked article of the e-book and lets the reader page through the rest of its
 * chapter. The intent gives an index into the bookmark list kept in the "BookMarkList"
 * preferences. That entry names a preferences file holding the article's title, chapter and
 * article. The chapter's JSON asset is then parsed in the saved language into the title and
 * content arrays. chapter_id and article_id are shared by every click handler. The mark button
 * keeps three stores in step: the flag in "MyPreferences", the bookmark index, and the
 * per-bookmark file.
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

public class MarkList_Detail_Activity extends ActionBarActivity {
	private static final String ACTIVITY_TAG = "test";
	/**
	 * Current position in the book: chapter_id selects the JSON asset and article_id indexes title
	 * and content, and every handler builds its note and mark keys from both.
	 */
	int chapter_id =0;
	int article_id=0;

	 /**
	  * In-memory copy of the bookmark index stored in "BookMarkList" as "size" plus
	  * "val0".."val{size-1}"; the mark handler rewrites the stored index from this list after
	  * every change.
	  */
	 public ArrayList<String> BookMark = new ArrayList<String>();
	 String memoryKey;
	/**
	 * Position in BookMark of the bookmark this screen opened; BookMark.get(ml_id) needs it to be
	 * below the stored size.
	 */
	int ml_id;
    WebView ebook_content;
    View view;
   Button ebook_next;
   Button ebook_previous;
   Button ebook_mark;
   Button ebook_marklist;
   Button ebook_savenote;
   EditText ebook_dropnote;
   TextView ebook_title;
   String Title; 

	String title2;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_detail_layout);
		// get bundle
		Intent IntentView = getIntent();
		// The default 0 opens the first stored bookmark when the extra is missing.
		ml_id = IntentView.getIntExtra("Mark_List_Id", 0);
		SharedPreferences Pref = getSharedPreferences("BookMarkList", MODE_PRIVATE);
		int size = Pref.getInt("size", 0);
		for (int i = 0; i < size; i++) {
			BookMark.add(Pref.getString("val" + i, ""));
		}
		// The stored entry is a key such as "MarkCh3Ar5", and the mark handler also used it as the
		// name of a preferences file holding that article's title, chapter and article.
		memoryKey = BookMark.get(ml_id);
		SharedPreferences preferences2 = getSharedPreferences(memoryKey, MODE_PRIVATE);
		Title = preferences2.getString("title", "");
		chapter_id = preferences2.getInt("chapter",0);
		article_id = preferences2.getInt("article",0);
		title2 = Integer.toString(chapter_id);
		Log.i(ACTIVITY_TAG,title2);
		// Order matters: setUpActionBar needs Title and loadJson needs chapter_id, both read just
		// above, and the setup below needs the title and content arrays that loadJson fills.
		setUpActionBar();
		loadJson();
		
		// findviewbyid
		ebook_dropnote = (EditText) findViewById(R.id.ebook_dropnote);
		ebook_savenote = (Button) findViewById(R.id.ebook_savenote);
		ebook_savenote.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_share_grey600_48dp));
		ebook_content = (WebView) findViewById(R.id.ebook_content);
		ebook_next = (Button) findViewById(R.id.ebook_next);
		ebook_previous = (Button) findViewById(R.id.ebook_previous);
		ebook_mark = (Button) findViewById(R.id.ebook_mark);
		ebook_marklist = (Button) findViewById(R.id.ebook_marklist);
		ebook_marklist.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_star_orange_48dp));
		// setUpLanguage returns 0 for English, 1 for "zh_ch" and 2 for anything else, including an
		// unset value, so the default branch is never taken.
		switch (setUpLanguage()) {
		case 0:
			ebook_previous.setText(getResources().getString(R.string.up));
			ebook_next.setText(getResources().getString(R.string.dn));
			ebook_dropnote.setHint(getResources().getString(R.string.note));
			break;
		case 1:
			ebook_previous.setText(getResources().getString(R.string.up_c));
			ebook_next.setText(getResources().getString(R.string.dn_c));
			ebook_dropnote.setHint(getResources().getString(R.string.note_c));
			break;
		case 2:
			ebook_previous.setText(getResources().getString(R.string.up_h));
			ebook_next.setText(getResources().getString(R.string.dn_h));
			ebook_dropnote.setHint(getResources().getString(R.string.note_h));
			break;
		default:
			ebook_previous.setText(getResources().getString(R.string.up));
			ebook_next.setText(getResources().getString(R.string.dn));
			ebook_dropnote.setHint(getResources().getString(R.string.note));
			break;
		}

		// The asset base URL lets relative references inside the article HTML resolve against the
		// app's assets folder.
		ebook_content.loadDataWithBaseURL("file:///android_asset/",
				content[article_id], "text/html", "UTF-8", null);
		// Previous is disabled on the first article and next on the last; with five articles,
		// article_id 4 equals title.length - 1 and disables next, which keeps the ++ and -- in the
		// handlers inside the arrays.
		if (article_id == 0)
			ebook_previous.setEnabled(false);
		else
			ebook_previous.setEnabled(true);

		if (article_id == title.length - 1)
			ebook_next.setEnabled(false);
		else
			ebook_next.setEnabled(true);

		// SharedPreferences read Note
		String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
		SharedPreferences preferences = getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
		String ReadNote = preferences.getString(NoteKey,"");
		ebook_dropnote.setText(ReadNote);

		// SharedPreferences Save Note
		String Note = ebook_dropnote.getText().toString();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(NoteKey, Note);
		editor.commit();

		// SharedPreferences read Mark
		String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;
		Integer ReadMark = preferences.getInt(MarkKey, 0);
		// A stored 1 means marked; a missing key reads as 0 and shows the grey star.
		if (ReadMark == 1) {
			ebook_mark.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_star_orange_48dp));
		} else {
			ebook_mark.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_star_grey_48dp));

		}

		// Starts the bookmark list screen as a new activity, leaving this one on the back stack.
		ebook_marklist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarkList_Detail_Activity.this,
						ListViewAndroidExample.class);

				MarkList_Detail_Activity.this.startActivity(intent);
			}
		});

		ebook_mark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// click
				String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;

				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				Integer ReadMark = preferences.getInt(MarkKey, 0);
				// Unmark path: clears the flag, drops the key from BookMark and rewrites the
				// stored index.
				if (ReadMark == 1) {

					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(MarkKey, 0);
					editor.commit();

					// remove(Object) drops only the first equal entry, and later entries shift
					// down one index.
					BookMark.remove(MarkKey);
					SharedPreferences Prefs = getSharedPreferences(
							"BookMarkList", MODE_PRIVATE);
					SharedPreferences.Editor Edit = Prefs.edit();

					// Rewrites "val0" onward and the new size; the old last "val" entry stays in
					// the file but falls outside size, so the loop in onCreate never reads it.
					for (int mck = 0; mck < BookMark.size(); mck++) {
						Edit.putString("val" + mck, BookMark.get(mck));
					}
					Edit.putInt("size", BookMark.size());
					Edit.commit();

					ebook_mark.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ic_star_grey_48dp));
				} else {

					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(MarkKey, 1);
					editor.commit();
					ebook_mark
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.ic_star_orange_48dp));

					// The key is appended, so the newest bookmark always takes the last index.
					BookMark.add(MarkKey);// BookMark index

					// This file, named after the key, is what onCreate reads back through
					// memoryKey when the bookmark is opened from the list.
					SharedPreferences marklistpreferences = getSharedPreferences(
							MarkKey, MODE_PRIVATE);
					SharedPreferences.Editor marklisteditor = marklistpreferences
							.edit();
					marklisteditor.putString("title", title[article_id]);
					marklisteditor.commit();
					marklisteditor.putInt("chapter", chapter_id);
					marklisteditor.commit();
					marklisteditor.putInt("article", article_id);
					marklisteditor.commit();

					SharedPreferences Prefs = getSharedPreferences(
							"BookMarkList", MODE_PRIVATE);
					SharedPreferences.Editor Edit = Prefs.edit();

					for (int mck = 0; mck < BookMark.size(); mck++) {
						Edit.putString("val" + mck, BookMark.get(mck));
					}
					Edit.putInt("size", BookMark.size());
					Edit.commit();
				}
			}
		});

		// Saves the field's text for the current article, replacing any earlier note under that
		// key.
		ebook_savenote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// click
				String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
				String Note = ebook_dropnote.getText().toString();
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(NoteKey, Note);
				editor.commit();
			}
		});

		ebook_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// click
				article_id++;
				ebook_content.loadDataWithBaseURL("file:///android_asset/",
						content[article_id], "text/html", "UTF-8", null);

				if (article_id == 0)
					ebook_previous.setEnabled(false);
				else
					ebook_previous.setEnabled(true);

				if (article_id == title.length - 1)
					ebook_next.setEnabled(false);
				else
					ebook_next.setEnabled(true);

				// Read Note
				// set drop note
				String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				// The default here is empty, as in onCreate, so an article without a note shows a
				// blank field.
				String ReadNote = preferences.getString(NoteKey, "");
				ebook_dropnote.setText(ReadNote);

				// Read Mark

				String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;

				Integer ReadMark = preferences.getInt(MarkKey, 0);
				// A stored value other than 0 or 1 leaves the star as it was for the previous
				// article.
				if (ReadMark == 0) {
					ebook_mark.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.ic_star_grey_48dp));

				} else if (ReadMark == 1) {
					ebook_mark.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.ic_star_orange_48dp));
				}

				// Replaces the bookmark title shown at start with the new article's title.
				restoreActionBar();

			}
		});

		ebook_previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// click
				article_id--;
				ebook_content.loadDataWithBaseURL("file:///android_asset/",
						content[article_id], "text/html", "UTF-8", null);

				if (article_id == 0)
					ebook_previous.setEnabled(false);
				else
					ebook_previous.setEnabled(true);

				if (article_id == title.length - 1)
					ebook_next.setEnabled(false);
				else
					ebook_next.setEnabled(true);

				// Read Note
				// set drop note
				String NoteKey = "NoteCh" + chapter_id + "Ar" + article_id;
				SharedPreferences preferences = getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				String ReadNote = preferences.getString(NoteKey, "");
				ebook_dropnote.setText(ReadNote);

				// Read Mark

				String MarkKey = "MarkCh" + chapter_id + "Ar" + article_id;

				Integer ReadMark = preferences.getInt(MarkKey, 0);
				if (ReadMark == 0) {
					ebook_mark.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.ic_star_grey_48dp));

				} else if (ReadMark == 1) {
					ebook_mark.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.ic_star_orange_48dp));
				}

				restoreActionBar();

			}
		});

	}

	/**
	 * Finishing and returning null makes the Up arrow close this screen instead of opening a
	 * parent activity, so the user goes back to whichever screen started it.
	 */
	@Override
	public Intent getSupportParentActivityIntent() {
		this.finish();
		return null;
	}

	/**
	 * Titles the bar with the title saved in the bookmark's preferences file, shows the Up arrow
	 * and hides the app icon.
	 */
	void setUpActionBar() {

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(Title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches drawable callbacks across the whole layout tree, then asks the runtime to
		// collect garbage.
		View mainLayout = findViewById(R.id.infoDetailRootView);
		unbindDrawables(mainLayout);
		System.gc();
		Runtime.getRuntime().gc();

	}

	/**
	 * Depth-first: each child's subtree is cleared before its parent's removeAllViews, and
	 * setCallback(null) stops a background drawable from keeping a reference back to its view.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Parallel arrays indexed by article number within the chapter; they stay null if the chapter
	 * JSON fails to parse, because loadJson only prints the exception.
	 */
	String[] title;
	String[] content;

	private void loadJson() {
		try {
			JSONObject jobj = new JSONObject(loadJSONFromAsset());
			// Getting JSON Array node
			JSONArray jarray;
			// Setting 0 reads "ebook_en", setting 2 reads "ebook_zh_hk", and the remaining case,
			// setting 1, reads "ebook_zh_cn"; every item must carry "title" and "content" strings.
			if (setUpLanguage() == 0) {
				jarray = jobj.getJSONArray("ebook_en");
			} else if (setUpLanguage() == 2) {
				jarray = jobj.getJSONArray("ebook_zh_hk");
			} else
			{
				jarray = jobj.getJSONArray("ebook_zh_cn");
			}

			title = new String[jarray.length()];
			content = new String[jarray.length()];
			
			// looping through all articles
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject jb = (JSONObject) jarray.get(i);

				// Storing each json item in variable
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
		String json = null;
		try {
			// One asset per chapter, e.g. chapter_id 3 opens "eBook_CH3.json".
			String Chapter = "eBook_CH" + chapter_id + ".json";
			InputStream is = getAssets().open(Chapter);

			// Sizes the buffer from available() and fills it with a single read, then decodes the
			// whole buffer as UTF-8.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			// Returns null when the asset cannot be opened or read.
			return null;
		}
		return json;

	}

	// for Language Access
	private int setUpLanguage() {
		// The initial 1 is always replaced by one of the branches below.
		int data = 1;

		SharedPreferences prefs = getSharedPreferences("CommonPrefs",
				MODE_PRIVATE);
		String language = prefs.getString("Language", "");
		// Exact match: only "en" gives 0 and only "zh_ch" gives 1, while "zh_hk", an unset value
		// or any other string gives 2.
		if (!language.equals("en")) {
			if (language.equals("zh_ch")) {
				data = 1;
			} else if (language.equals("zh_hk")) {
				data = 2;
			} else {
				data = 2;
			}
		} else {
			data = 0;
		}

		return data;			
	}

	/**
	 * Called after each page turn, so article_id must already hold the new index; it re-applies
	 * the bar settings and shows that article's title.
	 */
	public void restoreActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		 actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title[article_id]);

	}

}
