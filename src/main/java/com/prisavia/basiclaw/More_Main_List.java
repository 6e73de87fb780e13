/*
 * Lists the "more" section's entries from a language-selected string array, every row with the
 * same icon and an empty subtitle. onCreate styles the action bar, picks the title array through
 * setUpLanguage, builds parallel arrays of the same length for the adapter and wires row taps. A
 * tap opens the page-viewing detail screen with the row position as its "id", so the order of this
 * list must line up with that screen's URL arrays. Up navigation and the home item finish the
 * activity.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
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

public class More_Main_List extends ActionBarActivity {

    ListView list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);
        setUpActionBar();
        // Get Data from String
        String [] title;
        // Returns 0, 1 and 2 select the English, zh_ch and zh_hk title arrays.
        switch (setUpLanguage()){
            case 0: title= getResources().getStringArray(R.array.List_More);
                break;
            case 1: title= getResources().getStringArray(R.array.List_More_c);
                break;
            case 2: title= getResources().getStringArray(R.array.List_More_h);
                break;
            default: title= getResources().getStringArray(R.array.List_More);
                break;
        }

        // Both helper arrays below are sized from this count, so a longer title array
        // automatically gets more rows.
        int size = title.length;

        Integer[] imageId = new Integer[size];


        String[] empt = new String[size];
        for (int i = 0; i < size; i++) {
            empt[i] = "";
        }

        for (int i = 0; i < size; i++) {
            // All rows share this one icon.
            imageId[i] = R.drawable.more_s_3;
        }

        Custom_List adapter = new
                Custom_List(More_Main_List.this,title,empt,imageId
                 );

        list=(ListView)findViewById(R.id.list);

        list.setAdapter(adapter);
        // Binding Item click Listner in list
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                 // The tapped position becomes the URL index on the detail screen; for example,
                 // the fourth row sends 3 and loads the fourth URL of the same language.
                 Intent nextScreen = new Intent(More_Main_List.this, More_Detail_Activity.class);
                 //putting extra id

                 nextScreen.putExtra("id", position);
                 startActivity(nextScreen);

            }
        });

    }

    /**
     * Finishing with no parent intent sends up navigation back to the previous screen.
     */
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }
    /**
     * The home (up) item finishes; other items are delegated to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    /**
     * Sets the fixed colour, the "more" title for the current language, and shows the up arrow
     * without the app icon.
     */
    void setUpActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));

        switch (setUpLanguage()){
            case 0:
                actionBar.setTitle(R.string.title_more);
                break;
            case 1:
                actionBar.setTitle(R.string.title_more_c);
                break;
            case 2:
                actionBar.setTitle(R.string.title_more_h);
                break;
        }


        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }
    /**
     * Reads "Language" from "CommonPrefs" on each call; "en" wins over the Chinese codes, and
     * empty or unknown values return 2.
     */
    private int setUpLanguage(){
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");

        if(language.toLowerCase().contains("en")){
            return 0;
        }else if(language.toLowerCase().contains("zh_ch")){
            return 1;
        }else if(language.toLowerCase().contains("zh_hk")){
            return 2;
        }
        return 2;

    }
}
