/*
 * Lists media entries from a language-selected string array, one row per title, each with the same
 * icon and a blank subtitle. onCreate styles the action bar, reads the incoming "id" extra, picks
 * the title array through setUpLanguage and builds the adapter from arrays sized to it. Tapping
 * any row opens the media detail screen and sends the row position as its "id". Up navigation and
 * the home item both finish the activity.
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

public class Media_Main_List_2 extends ActionBarActivity {

    ListView list;


    int num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);
        setUpActionBar();
        // Get Data from String
        Intent intent = getIntent();
        // A missing "id" extra yields 0, and num holds the incoming value plus one, so an id of 2
        // becomes 3.
        num = intent.getIntExtra("id", 0);
        num=num+1;

        String[] title;
        // Returns 0, 1 and 2 select the English, zh_ch and zh_hk detail arrays, following
        // setUpLanguage's mapping.
        switch (setUpLanguage()){
            case 0:
                title= getResources().getStringArray(R.array.Media_detail_2);
                break;
            case 1:
                title= getResources().getStringArray(R.array.Media_detail_2_c);
                break;
            case 2:
                title= getResources().getStringArray(R.array.Media_detail_2_h);
                break;
            default:
                title= getResources().getStringArray(R.array.Media_detail_2);
                break;
        }

        // The image and subtitle arrays take this length so each title index has a matching entry.
        int size = title.length;

        Integer[] imageId = new Integer[size];


        String[] empt = new String[size];
        for (int i = 0; i < size; i++) {
            empt[i] = "";
        }

        for (int i = 0; i < size; i++) {
            // Every row uses the same icon, independent of position.
            imageId[i] = R.drawable.media_s_2;
        }

        Custom_List adapter = new
                Custom_List(Media_Main_List_2.this, title, empt, imageId);

        list=(ListView)findViewById(R.id.list);

        list.setAdapter(adapter);
        // Binding Item click Listner in list
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                // Only the tapped row's position is passed on, so the second row sends 1 whatever
                // num holds.
                Intent nextScreen = new Intent(Media_Main_List_2.this, Media_Detail_Activity.class);
                //putting extra id

                nextScreen.putExtra("id", position);
                startActivity(nextScreen);



            }
        });

    }

    /**
     * Finishing here with no parent intent makes up navigation act like back.
     */
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item is consumed by finishing; other items go to the superclass.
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
     * The title follows the same 0–2 language mapping, and the up arrow is shown while the app
     * icon is hidden.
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
     * Substring match on the lowercased "Language" preference, tested in the order "en", "zh_ch",
     * "zh_hk"; empty or unknown values return 2.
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
