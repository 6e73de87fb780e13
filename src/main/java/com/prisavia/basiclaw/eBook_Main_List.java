/*
 * Lists the eBook chapters, each row showing a title, a description and an image, and opens the
 * chosen entry. The language stored in CommonPrefs picks both the action bar title and the pair of
 * string arrays that fills the rows, which Custom_List receives together with the imageId
 * drawables. A tap on rows 4 through 11 opens eBook_Main_List_3, and any other row opens
 * eBook_Detail_Activity. Both receive the row position as id, which the detail page uses as its
 * chapter number.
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
import android.widget.ListView;

public class eBook_Main_List extends ActionBarActivity 
{
	 	// Declare Variables
	    ListView list;

	    /**
	     * One drawable reference per entry, handed to Custom_List together with the title and
	     * description arrays; several entries repeat the same image.
	     */
	    Integer[] imageId = {
	    		R.drawable.ebook_s_1, 
	    		R.drawable.ebook_s_1, 
	    		R.drawable.ebook_s_2, 
	    		R.drawable.ebook_s_2, 
	    		R.drawable.ebook_s_3, 
	    		R.drawable.ebook_s_3, 
	    		R.drawable.ebook_s_4, 
	    		R.drawable.ebook_s_4, 
	    		R.drawable.ebook_s_5, 
	    		R.drawable.ebook_s_5, 
	    		R.drawable.ebook_s_6, 
	    		R.drawable.ebook_s_6, 
	    		R.drawable.ebook_s_7, 
	    		R.drawable.ebook_s_7, 
	    			    		
	    		R.drawable.ebook_s_3,
	    		R.drawable.ebook_s_4,
	    		R.drawable.ebook_s_5,
	    		R.drawable.ebook_s_6,
	    		R.drawable.ebook_s_7,
	    		
	    		R.drawable.ebook_s_2,
	    		R.drawable.ebook_s_3, 
	    		R.drawable.ebook_s_4,
	    		R.drawable.ebook_s_5,
	    		R.drawable.ebook_s_6,
	    		R.drawable.ebook_s_7,
	    		
	    		R.drawable.ebook_s_2,
	    		R.drawable.ebook_s_3, 	
	    		R.drawable.ebook_s_4,
	    		R.drawable.ebook_s_5,
	    		R.drawable.ebook_s_6,
	    		
	    		R.drawable.ebook_s_3,
	    		R.drawable.ebook_s_4,
	    		R.drawable.ebook_s_5,
	    		R.drawable.ebook_s_6,
	    		R.drawable.ebook_s_7,
	    		
	    		R.drawable.ebook_s_2,
	    		R.drawable.ebook_s_3, 	
	    		R.drawable.ebook_s_4,
	    		R.drawable.ebook_s_5,
	    		R.drawable.ebook_s_6,
	    		R.drawable.ebook_s_7,
	    		R.drawable.ebook_s_7,
	    		
	    		R.drawable.ebook_s_2,
	    		R.drawable.ebook_s_3, 	
	    		R.drawable.ebook_s_4
	    };


	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main_list);
			   setUpActionBar();

	        // The empty arrays satisfy definite assignment; setUpLanguage returns only 0, 1 or 2,
	        // so one case always replaces them.
	        String[] title = new String[0];
	        String[] description = new String[0];
	        switch (setUpLanguage()) {
				case 0:
						title = getResources().getStringArray(R.array.List_eBook);
						description = getResources().getStringArray(R.array.List_eBook2);

					break;
				case 1:
						title = getResources().getStringArray(R.array.List_eBook_c);
						description = getResources().getStringArray(R.array.List_eBook2_c);
					break;
				case 2:
						title = getResources().getStringArray(R.array.List_eBook_h);
						description = getResources().getStringArray(R.array.List_eBook2_h);
					break;
			}
	        
	       
	     // Pass results to Custom_List adapter
	        Custom_List adapter = new Custom_List(this, title, description, imageId);

	        // Binds the Adapter to the ListView
	        list = (ListView) findViewById(R.id.list);
	        list.setAdapter(adapter);

	        // Capture ListView item click
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 	
	    		{
	    			// Entries 4 to 11 open a further list, the rest open the detail page
	    			if (position >= 4 && position <=11)
	    			{
	    				Intent nextScreen = new Intent(eBook_Main_List.this, eBook_Main_List_3.class);
	    				nextScreen.putExtra("id", position);
						startActivity(nextScreen);
	    			}else 
	    			{
	    				// The detail page reads id as its chapter and, with no article extra,
	    				// starts at article 0; e.g. position 2 loads eBook_CH2.json.
	    				Intent nextScreen = new Intent(eBook_Main_List.this, eBook_Detail_Activity.class);
	    				nextScreen.putExtra("id", position);
						startActivity(nextScreen);
					}
	    			
				}

				
			});
	    }
	    
	    @Override
	    public Intent getSupportParentActivityIntent() {
			// Up goes back by finishing this screen instead of resolving a parent activity.
			finish();
			return null;
		}
	    @Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			boolean flag;
			switch (item.getItemId()) {
					// The home button is handled the same way as Up and closes this list.
					case android.R.id.home:
							finish();
						flag=true;
						break;
					default:
						flag = super.onOptionsItemSelected(item);
						break;
			}
			return flag;
		}
	    private int setUpLanguage()
		{
			// Same mapping as the detail page: en gives 0, zh_ch gives 1, and zh_hk, unset or any
			// other value gives 2.
			SharedPreferences langSettings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
			String lang = langSettings.getString("Language", "");
			
			if(lang.equals("en"))
				return 0;
			else if(lang.equals("zh_ch"))
				return 1;
			else if(lang.equals("zh_hk"))
				return 2;
			else
				return 2;
		}

	    void setUpActionBar()
		{
			ActionBar actionBar = getSupportActionBar();
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
			
			// Only the title text changes with the language; the colour and Up settings are shared
			// by all languages.
			switch (setUpLanguage()) {
				case 0:
					actionBar.setTitle(R.string.title_ebook);
					break;
				case 1:
					actionBar.setTitle(R.string.title_ebook_c);
					break;
				case 2:
					actionBar.setTitle(R.string.title_ebook_h);
					break;
			}
			
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}

}
