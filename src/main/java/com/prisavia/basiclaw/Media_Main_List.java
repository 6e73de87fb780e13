/*
 * Shows the top-level media menu as a list. The row titles come from a string array chosen by the
 * saved language, and every row uses the same icon and an empty second line. onCreate sets the
 * layout, styles the action bar, loads the titles and wires the rows. The first row opens the
 * video list, and every other row opens the media detail screen with its row position as the "id"
 * extra. setUpLanguage re-reads the shared "CommonPrefs" preference on every call and maps it to
 * 0, 1 or 2, which onCreate and setUpActionBar both use to pick resources.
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

public class Media_Main_List extends ActionBarActivity {

    ListView list;

    Integer[] imageId ={
            R.drawable.media_s_1,
            R.drawable.media_s_2,
            R.drawable.media_s_3

    };






            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.main_list);
                setUpActionBar();
                // Get Data from String
                String [] title;
                // Index 0 picks the English array, 1 the zh_ch array and 2 the zh_hk array,
                // matching what setUpLanguage returns.
                switch (setUpLanguage()){
                    case 0:
                        title= getResources().getStringArray(R.array.List_Media_array);
                        break;
                    case 1:
                        title= getResources().getStringArray(R.array.List_Media_array_c);
                        break;
                    case 2:
                        title= getResources().getStringArray(R.array.List_Media_array_h);
                        break;
                    default:
                        title= getResources().getStringArray(R.array.List_Media_array);
                        break;
                }

                // The per-row arrays below are all sized from this count, so every title position
                // has an entry in each array handed to the adapter.
                int size = title.length;

                Integer[] imageId = new Integer[size];


                // Every row gets an empty second-line string.
                String[] empt = new String[size];
                for (int i = 0; i < size; i++) {
                    empt[i] = "";
                }

                // All rows share one icon, so the drawable does not vary with position.
                for (int i = 0; i < size; i++) {
                    imageId[i] = R.drawable.media_s_2;
                }

                Custom_List adapter = new
                        Custom_List(Media_Main_List.this, title, empt, imageId);

                list=(ListView)findViewById(R.id.list);

                list.setAdapter(adapter);
                // Binding Item click Listner in list
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {



                        // Row 0 is the video entry, and tapping it opens the video list without
                        // any extra.
                        if(position ==0){
                            Intent nextScreen = new Intent(Media_Main_List.this, Media_Main_Vedio_List.class);
                            startActivity(nextScreen);
                        }else{
                            // From position 1 up, the raw list position is sent as "id" and is not
                            // shifted for the video row, so the first detail row arrives as 1 and
                            // the third row as 2.
                            Intent nextScreen = new Intent(Media_Main_List.this, Media_Detail_Activity.class);
                            //putting extra id

                            nextScreen.putExtra("id", position);
                            startActivity(nextScreen);
                        }



                    }
                });

            }

            /**
             * Finishes this activity and supplies no parent intent, so up navigation returns to
             * whatever screen lies beneath on the back stack.
             */
            public Intent getSupportParentActivityIntent() {
                finish();
                return null;
            }
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // The up button (android.R.id.home) is consumed by finishing and returns true; any
                // other item goes to the superclass, and its result is returned.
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
             * Applies the fixed background colour, a language-specific title, and an up arrow
             * without the app icon; no default case is needed because setUpLanguage only returns 0
             * to 2.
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
     * Reads "Language" from the private "CommonPrefs" file, defaulting to empty, and matches the
     * lowercased value by substring: "en_US" gives 0, "zh_CH" gives 1 and "zh_HK" gives 2.
     */
    private int setUpLanguage(){
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");

        // The "en" test runs first, so any value containing "en" counts as English even if it also
        // holds a Chinese code.
        if(language.toLowerCase().contains("en")){
            return 0;
        }else if(language.toLowerCase().contains("zh_ch")){
            return 1;
        }else if(language.toLowerCase().contains("zh_hk")){
            return 2;
        }
        // Empty or unrecognised values fall back to 2, the same resources as zh_hk.
        return 2;

    }
        }
