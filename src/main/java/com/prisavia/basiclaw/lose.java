/*
 * Shows a fixed "Sorry!" message after a failed quiz, with a button that opens Game_cover.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class lose extends Activity {
    TextView title;
    TextView tv;
    Button bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lose);

        title = (TextView)findViewById(R.id.title);
        tv = (TextView)findViewById(R.id.statement);
        bt =  (Button)findViewById(R.id.back);

        title.setText("Sorry!");
        tv.setText("You cannot answer all the question correctly.\nTry again next time.");

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(lose.this,Game_cover.class);
                startActivity(intent);
                // Finishing after starting Game_cover removes this screen from the back stack, so
                // going back from the cover does not return here.
                finish();
            }
        });
    }
}
