/*
 * Lists press items in the user's chosen language and opens Press_Detail_Activity for the row that
 * is tapped. onCreate sets up the action bar, picks a localized title array, builds detail and
 * image arrays of the same length, and hands all three to Custom_List. The row position is the
 * only data sent to the detail screen, so it relies on the order of the title array.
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

public class Main_List extends ActionBarActivity {
	ListView list;

	Integer[] imageId = { R.drawable.news_s_1, R.drawable.news_s_2,
			R.drawable.news_s_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_list);
		setUpActionBar();

		String title[] = null;
		switch (setUpLanguage()) {
		case 0:
			title = getResources().getStringArray(R.array.List_Press_array);
			break;
		case 1:
			title = getResources().getStringArray(R.array.List_Press_array_c);
			break;
		case 2:
			title = getResources().getStringArray(R.array.List_Press_array_h);
			break;
		default:
			title = getResources().getStringArray(R.array.List_Press_array);
			break;
		}
		int new_length = title.length;
		// Sizing both arrays from the title array gives Custom_List three arrays of equal length;
		// every row shows empty detail text and the same drawable.
		Integer[] imageId = new Integer[new_length];
		String[] detail = new String[new_length];
		for (int i = 0; i < new_length; i++) {
			detail[i] = "";
			imageId[i] = R.drawable.news_s_2;
		}
		Custom_List adapter = new Custom_List(Main_List.this, title, detail,
				imageId);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				Intent next_Screen = new Intent(Main_List.this,
						Press_Detail_Activity.class);
				// Sends the zero-based row position as the int extra "id", so the third row sends
				// 2.
				next_Screen.putExtra("id", position);
				startActivity(next_Screen);

			}
		});

	}
	
    /**
     * Up closes this screen instead of going to a parent: the activity finishes, and null leaves
     * no parent intent to start.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }
	
    @SuppressWarnings("deprecation")
	void setUpActionBar(){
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
		actionBar
				.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#4FC2F8")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);		
    }
    
    /**
     * Checks lowercase substrings in order. Any value containing "en" gives 0; "zh_CH" lowercases
     * to "zh_ch" and gives 1; an empty or unmatched value gives 2.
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
