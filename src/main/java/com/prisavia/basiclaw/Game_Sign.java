/*
 * Sign-in screen that asks for a user name. onCreate styles the action bar and parses the Rules
 * asset into content. It then sets the title, button label, hint and instruction texts for the
 * language chosen by setUpLanguage. Tapping the sign button opens a dialog showing the bundled
 * game details HTML. OK saves the typed name under "name" in the Sign preferences, opens
 * Game_cover and finishes this screen; Cancel only closes the dialog.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game_Sign extends ActionBarActivity {
    Button Sign;
    EditText Username;
    Button info;
    TextView Ti, statement;
    String instruction, instruction_title;
    /**
     * Filled by loadJson with each Rules entry's content string, in array order.
     */
    String[] content;
    int confirm = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_cover_page_first);
        setUpActionBar();
        loadJson();
        Ti = (TextView)findViewById(R.id.Title);
        statement = (TextView)findViewById(R.id.st);
        Username = (EditText) findViewById(R.id.user);
        Sign = (Button) findViewById(R.id.modify_score);
        info = (Button)findViewById(R.id.button);
        // setUpLanguage returns only 0, 1 or 2, so instruction_title and instruction are always
        // set before the dialog can read them. Only the English case keeps the statement view
        // visible; the other two hide it.
        switch (setUpLanguage()) {
            case 0:
                instruction_title = getString(R.string.info_title);
                instruction = getString(R.string.info_content);
                Sign.setText(getResources().getString(R.string.game_info));
                Ti.setText(getResources().getString(R.string.title_qa));
                statement.setText(getResources().getString(R.string.title_qa));
                Username.setHint(getResources().getString(R.string.hint));
                break;

            case 1:
                instruction_title = getString(R.string.info_title_c);
                instruction = getString(R.string.info_content_c);
                Sign.setText(getResources().getString(R.string.game_info_c));
                Ti.setText(getResources().getString(R.string.title_qa_c));
                statement.setVisibility(View.GONE);
                Username.setHint(getResources().getString(R.string.hint_c));
                break;

            case 2:
                instruction_title = getString(R.string.info_title_h);
                instruction = getString(R.string.info_content_h);
                Sign.setText(getResources().getString(R.string.game_info_h));
                Ti.setText(getResources().getString(R.string.title_qa_h));
                statement.setVisibility(View.GONE);
                Username.setHint(getResources().getString(R.string.hint_h));
                break;
        }

        Sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Every tap inflates a new dialog layout and loads the HTML asset into its own
                // WebView. The dialog title comes from instruction_title, which was set during
                // onCreate.
                View yourCustomView = LayoutInflater.from(Game_Sign.this).inflate(R.layout.explanation_dialog_layout_i,null);
                WebView explain = (WebView)yourCustomView.findViewById(R.id.explanation);
                explain.getSettings().setJavaScriptEnabled(true);
                explain.loadUrl("file:///android_asset/game_details.html");
                AlertDialog dialog = new AlertDialog.Builder(Game_Sign.this)
                        .setTitle(instruction_title)
                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Whatever was typed, including nothing, is saved under "name" and
                                // replaces any earlier value.
                                String Note = Username.getText().toString();
                                SharedPreferences preferencessign = getSharedPreferences("Sign", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferencessign.edit();
                                editor.putString("name", Note);
                                // commit finishes the write synchronously, so the name is already
                                // saved when Game_cover is launched.
                                editor.commit();

                                Intent intent = new Intent (Game_Sign.this, Game_cover.class);
                                startActivity(intent);
                                // Finishing removes the sign screen, so back from Game_cover does
                                // not return here.
                                finish();
                            }

                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // The handler is empty, so the dialog just closes by default and no
                            // name is saved.
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).create();

                dialog.show();
            }
        });
    }
    @Override
    public Intent getSupportParentActivityIntent() {
        this.finish();
        return null;
    }
    void setUpActionBar() {
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
        // The title is always "QA" here, whatever language setUpLanguage would pick.
        actionBar.setTitle("QA");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }
    /**
     * Same mapping as in Game_Gift. "en" gives 0, "zh_ch" gives 1, and "zh_hk", any other value,
     * or a missing key gives 2. The tests are case-insensitive and run in that order.
     */
    private int setUpLanguage(){
        int i = 2;
        String langPref = "Language";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs",
                Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        if(language.toLowerCase().contains("en"))
            i = 0;
        else if(language.toLowerCase().contains("zh_ch"))
            i = 1;
        else if(language.toLowerCase().contains("zh_hk"))
            i = 2;
        else
            i = 2;
        return i;
    }
    /**
     * Expects a top-level object whose Rules array holds objects with a string content field. On a
     * JSONException the trace is printed and content stays null or is only partly filled.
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
     * Reads Rules_h.json in a single read into a buffer sized by available(), then decodes it as
     * UTF-8. Returns null if the asset cannot be opened or read.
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
}
