/*
 * Lists saved bookmarks by title and opens the detail screen for the one tapped, then closes, so
 * the detail screen's unmark can't leave this list stale behind it. The
 * "BookMarkList" preferences hold a count under "size" and a name under each "val" + index key.
 * Each name is the name of another preferences file whose "title" is shown in the list. The row
 * position is passed on, so the detail screen must read bookmarks in the same order.
 */
package com.prisavia.basiclaw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ListViewAndroidExample extends ActionBarActivity  {
	
	ListView listView ;
	public ArrayList<String> BookMark = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpActionBar();
		setContentView(R.layout.activity_list_view_android_example);
		
		SharedPreferences Prefs = getSharedPreferences("BookMarkList", MODE_PRIVATE);
		// With no stored size the list is empty and an empty adapter is shown.
		int size = Prefs.getInt("size", 0);
		for (int j = 0; j < size; j++) {
			BookMark.add(Prefs.getString("val" + j, ""));
		}
		listView = (ListView) findViewById( R.id.list );

		String[] values = new String[ BookMark.size() ];
		for(int i=0;i<BookMark.size();i++){
		
		String title;
		int chapter,article;
		// Each bookmark name is opened as its own preferences file. A name with no stored title
		// appears as an empty row.
		SharedPreferences sp = getSharedPreferences(BookMark.get(i), MODE_PRIVATE);
		title = sp.getString("title", "");
		chapter = sp.getInt("Chapter", 0);
		article = sp.getInt("Article", 0);
		values[i]=title;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				values);
		

		
		listView.setAdapter( adapter );
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ListViewAndroidExample.this,MarkList_Detail_Activity.class);
			// Only the row index is sent, not the title, so the detail screen must find the
			// bookmark through the same "BookMarkList" order.
			intent.putExtra("Mark_List_Id", position);
			startActivity(intent);
			finish();
			}
		});
	}
	
	@Override
	public Intent getSupportParentActivityIntent() {
		finish();
		return null;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// up button in action bar clicked; close this screen
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * "en" maps to 0, "zh_ch" to 1, and "zh_hk" or any other value, including a missing one, to 2.
	 */
	private int setUpLanguage() {
		SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
		String language = settings.getString("Language", "");
		if (language.equals("en")) {
			return 0;
		} else if (language.equals("zh_ch")) {
			return 1;
		} else if (language.equals("zh_hk")) {
			return 2;
		} else {
			return 2;
		}
	}
	
	void setUpActionBar(){
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
		switch (setUpLanguage()) {
			case 0:
				actionBar.setTitle("MarkList");
				break;

			case 1:
				actionBar.setTitle(getResources().getString(R.string.ml_c));
				break;

			case 2:
				actionBar.setTitle(getResources().getString(R.string.ml_h));
				break;
		}
		
		// Shows the up arrow without the app icon; pressing it reaches the android.R.id.home case
		// above.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
	}
	
}
