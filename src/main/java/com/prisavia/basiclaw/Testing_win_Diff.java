/*
 * Screen that shows a server registration form in a WebView and offers a Next button only when the
 * server allows it. onCreate hides the button, loads form3.php, then starts ReadDataFromPhp2,
 * which makes the button visible if Basiclaw.php replies with success. Pressing Next shows a
 * warning dialog. Confirming subtracts 30 from Score in the QnnA preferences and moves to
 * Game_cover, while Cancel just closes the dialog.
 */
package com.prisavia.basiclaw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class Testing_win_Diff  extends ActionBarActivity {

    WebView mWebView;
    String[] title, content;
    String title2;
    View view;


    Button nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win_difficult_test);
        setUpActionBar();

        mWebView = (WebView) findViewById(R.id.webView3);
        nextButton = (Button) findViewById(R.id.button8);


        // Hidden first so it stays unusable until ReadDataFromPhp2's reply arrives; an error or
        // any other reply keeps it gone.
        nextButton.setVisibility(View.GONE);

        //enable Javascript
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled and a plain WebViewClient is set, so the form and any links it
        // follows load inside this WebView instead of an external browser.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(ReadDataFromPhp.server() + "/basiclaw/form3.php");

        ReadDataFromPhp2 rdfp = new ReadDataFromPhp2(nextButton);
        // The empty argument is ignored; doInBackground builds its URL from
        // ReadDataFromPhp.server() alone.
        rdfp.execute("");

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater li = LayoutInflater.from(Testing_win_Diff.this);
                final View yourCustomView = li.inflate(R.layout.explanation_dialog_layout_x,null);
                TextView tv = (TextView) yourCustomView.findViewById(R.id.warning);
                // The warning says players must register and see Registration success before
                // pressing Next, or lose 30 points.
                tv.setText("警告\n玩家需先作登記後才可按\"Next\"鍵。\n完成登記手續直至畫面出現\"Registration success\",方可按下\"Next\"。\n否則會被扣30分");
                AlertDialog dialog =
                        new AlertDialog.Builder(Testing_win_Diff.this)
                                .setTitle("警告")
                                .setView(yourCustomView)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
//安排-30分數
                                        SharedPreferences MSP = getSharedPreferences("QnnA", MODE_PRIVATE);
                                        // Score defaults to 0, so with no saved score the result
                                        // is -30; a score of 50 becomes 20.
                                        Integer ReadMark = MSP.getInt("Score", 0);
                                        ReadMark = ReadMark - 30;
                                        SharedPreferences.Editor editor = MSP.edit();
                                        editor.putInt("Score", ReadMark);
                                        editor.commit();


                                        Intent intent = new Intent(Testing_win_Diff.this, Game_cover.class);
                                        startActivity(intent);
                                        // finish removes this screen, so going back from
                                        // Game_cover does not return to the form.
                                        finish();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                                .create();
                        // Requested after create and before show, so it applies to the dialog's
                        // window before it appears.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        });
    }

    void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        switch (setUpLanguage()) {
            case 0:
                //en
                actionBar.setTitle(R.string.Diff_prize);
                break;
            case 1:
                //zh_cn
                actionBar.setTitle(R.string.Diff_prize_c);
                break;
            case 2:
                //zh_hk
                actionBar.setTitle(R.string.Diff_prize_h);
                break;
            default:
                actionBar.setTitle(R.string.Diff_prize_h);
                break;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#4FC2F8"));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Unlike SettingActivity, this matches by case-insensitive substring, checking en first, then
     * zh_ch, then zh_hk. For example, EN gives 0, and an empty or unmatched value gives 2.
     */
    private int setUpLanguage() {
        SharedPreferences sharedPreferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String Language_Value = sharedPreferences.getString("Language", "");
        if (Language_Value.toLowerCase().contains("en")) {
            //Button 是英文
            return 0;
        } else if (Language_Value.toLowerCase().contains("zh_ch")) {
            //button是簡體
            return 1;
        } else if (Language_Value.toLowerCase().contains("zh_hk")) {
            //button繁體
            return 2;
        }
        return 2;
    }
}
