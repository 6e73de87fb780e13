/*
 * Shows the titles from More_detail_c_5_title under the press screen's heading and opens
 * Press_Detail_Activity with the position of the tapped row. The language chosen by setUpLanguage
 * affects only the action-bar title, because every branch of the switch in onCreate loads the same
 * array. Each row gets empty detail text and the same drawable, in arrays sized to match the
 * titles.
 */
package com.prisavia.basiclaw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class Main_List_2 extends ActionBarActivity {
	ListView list;
	int listnum = 0;
	String[] title = {};
	private CharSequence mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_list);
		setUpActionBar();

		String[] title;
		switch (setUpLanguage()) {
		case 0:
			title = getResources().getStringArray(
					R.array.More_detail_c_5_title);
			break;
		case 1:
			title = getResources().getStringArray(
					R.array.More_detail_c_5_title);
			break;
		case 2:
			title = getResources().getStringArray(
					R.array.More_detail_c_5_title);
			break;
		default:
			title = getResources().getStringArray(
					R.array.More_detail_c_5_title);
			break;
		}
		int size = title.length;
		// Custom_List gets three arrays of the same length, with one entry per title.
		Integer[] imageId = new Integer[size];
		String[] empt = new String[size];
		for (int i = 0; i < size; i++) {
			empt[i] = "";
			imageId[i] = R.drawable.media_s_2;
		}
		Custom_List adapter = new Custom_List(Main_List_2.this, title, empt,
				imageId);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				Intent next_Screen = new Intent(Main_List_2.this,
						Press_Detail_Activity.class);
				// Only the zero-based position goes out, as the int extra "id"; the title text
				// itself is not passed.
				next_Screen.putExtra("id", position);
				startActivity(next_Screen);

			}
		});

	}

	/**
	 * Finishes on Up and returns null, so no parent activity is launched.
	 */
	@Override
	public Intent getSupportParentActivityIntent() {
		finish();
		return null;
	}

	void setUpActionBar() {
		ActionBar actionBar = getSupportActionBar();

		switch (setUpLanguage()) {
		case 0:
			actionBar.setTitle(R.string.title_press);
			break;
		case 1:
			actionBar.setTitle(R.string.title_press_c);
			break;
		case 2:
			actionBar.setTitle(R.string.title_press_h);
			break;
		}
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#4FC2F8")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}

	/**
	 * Uses the same lowercase-substring mapping as Main_List: "en" anywhere gives 0, then "zh_ch"
	 * gives 1, and everything else, including an empty value, gives 2.
	 */
	private int setUpLanguage() {
		int Language = 0;
		SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
		String langPref = "Language";
		String LangPrefered = settings.getString(langPref, "");

		Language = LangPrefered.toLowerCase().contains("en") ? 0
				: (LangPrefered.toLowerCase().contains("zh_ch") ? 1
						: LangPrefered.toLowerCase().contains("zh_hk") ? 2 : 2);
		return Language;
	}
}
