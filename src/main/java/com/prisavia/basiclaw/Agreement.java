/*
 * Shows the rules screen. onCreate inflates the agreement layout and parses the Rules array from a
 * bundled JSON asset into content. It then loads a bundled HTML page into a WebView with
 * JavaScript enabled and styles the action bar. loadJson gets its raw text from loadJSONFromAsset.
 * Tapping the accept button opens Game_cover and closes this screen.
 */
package com.prisavia.basiclaw;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agreement extends ActionBarActivity {
    WebView rules;
    String [] content;
    Button Accept;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement);
        // loadJson only fills content and touches no views, so it can run before the views are
        // looked up.
        loadJson();
        rules = (WebView)findViewById(R.id.rules);
        Accept = (Button)findViewById(R.id.accept);
        rules.getSettings().setJavaScriptEnabled(true);
        rules.loadUrl("file:///android_asset/game_details.html");

        Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (Agreement.this, Game_cover.class);
                startActivity(intent);
                // Finishing removes the rules screen from the back stack, so pressing back in
                // Game_cover does not bring it up again.
                finish();
            }
        });
        restoreActionBar();
    }
    /**
     * Each Rules element must be an object with a string content field. A JSONException is
     * printed, not rethrown. If getJSONArray fails, content stays null. If a later element fails,
     * content keeps the entries read so far and nulls after them.
     */
    private void loadJson(){
        try{
            JSONArray jarray = new JSONObject(loadJSONFromAsset()).getJSONArray("Rules");
            content = new String[jarray.length()];
            for (int i = 0; i < jarray.length(); i++){
                String _content = ((JSONObject) jarray.get(i)).getString("content");
                content[i] = _content;
            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the asset in a single read into a buffer sized by available(), then decodes the bytes
     * as UTF-8. Returns null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("Rules_h.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The up arrow is shown but the home icon is hidden, so the bar shows only the arrow and
        // the "Rules" title.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Rules");
    }
}
