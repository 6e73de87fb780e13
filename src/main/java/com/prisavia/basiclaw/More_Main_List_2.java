/*
 * Shows a second "more" list whose titles come from one fixed string array and whose icons and
 * subtitles are fixed field arrays. onCreate styles the action bar with a language-dependent
 * title, builds the adapter from these arrays and wires row taps. A tap opens the same
 * page-viewing detail screen as the first "more" list, passing the row position as "id".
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

public class More_Main_List_2 extends ActionBarActivity {

    ListView list;

    /**
     * Nine icons: the first four drawables each appear twice in a row and the fifth once, passed
     * to the adapter alongside the titles in this order.
     */
    Integer[] imageId ={
            R.drawable.more_s_1,
            R.drawable.more_s_1,
            R.drawable.more_s_2,
            R.drawable.more_s_2,
            R.drawable.more_s_3,
            R.drawable.more_s_3,
            R.drawable.more_s_4,
            R.drawable.more_s_4,
            R.drawable.more_s_5,

    };






    /**
     * Nine empty subtitles, one for each icon entry above.
     */
    String[] empt={"","","","","","","","","",

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);
        setUpActionBar();
        // Get Data from String
        String[] title= getResources().getStringArray(R.array.More_detail_c_5_title);

        // The titles come from one array regardless of the language setting; only the action bar
        // title is localised.
        Custom_List adapter = new
                Custom_List(More_Main_List_2.this,title,empt,imageId
                       );

        list=(ListView)findViewById(R.id.list);

        list.setAdapter(adapter);
        // Binding Item click Listner in list
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {



                // The position is sent to the same detail screen More_Main_List uses, so it
                // indexes that screen's language-selected URL array, not this list's titles.
                Intent nextScreen = new Intent(More_Main_List_2.this, More_Detail_Activity.class);
                //putting extra id

                nextScreen.putExtra("id", position);
                startActivity(nextScreen);



            }
        });

    }

    /**
     * Finishing with no parent intent makes up navigation return to the screen beneath.
     */
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }
    /**
     * Home (up) finishes and returns true; other items return the superclass result.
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
     * Applies the fixed colour, the "more" title chosen by language, and an up arrow without the
     * app icon.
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
     * Lowercase substring match on the stored language in the order "en", "zh_ch", "zh_hk"; empty
     * or unknown values give 2.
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
