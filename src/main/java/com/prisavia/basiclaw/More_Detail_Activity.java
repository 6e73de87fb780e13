/*
 * Displays one web page in a WebView, chosen by the "id" extra from a language-specific URL array.
 * onCreate styles the action bar first, then reads the id, picks the array through setUpLanguage
 * and loads the entry at that index. List screens send a row position as the id, so that position
 * indexes this URL array directly. Up navigation and the home item close the page.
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

public class More_Detail_Activity extends ActionBarActivity {



    WebView mWebView;
    private WebView mWebview;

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

        // Defaults to 0 when absent; an id outside the selected array's bounds throws
        // ArrayIndexOutOfBoundsException when url[data] is read.
        int data = intent.getIntExtra("id",0);//get the data from previous intent

        // Language index 0, 1 or 2 chooses the English, zh_ch or zh_hk URL array.
        switch (setUpLanguage()){
            case 0: url = getResources().getStringArray(R.array.m_t);
                break;
            case 1: url = getResources().getStringArray(R.array.m_t_c);
                break;
            case 2: url = getResources().getStringArray(R.array.m_t_h);
                break;
            default: url = getResources().getStringArray(R.array.m_t);
                break;
        }

        mWebView= (WebView) findViewById(R.id.webView2);
        // Scripts on the loaded page run only because this is switched on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed from the page load inside this WebView rather
        // than being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url[data]);



    }
    /**
     * Finishing with no parent intent makes the up arrow return to the list that opened this page.
     */
    public Intent getSupportParentActivityIntent() {
        finish();
        return null;
    }


    /**
     * Applies a language-specific "more" title and an up arrow without the app icon, then the
     * fixed background colour.
     */
    void setUpActionBar(){
        ActionBar actionBar = getSupportActionBar();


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
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
    }

    /**
     * Home (up) finishes and returns true; other items fall through to the superclass result.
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
     * Maps the stored "Language" preference by lowercase substring, checking "en" first, then
     * "zh_ch", then "zh_hk"; no match yields 2.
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
