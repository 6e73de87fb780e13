/*
 * Shows the quiz landing screen. It reads the player's name, day-count score, language and
 * last-play date from separate SharedPreferences files. From these it decides which buttons are
 * shown, how they are labelled and whether a question may be started today. The start button opens
 * Game_mc, which stamps today's date into the "Time" file; on the next visit that same date makes
 * this screen detach the start listener and grey the button. A score of 30 or more reveals the
 * button for Game_mc_difficult_real, and a missing name hides the gift and start buttons and shows
 * the sign-up button for Game_Sign instead.
 */
package com.prisavia.basiclaw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game_cover extends ActionBarActivity implements TheInterface{

    ImageButton gift,Diff;
    Button Sign,AnswerAgain,Info;
    Button modify;
    TextView mark,titl;
    /**
     * confirm is set to 1 when the instructions dialog's OK is pressed; nameCheck becomes 1 when
     * no player name is stored.
     */
    int confirm=0;
    int nameCheck=0;
    String [] content;
    /**
     * Today's calendar fields and the string built from them; dat is compared with match_dat, the
     * last date Game_mc stored, to lock the start button for the rest of the day.
     */
    int yy,mm,dd;
    String dat;
    String match_dat;
    String instruction,instruction_title;
    String cmp ;
    String fullMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_cover_page);
        setUpActionBar();
        // Fills content from the Rules_h.json asset before any view is touched; on a parse failure
        // content may stay null or be only partly filled.
        loadJson();
        modify = (Button) findViewById(R.id.modify_score);
        mark =  (TextView) findViewById(R.id.presentScore);
        gift = (ImageButton)findViewById(R.id.Gift);
        Diff = (ImageButton)findViewById(R.id.Diff);
        Sign = (Button) findViewById(R.id.signup);
        AnswerAgain = (Button)findViewById(R.id.again);
        Info = (Button) findViewById(R.id.button);
        titl = (TextView)findViewById(R.id.Title);

        TextView tv = (TextView)findViewById(R.id.getphp);
        // The async task is handed the Diff button, which is hidden straight afterwards and made
        // visible below only when the stored score reaches 30.
        new ReadDataFromPhp(Diff).execute("");
        Diff.setVisibility(View.GONE);

        Sign.setVisibility(View.GONE);
        AnswerAgain.setVisibility(View.GONE);

        SharedPreferences pref = getSharedPreferences("Sign", MODE_PRIVATE);
        String ReadName = pref.getString("name", "");
        // An empty name, which is also the default when the key is absent, means the player has
        // not signed up, so the start and gift routes are hidden and the sign-up button is shown.
        if (ReadName.equals("")){
            Sign.setVisibility(View.VISIBLE);
            gift.setVisibility(View.GONE);
            modify.setVisibility(View.GONE);

            nameCheck=1;
        }

        // Maps the language index from setUpLanguage to the matching string resources; index 2 is
        // also what an empty or unrecognised setting produces.
        switch (setUpLanguage()){
            case 0:
                instruction_title = getString(R.string.info_title);
                instruction = getString(R.string.info_content);
                Sign.setText(getResources().getString(R.string.game_info));
                modify.setText(getResources().getString(R.string.start));
                titl.setText(getResources().getString(R.string.title_qa));
                fullMsg = getResources().getString(R.string.Full);
                break;
            case 1:
                instruction_title = getString(R.string.info_title_c);
                instruction = getString(R.string.info_content_c);
                Sign.setText(getResources().getString(R.string.game_info_c));
                modify.setText(getResources().getString(R.string.start_c));
                titl.setText(getResources().getString(R.string.title_qa_c));
                fullMsg = getResources().getString(R.string.Full_c);
                break;
            case 2:
                instruction_title = getString(R.string.info_title_h);
                instruction = getString(R.string.info_content_h);
                Sign.setText(getResources().getString(R.string.game_info_h));
                modify.setText(getResources().getString(R.string.start_h));
                titl.setText(getResources().getString(R.string.title_qa_h));
                fullMsg = getResources().getString(R.string.Full_h);
                break;
        }

        SharedPreferences prefs = getSharedPreferences("QnnA", MODE_PRIVATE);
        Integer ReadMark = prefs.getInt("Score", 0);
        // Runs after the first switch, so for English it overwrites the title with App_Title and
        // sets the sign-up label again; the English score line is built from literal text while
        // the other languages wrap the count in string resources.
        switch (setUpLanguage()) {
            case 0:
                mark.setText(ReadName+" have answered the correct questions for "+ReadMark.toString()+" days.");
                Sign.setText(getResources().getString(R.string.game_info));
                titl.setText(getResources().getString(R.string.App_Title));
                break;
            case 1:
                mark.setText(ReadName+getString(R.string.ans_c)+ReadMark.toString()+getString(R.string.sky));
                break;
            case 2:
                mark.setText(ReadName+getString(R.string.ans_h)+ReadMark.toString()+getString(R.string.sky));
                break;
        }



        Calendar c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        mm = c.get(Calendar.MONTH);
        dd = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based and the string places a literal 1 after it, so the value
        // matters only as a key compared for equality; Game_mc builds it with the identical
        // expression, which is what lets the lock below match.
        dat = yy +" -"+ mm +"1-"+ dd;


        // Start button: opens the daily question and closes this screen, so coming back always
        // goes through a fresh onCreate.
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Game_cover.this, Game_mc.class);
                startActivity(intent);
                finish();
            }
        });

        // Removing the stored date and re-attaching the start listener undoes the daily lock
        // applied below, and the button is recoloured to show it is active again.
        AnswerAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //clear sharedpreference of date
                SharedPreferences dates = getSharedPreferences("Time", MODE_PRIVATE);
                SharedPreferences.Editor dateditor = dates.edit();
                dateditor.remove("Date");
                dateditor.commit();

                modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Game_cover.this, Game_mc.class);
                        startActivity(intent);
                        finish();
                    }
                });
                modify.setTextColor(Color.parseColor("#2396F1"));
            }
        });

        // Add the time boundary
        SharedPreferences prefe = getSharedPreferences("Time", MODE_PRIVATE);
        // This check must stay after the start listener is registered above, because clearing the
        // listener only works if it runs later. When the stored date equals today's string, start
        // is disabled and greyed; an absent date reads as empty and never matches, since dat
        // always contains " -".
        match_dat = prefe.getString("Date","");
        if (match_dat.equals(dat)){
            modify.setOnClickListener(null);
            modify.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
        }
        // A stored score of 30 or more unlocks the difficult-mode button hidden earlier.
        if (ReadMark>=30
                ){
            Diff.setVisibility(View.VISIBLE);
        }

        Diff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Game_cover.this, Game_mc_difficult_real.class);
                startActivity(intent);
                finish();
            }
        });
        gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Game_cover.this, Game_Gift.class);
                startActivity(intent);
                finish();
            }
        });

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(Game_cover.this);
                View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout_i, null);
                // The instructions come from a bundled HTML asset shown in a WebView with
                // JavaScript enabled; the dialog title is the language-specific instruction_title
                // chosen in onCreate.
                WebView explain = (WebView) yourCustomView.findViewById(R.id.explanation);

                WebSettings webSettings = explain.getSettings();
                webSettings.setJavaScriptEnabled(true);
                explain.loadUrl("file:///android_asset/game_details.html");

                final AlertDialog dialog = new AlertDialog.Builder(Game_cover.this)
                        .setTitle(instruction_title)

                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                confirm=1;
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create();
                // requestWindowFeature has to be called before show(), because window features
                // cannot be changed once the dialog's content has been set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();




            }
        });


        Sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Game_cover.this, Game_Sign.class);
                startActivity(intent);
                finish();
            }
        });


    }






    /**
     * Up navigation just finishes this activity; returning null means no parent activity is
     * started.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }


    /**
     * Colours the action bar, sets a localised title and shows the up arrow, which
     * getSupportParentActivityIntent turns into finish().
     */
    void setUpActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
        switch (setUpLanguage()) {
            case 0:
                actionBar.setTitle("Q&A");
                break;
            case 1:
                actionBar.setTitle(R.string.title_qa_c);
                break;
            case 2:
                actionBar.setTitle(R.string.title_qa_h);
                break;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }
    /**
     * Reads the "Language" setting and matches it by lowercase substring, testing "en" first. For
     * example "zh_HK" lowers to "zh_hk", fails the first two tests and yields 2; an empty or
     * unknown value also yields 2. Game_mc matches exactly instead, so a value like "EN" gives 0
     * here but 2 there.
     */
    private int setUpLanguage(){
        SharedPreferences prefs1 = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String Language = "Language";
        String lang = prefs1.getString(Language, ""); // Default is hk

        if (lang.toLowerCase().contains("en"))return 0;
        else if (lang.toLowerCase().contains("zh_ch"))return 1;
        else if (lang.toLowerCase().contains("zh_hk"))return 2;

        return 2;
    }
    /**
     * Returns its argument unchanged.
     */
    private String Chan(String re) {
        return re;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Parses the "Rules" array and keeps each entry's "content" string in order; a JSONException
     * is only logged, so content may be null or partly filled afterwards.
     */
    private void loadJson() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jarray = obj.getJSONArray("Rules");
            content = new String[jarray.length()] ;


            for (int i = 0; i < jarray.length(); i++) {
                String _content = ((JSONObject) jarray.get(i)).getString("content");

                content[i] = _content;


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("Rules_h.json");

            // The buffer is sized from available() and filled with a single read, then decoded as
            // UTF-8; an IOException is logged and null is returned, which loadJson then passes to
            // the JSONObject constructor.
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
    /**
     * Required by TheInterface; the body is empty here.
     */
    @Override
    public void theMethod(String re){

        
    }
}
