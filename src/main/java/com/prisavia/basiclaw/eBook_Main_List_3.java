/*
 * Lists the articles of one e-book chapter and opens a chosen article in detail. The chapter
 * number comes from the launching intent, and the saved language preference picks both the action
 * bar title and which array of the chapter's JSON asset is read. Titles and contents are loaded
 * into parallel arrays whose order matches the list rows, so a row position also indexes the
 * article. Up and home navigation simply close this screen.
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

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class eBook_Main_List_3 extends ActionBarActivity {
    String[] title;
    String[] content;
    int chapter_id;

    ListView list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_list);
        setUpActionBar();
        Intent intent = getIntent();
        // With no "id" extra, chapter 1 is shown; this value picks the asset file and is passed on
        // with each click.
        chapter_id = intent.getIntExtra("id",1);
        // Must run before the arrays below are built, because it fills title, which sets their
        // size.
        loadJson();
        int size = title.length;
        // Parallel arrays with one entry per title: every row gets the same icon and a blank
        // second line.
        Integer[] imageId = new Integer[size];
        String[] empt = new String[size];
        for(int i = 0; i < size; i++){
            empt[i]="";
            imageId[i] = R.drawable.ebook_s_3;
        }

        Custom_List adapter = new Custom_List(eBook_Main_List_3.this ,title,empt,imageId );

        list=(ListView)findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                {
                    Intent nextScreen = new Intent(eBook_Main_List_3.this,eBook_Detail_Activity.class);
                    nextScreen.putExtra("id",chapter_id);
                    // The row position is sent as the article index, valid because rows follow the
                    // JSON array order.
                    nextScreen.putExtra("article",position);
                    startActivity(nextScreen);
                }
            }

        });
    }
    @Override
    public Intent getSupportParentActivityIntent() {
        // Closing this screen and returning null makes up navigation leave without starting a new
        // parent activity.
        finish();
        return null;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    /**
     * Maps the stored "Language" label to a key: "en" gives 0, "zh_ch" gives 1, and any other
     * label, including "zh_hk", gives 2.
     */
    private int setUpLanguage() {
        SharedPreferences pref = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String currentLabel = pref.getString("Language", "");
        int selected = 0;
        if(!currentLabel.equals("en")) {
            if (currentLabel.equals("zh_ch"))
                selected = 1;
            else if (currentLabel.equals("zh_hk"))
                selected = 2;
            else
                selected = 2;
        }

        return selected;
    }
    void setUpActionBar() {
        ActionBar actionbar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#4FC2F8"));
        actionbar.setBackgroundDrawable(colorDrawable);

        int key = setUpLanguage();
        // Keys 0, 1 and 2 choose the English, zh_ch and zh_hk titles, matching the arrays read in
        // loadJson.
        switch (key) {
            case 0:
                actionbar.setTitle(R.string.title_ebook);
                break;

            case 1:
                actionbar.setTitle(R.string.title_ebook_c);
                break;

            case 2:
                actionbar.setTitle(R.string.title_ebook_h);
                break;

            default:
                break;
        }
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(false);
    }
    private void loadJson(){
        try{
            JSONObject jobj = new JSONObject(loadJSONFromAsset());
            JSONArray jarray;
            // The preference is read again for each test; key 1 falls through to the "ebook_zh_cn"
            // array.
            if(setUpLanguage()==0)
                jarray = jobj.getJSONArray("ebook_en");
            else if(setUpLanguage()==2)
                jarray = jobj.getJSONArray("ebook_zh_hk");
            else
                jarray = jobj.getJSONArray("ebook_zh_cn");
            title = new String[jarray.length()];
            content = new String[jarray.length()];

            for(int i=0;i<jarray.length();i++)
            {
                // Each element must be an object with "title" and "content" strings; otherwise a
                // JSONException stops the loop and is only logged.
                JSONObject jb = (JSONObject) jarray.get(i);
                String _title = jb.getString("title");
                String _content = jb.getString("content");
                title[i] = _title;
                content[i] =_content;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String loadJSONFromAsset(){//try to parse json file from assets
        String json = null;
        try {
            // For example, chapter_id 3 opens the asset "eBook_CH3.json".
            String Chapter = "eBook_CH"+chapter_id+".json";
            InputStream is = getAssets().open(Chapter);
            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset yields null instead of text.
            return null;
        }
        return json;
    }
}
