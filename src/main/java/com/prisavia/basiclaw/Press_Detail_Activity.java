/*
 * Displays one press page in a WebView, chosen by the "id" extra from a URL array picked by the
 * saved language. onCreate styles the action bar, reads the id, selects the array through
 * setUpLanguage and loads the entry at that index with JavaScript enabled. Up navigation and the
 * home item finish the activity.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Press_Detail_Activity extends ActionBarActivity {



    WebView mWebView;

    String[] url;
    String [] title;
    String title2;
    String []content;

    View view;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_detail);
        setUpActionBar();


        Intent intent = getIntent();

        // The id defaults to 0 when absent and must be within the selected array, or reading
        // url[data] throws ArrayIndexOutOfBoundsException.
        int data = intent.getIntExtra("id",0);//get the data from previous intent

        // Returns 0, 1 and 2 select the English, zh_ch and zh_hk press URL arrays.
        switch (setUpLanguage()){
            case 0: url = getResources().getStringArray(R.array.p_t);
                break;
            case 1: url = getResources().getStringArray(R.array.p_t_c);
                break;
            case 2: url = getResources().getStringArray(R.array.p_t_h);
                break;
            default: url = getResources().getStringArray(R.array.p_t);
                break;
        }

        mWebView= (WebView) findViewById(R.id.webView2);
        // Scripts on the press page run only because JavaScript is enabled here.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps navigation from the page inside this WebView instead of
        // opening another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url[data]);



    }
    /**
     * Finishing with no parent intent makes up navigation return to the previous screen.
     */
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }


    /**
     * Sets a language-specific press title, shows the up arrow without the app icon, then applies
     * the fixed background colour.
     */
    void setUpActionBar(){
        ActionBar actionBar = getSupportActionBar();


        switch (setUpLanguage()){
            case 0:
                actionBar.setTitle(R.string.title_press);
                break;
            case 1:
                actionBar.setTitle(R.string.title_press_c);
                break;
            case 2:
                actionBar.setTitle(R.string.title_press_h);
                break;
            // Matches case 2, so any other value also gets the zh_hk title.
            default:
                actionBar.setTitle(R.string.title_press_h);
                break;
        }


        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
    }


    /**
     * Home (up) finishes and returns true; other items go to the superclass.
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
     * Reads "Language" from the private "CommonPrefs" file and tests the lowercased value for
     * "en", then "zh_ch", then "zh_hk"; for example "zh_HK" gives 2, and an empty value also gives
     * 2.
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
