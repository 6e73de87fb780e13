/*
 * Lists video entries taken from a language-selected string array, each row with the same video
 * icon and a blank subtitle. onCreate styles the action bar, chooses the array through
 * setUpLanguage, builds the adapter from arrays sized to it and wires row taps. A tap opens the
 * video detail screen with the row position as the "id" extra, so position 0 is the first video.
 * Up navigation and the home item finish the activity.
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

public class Media_Main_Vedio_List extends ActionBarActivity {

    ListView list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);
        setUpActionBar();
        // Get Data from String

        String [] title;
        // Indices 0, 1 and 2 choose the English, zh_ch and zh_hk video title arrays.
        switch (setUpLanguage()){
            case 0:
                title= getResources().getStringArray(R.array.Media_detail_1);
                break;
            case 1:
                title= getResources().getStringArray(R.array.Media_detail_1_c);
                break;
            case 2:
                title= getResources().getStringArray(R.array.Media_detail_1_h);
                break;
            default:
                title= getResources().getStringArray(R.array.Media_detail_1);
                break;
        }

        // The subtitle and image arrays are built to this length so every title has a partner at
        // the same index.
        int size = title.length;

        Integer[] imageId = new Integer[size];


        String[] empt = new String[size];
        for (int i = 0; i < size; i++) {
            empt[i] = "";
        }

        for (int i = 0; i < size; i++) {
            // This list uses a different icon from the media menu, repeated for every row.
            imageId[i] = R.drawable.media_s_4;
        }

        Custom_List adapter = new
                Custom_List(Media_Main_Vedio_List.this, title, empt, imageId);

        list=(ListView)findViewById(R.id.list);

        list.setAdapter(adapter);
        // Binding Item click Listner in list
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {



                // Opens the video detail screen with the unshifted row position, so the third row
                // sends 2.
                Intent nextScreen = new Intent(Media_Main_Vedio_List.this, Media_Detail_Vedio_Activity.class);
                //putting extra id

                nextScreen.putExtra("id", position);
                startActivity(nextScreen);



            }
        });

    }



    /**
     * No parent intent is provided, and finishing returns to the screen beneath, usually the media
     * menu that started this list.
     */
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }
    /**
     * Up (android.R.id.home) finishes and reports the item handled; anything else is delegated.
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
     * Sets the fixed colour, the media title for the current language, and an up arrow with the
     * app icon hidden.
     */
    void setUpActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));

        switch (setUpLanguage()){
            case 0:
                actionBar.setTitle(R.string.title_media);
                break;
            case 1:
                actionBar.setTitle(R.string.title_media_c);
                break;
            case 2:
                actionBar.setTitle(R.string.title_media_h);
                break;
        }


        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }
    /**
     * Re-reads the stored language on each call; "en" is matched before "zh_ch" and "zh_hk", and
     * anything else, including an empty value, maps to 2.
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
