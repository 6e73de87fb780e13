/*
 * Gift redemption screen with four gift slots, each with an image, a name, a dp text and a redeem
 * button. Every redeem button opens the same password dialog. On OK, the typed text is compared
 * with crossover_password. Only on a match is the Score value in the QnnA preferences read,
 * checked against that slot's cost, reduced and written back. A toast reports success, a score
 * that is too low, or a wrong password. The action bar title follows the stored language
 * preference, and up navigation simply finishes the activity.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Game_Gift extends ActionBarActivity {
    ImageView im1, im2, im3, im4;
    TextView tv1, tv2, tv3, tv4;
    TextView dp1, dp2, dp3, dp4;
    Button redeem1, redeem2, redeem3, redeem4;
    /**
     * costN is the score that redeem button N deducts, for N from 1 to 4.
     */
    int cost1 = 15;
    int cost2 = 20;
    int cost3 = 25;
    int cost4 = 30;
    int cost5 = 25;
    /**
     * giftN is appended to the success toast of button N, so the first button shows "Ok15".
     */
    int gift1 = 15;
    int gift2 = 20;
    int gift3 = 25;
    int gift4 = 30;
    int gift5 = 35;
    /**
     * The dialog input must equal this exactly (String.equals, case-sensitive) before any score is
     * checked or spent.
     */
    String crossover_password = "CHANGE_ME";
    String password = "password";
    String value;
    Button cover;
    private static final int DIALOG_ALERT = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_gift);
        // Runs before the view lookups. It only reads preferences and sets the action bar, so it
        // does not need them.
        setUpActionBar();
        // Only the four redeem buttons get behaviour here. The image, name and dp views are looked
        // up but not changed in this method.
        im1 = (ImageView)findViewById(R.id.gift1); tv1= (TextView)findViewById(R.id.giftname1);
        dp1= (TextView)findViewById(R.id.dp1);
        redeem1 = (Button)findViewById(R.id.giftbt1);
        im2 = (ImageView)findViewById(R.id.gift2); tv2 = (TextView)findViewById(R.id.giftname2);
        dp2 = (TextView)findViewById(R.id.dp2);
        redeem2 = (Button)findViewById(R.id.giftbt2);
        im3 = (ImageView)findViewById(R.id.gift3); tv3 = (TextView)findViewById(R.id.giftname3);
        dp3 = (TextView)findViewById(R.id.dp3);
        redeem3 = (Button)findViewById(R.id.giftbt3);
        im4 = (ImageView)findViewById(R.id.gift4); tv4 = (TextView)findViewById(R.id.giftname4);
        dp4 = (TextView)findViewById(R.id.dp4);
        redeem4 = (Button)findViewById(R.id.giftbt4);

        // Each tap inflates a fresh gift_password view and dialog. The dialog has only an OK
        // button, so closing it any other way spends nothing.
        redeem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View yourCustomView = LayoutInflater.from(Game_Gift.this).inflate(R.layout.gift_password,null);
                final TextView view = (TextView) yourCustomView.findViewById(R.id.statement);
                final EditText edit = (EditText) yourCustomView.findViewById(R.id.pw);
                AlertDialog dialog = new AlertDialog.Builder(Game_Gift.this)
                        .setTitle("Redeem")
                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // This local hides the field of the same name, so the comparison
                                // uses the typed text, not the field.
                                String password = edit.getText().toString();
                                if (password.equals(crossover_password)){
                                    Integer ReadMark;
                                    // Score is stored under the key "Score" in the private QnnA
                                    // preferences file. A missing key reads as 0, which is below
                                    // every cost, so nothing can be redeemed.
                                    SharedPreferences preferences = getSharedPreferences("QnnA", Context.MODE_PRIVATE);
                                    ReadMark = preferences.getInt("Score", 0);
                                    // The >= test lets a score equal to the cost be spent. With
                                    // Score 15 and cost1 15, the stored score becomes 0. With 14,
                                    // nothing is written and the not-enough toast shows.
                                    if (ReadMark >= cost1){
                                        ReadMark = ReadMark - cost1;
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putInt("Score", ReadMark);
                                        // commit writes synchronously before the toast, so the
                                        // reduced score is already saved when the success message
                                        // appears.
                                        editor.commit();
                                        Toast.makeText(getApplicationContext(), "Ok" + gift1    , Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getApplicationContext(), "Not enough score" , Toast.LENGTH_LONG).show();

                                    }
                                }else {
                                    Toast.makeText(getApplicationContext(), "Wrong password" , Toast.LENGTH_LONG).show();
                                }
                            }
                        }).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        // Same flow as the first button, but it deducts cost2 (20) and reports gift2. A score of
        // 19 is refused; 50 leaves 30.
        redeem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View yourCustomView = LayoutInflater.from(Game_Gift.this).inflate(R.layout.gift_password,null);
                final TextView view = (TextView) yourCustomView.findViewById(R.id.statement);
                final EditText edit = (EditText) yourCustomView.findViewById(R.id.pw);
                AlertDialog dialog = new AlertDialog.Builder(Game_Gift.this)
                        .setTitle("Redeem")
                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String password = edit.getText().toString();
                                // Each button does its own password check, so a wrong entry here
                                // affects only this attempt.
                                if (password.equals(crossover_password)){
                                    Integer ReadMark;
                                    SharedPreferences preferences = getSharedPreferences("QnnA", Context.MODE_PRIVATE);
                                    ReadMark = preferences.getInt("Score", 0);
                                    if (ReadMark >= cost2){
                                        ReadMark = ReadMark - cost2;
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putInt("Score", ReadMark);
                                        editor.commit();
                                        Toast.makeText(getApplicationContext(), "Ok" + gift2    , Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getApplicationContext(), "Not enough score" , Toast.LENGTH_LONG).show();

                                    }
                                }else {
                                    Toast.makeText(getApplicationContext(), "Wrong password" , Toast.LENGTH_LONG).show();
                                }
                            }
                        }).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        // Same flow with cost3 (25) and gift3. A score of 25 is spent down to 0, and the toast
        // reads "Ok25".
        redeem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View yourCustomView = LayoutInflater.from(Game_Gift.this).inflate(R.layout.gift_password,null);
                final TextView view = (TextView) yourCustomView.findViewById(R.id.statement);
                final EditText edit = (EditText) yourCustomView.findViewById(R.id.pw);
                AlertDialog dialog = new AlertDialog.Builder(Game_Gift.this)
                        .setTitle("Redeem")
                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String password = edit.getText().toString();
                                if (password.equals(crossover_password)){
                                    Integer ReadMark;
                                    SharedPreferences preferences = getSharedPreferences("QnnA", Context.MODE_PRIVATE);
                                    ReadMark = preferences.getInt("Score", 0);
                                    // The score is read fresh from preferences on every OK, so
                                    // earlier redemptions in this session are already counted.
                                    if (ReadMark >= cost3){
                                        ReadMark = ReadMark - cost3;
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putInt("Score", ReadMark);
                                        editor.commit();
                                        Toast.makeText(getApplicationContext(), "Ok" + gift3    , Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getApplicationContext(), "Not enough score" , Toast.LENGTH_LONG).show();

                                    }
                                }else {
                                    Toast.makeText(getApplicationContext(), "Wrong password" , Toast.LENGTH_LONG).show();
                                }
                            }
                        }).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
        // Same flow with cost4 (30) and gift4. A score of 45 leaves 15; 29 is refused.
        redeem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View yourCustomView = LayoutInflater.from(Game_Gift.this).inflate(R.layout.gift_password,null);
                final TextView view = (TextView) yourCustomView.findViewById(R.id.statement);
                final EditText edit = (EditText) yourCustomView.findViewById(R.id.pw);
                AlertDialog dialog = new AlertDialog.Builder(Game_Gift.this)
                        .setTitle("Redeem")
                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String password = edit.getText().toString();
                                if (password.equals(crossover_password)){
                                    Integer ReadMark;
                                    SharedPreferences preferences = getSharedPreferences("QnnA", Context.MODE_PRIVATE);
                                    ReadMark = preferences.getInt("Score", 0);
                                    // Score is subtracted only after this check passes, so this
                                    // path never stores a negative score.
                                    if (ReadMark >= cost4){
                                        ReadMark = ReadMark - cost4;
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putInt("Score", ReadMark);
                                        editor.commit();
                                        Toast.makeText(getApplicationContext(), "Ok" + gift4    , Toast.LENGTH_LONG).show();
                                    }else {
                                        Toast.makeText(getApplicationContext(), "Not enough score" , Toast.LENGTH_LONG).show();

                                    }
                                }else {
                                    Toast.makeText(getApplicationContext(), "Wrong password" , Toast.LENGTH_LONG).show();
                                }
                            }
                        }).create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar up arrow (android.R.id.home) finishes this screen and returns true, so
        // the superclass never handles it. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Finishes and returns null, so any up navigation that asks for a parent intent has nothing to
     * launch and only closes this activity.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        this.finish();
        return null;
    }
    /**
     * Maps the Language string in CommonPrefs to an index. It gives 0 if the lower-cased value
     * contains "en", 1 for "zh_ch", and 2 for "zh_hk", for anything else, or when the key is
     * missing. The checks run in that order, so a value containing both "en" and "zh_hk" gives 0.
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
     * Sets the background colour, then picks the title from setUpLanguage. Index 0 uses the
     * literal "Q&A", and indices 1 and 2 use string resources. Since setUpLanguage only returns 0,
     * 1 or 2, one case always runs.
     */
    void setUpActionBar(){
        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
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
}
