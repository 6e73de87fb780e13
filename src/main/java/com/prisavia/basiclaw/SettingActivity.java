/*
 * Settings screen that stores the chosen language and font size in shared preferences and restarts
 * itself so the new choice shows at once. onCreate gets a language index from setUpLanguage to
 * pick the labels, then wires six buttons that each write one preference, commit it, finish, and
 * restart the activity with its own intent. Language goes to CommonPrefs under Language, and font
 * size goes to Font under Size. setUpActionBar uses the same index to choose the title.
 */
package com.prisavia.basiclaw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SettingActivity extends ActionBarActivity {

    Button lang_en, lang_zh_hk, lang_zh_cn, font_small, font_middle, font_large;
    TextView tv, tv2;

    /**
     * Entries 0 and 1 feed the English and Traditional buttons; the Simplified button writes its
     * own literal instead of entry 2.
     */
    String[] lang = {"en", "zh_hk","zh_cn"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setUpActionBar();

        lang_en = (Button) findViewById(R.id.language_en_btn);
        lang_zh_hk = (Button) findViewById(R.id.language_zh_hk_btn);
        lang_zh_cn = (Button) findViewById(R.id.language_zh_cn_btn);

        font_small = (Button) findViewById(R.id.setting_font_small_btn);
        font_large = (Button) findViewById(R.id.setting_font_large_btn);
        font_middle = (Button) findViewById(R.id.setting_font_medium_btn);

        tv = (TextView) findViewById(R.id.language);
        tv2 = (TextView) findViewById(R.id.font_size);

        // Index 0 picks the plain English strings, 1 the _c set and 2 the _h set; setUpLanguage
        // returns nothing else, so one case always runs.
        switch (setUpLanguage()) {
            case 0:
                tv.setText(R.string.setting_language);
                tv2.setText(R.string.setting_font);
                font_small.setText(R.string.setting_small);
                font_middle.setText(R.string.setting_middle);
                font_large.setText(R.string.setting_large);
                break;
            case 1:
                tv.setText(R.string.setting_language_c);
                tv2.setText(R.string.setting_font_c);
                font_small.setText(R.string.setting_small_c);
                font_middle.setText(R.string.setting_middle_c);
                font_large.setText(R.string.setting_large_c);
                break;
            case 2:
                tv.setText(R.string.setting_language_h);
                tv2.setText(R.string.setting_font_h);
                font_small.setText(R.string.setting_small_h);
                font_middle.setText(R.string.setting_middle_h);
                font_large.setText(R.string.setting_large_h);
                break;
        }
        lang_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("Language", lang[0]);
                // commit writes synchronously, so the value is stored before finish and the
                // restart below read it back.
                editor.commit();
                // Finishing and starting getIntent recreates this screen, so onCreate rereads the
                // preference and relabels everything.
                finish();
                startActivity(getIntent());
            }
        });
        lang_zh_hk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("Language", lang[1]);
                editor.commit();
                finish();
                startActivity(getIntent());
            }
        });
        lang_zh_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Stores zh_ch, the value setUpLanguage maps to index 1, so the Simplified labels
                // appear after the restart.
                editor.putString("Language", "zh_ch");
                editor.commit();
                finish();
                startActivity(getIntent());
            }
        });

        font_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("Font", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Font sizes are 12, 24 and 32 for small, middle and large; this activity only
                // stores them and never reads Size back.
                editor.putInt("Size", 12);
                editor.commit();
                finish();
                startActivity(getIntent());
            }
        });

        font_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("Font", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("Size", 32);
                editor.commit();
                finish();
                startActivity(getIntent());
            }
        });

        font_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("Font", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("Size", 24);
                editor.commit();
                finish();
                startActivity(getIntent());
            }
        });


    }

    /**
     * Up navigation through the parent-intent lookup just closes this screen; returning null
     * supplies no parent intent.
     */
    @Override
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in setUpActionBar opens MainActivity explicitly and closes
            // this screen.
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the stored Language value to 0 for en, 1 for zh_ch and 2 for zh_hk. An empty value,
     * which is the default when nothing was saved, or any other string also yields 2, so
     * Traditional is the fallback.
     */
    private int setUpLanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String Language_Value = sharedPreferences.getString("Language", "");
        if (Language_Value.equals("en")) {
            //Button 是英文
            return 0;
        } else if (Language_Value.equals("zh_ch")) {
            //button是簡體
            return 1;
        } else if (Language_Value.equals("zh_hk")) {
            //button繁體
            return 2;
        }
        return 2;
    }

    void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Uses the same #4FC2F8 bar colour as Testing_win_Diff.
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#4FC2F8"));
        actionBar.setBackgroundDrawable(colorDrawable);
        // Uses the same three-way index as onCreate to choose the English, _c or _h title.
        switch (setUpLanguage()) {
            case 0:
                actionBar.setTitle(R.string.setting_title);
                break;
            case 1:
                actionBar.setTitle(R.string.setting_title_c);
                break;
            case 2:
                actionBar.setTitle(R.string.setting_title_h);
                break;
        }
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home, and hides
        // the app icon.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

}
