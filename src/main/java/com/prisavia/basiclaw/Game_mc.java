/*
 * Runs one multiple-choice question per visit. onCreate loads the question set for the stored
 * language and records today's date under "Time", so that Game_cover locks its start button. It
 * then draws the next question number from a shuffled pool persisted in the "QList" preferences.
 * The correct answer and the two wrong ones are assigned to the three radio buttons, with A1
 * always holding the correct text. Listeners show an explanation dialog, add one to the "QnnA"
 * score on a right answer, and reveal the share, explain and back buttons; back returns to a new
 * Game_cover, which reads the updated score and date.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game_mc extends ActionBarActivity{

    /**
     * statement receives a localised label in setUpActionBar; correct holds the dialog title
     * naming the correct option letter.
     */
    String statement;
    String correct;
    TextView mark;

    RadioButton A1,A2,A3;
    /**
     * Parallel arrays indexed by question number, all filled together by loadJson.
     */
    String[] question,explanation,law,incorrectAnswer1,incorrectAnswer2,correctAnswer;
    int QaId;
    int correctnum ;
    Button Share;
    TextView questiont,Date;
    /**
     * questionPool holds the question numbers not yet asked; id is scratch space for shuffling
     * radio button ids.
     */
    ArrayList<Integer> questionPool = new ArrayList<Integer>();
    ArrayList<Integer> id = new ArrayList<Integer>();
    Button  Add,AddQaId;
    Button back,Explain,correctAnswert,incorrectAnswert1,incorrectAnswert2;
    /**
     * TFa is 5 before any answer, 1 after the correct answer and 0 after a wrong one; the Explain
     * dialog picks its icon from it.
     */
    int TFa = 5;
    int yy,mm,dd;
    String dat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_mc);

        setUpActionBar();

        // Must run before the question arrays are indexed below; it reads the same language
        // setting that setUpActionBar used.
        loadJson();

        back = (Button)findViewById(R.id.backMainPage);
        back.setVisibility(View.GONE);
        Share = (Button) findViewById(R.id.share);
        Share.setVisibility(View.GONE);
        questiont = (TextView)findViewById(R.id.textView3);
        Explain = (Button) findViewById(R.id.explain);
        Explain.setVisibility(View.GONE);

        Calendar c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        mm = c.get(Calendar.MONTH);
        dd = c.get(Calendar.DAY_OF_MONTH);
        // Must match the expression in Game_cover exactly, because that screen compares the two
        // strings for equality.
        dat = yy +" -"+ mm +"1-"+ dd;

        // Stored as soon as the screen opens, before any answer, so leaving without answering
        // still uses up today's turn.
        SharedPreferences dates = getSharedPreferences("Time", MODE_PRIVATE);
        SharedPreferences.Editor dateditor = dates.edit();
        dateditor.putString("Date", dat);
        dateditor.commit();

        SharedPreferences prefs = getSharedPreferences("QnnA", MODE_PRIVATE);
        Integer ReadMark = prefs.getInt("Score", 0);

        // The pool is persisted as Qsize plus keys Q0 up to Q(Qsize-1); only those keys are read,
        // so leftover higher keys from a larger earlier pool are ignored.
        SharedPreferences Pref = getSharedPreferences("QList", MODE_PRIVATE);
        int size =  Pref.getInt("Qsize", 0);
        for(int i=0;i<size;i++)
        questionPool.add(Pref.getInt("Q"+i,0));

        // An empty pool, on the first run or after all 30 have been asked, is refilled with 0 to
        // 29; the question asset therefore needs at least 30 entries.
        if (size==0){
            for (int i=0;i<30;i++)questionPool.add(i);
        }

            Collections.shuffle(questionPool);

            // Example: on a first run the pool is 0 to 29, one shuffled entry becomes QaId and is
            // removed, and 29 entries with Qsize 29 are saved, so each number is asked once before
            // the next refill.
            QaId = questionPool.get(0);



            questionPool.remove(0);
            // Save the new List
            SharedPreferences Prefs = getSharedPreferences("QList", MODE_PRIVATE);
            SharedPreferences.Editor Edit = Prefs.edit();
        for(int i=0;i<questionPool.size();i++)
            Edit.putInt("Q"+i,questionPool.get(i));
            Edit.putInt("Qsize",questionPool.size());
            Edit.commit();


        questiont.setText(question[QaId]);

// These question numbers do not shuffle all three answers. For 22 the correct answer lands
// randomly on a1 or a2 and a3 takes the second wrong answer; for the others the correct answer is
// fixed on a3 (option C) while the two wrong answers are shuffled over a1 and a2.
if(QaId== 0||QaId==7||QaId==12||QaId==17||QaId==29|| QaId ==22){
    id.add(R.id.a1);
    id.add(R.id.a2);

    Collections.shuffle(id);

        if (QaId==22) {

            A1 = (RadioButton) findViewById(id.get(1));
            if (id.get(1).equals(R.id.a1))correct="The correct answer is A";
            else correct = "The correct answer is B";
            id.remove(1);
            A2 = (RadioButton) findViewById(id.get(0));
            id.remove(0);
            A3 = (RadioButton) findViewById(R.id.a3);



        }
        else{
            A1 = (RadioButton) findViewById(R.id.a3);
            correct = "The correct answer is C";

            A2 = (RadioButton) findViewById(id.get(1));
            id.remove(1);
            A3 = (RadioButton) findViewById(id.get(0));
            id.remove(0);
        }
}
else{
    id.add(R.id.a1);
    id.add(R.id.a2);
    id.add(R.id.a3);

    Collections.shuffle(id);

    // Whichever id ends up last after shuffling receives the correct answer; for example the order
    // a3, a1, a2 makes a2 correct ("B"), a1 the first wrong answer and a3 the second.
    A1 = (RadioButton) findViewById(id.get(2));
    switch (id.get(2)){
        case R.id.a1: correct = "The correct answer is A"; break;
        case R.id.a2: correct = "The correct answer is B"; break;
        case R.id.a3: correct = "The correct answer is C"; break;
    }
    id.remove(2);
    A2 = (RadioButton) findViewById(id.get(1));
    id.remove(1);
    A3 = (RadioButton) findViewById(id.get(0));
    id.remove(0);
}

        // A1 always carries the correct text and A2, A3 the wrong ones, whatever on-screen buttons
        // they were mapped to, so the listeners below decide right or wrong by variable, not by
        // position.
        A1.setText(correctAnswer[QaId]);
        A2.setText(incorrectAnswer1[QaId]);
        A3.setText(incorrectAnswer2[QaId]);


            // TFa is still 5 at this point, so all three listeners are attached.
            if (TFa==5)A1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Correct answer: the day count in "QnnA" is read, incremented and committed
                    // before the dialog opens, so it is saved even if the user leaves straight
                    // away.
                    SharedPreferences prefs = getSharedPreferences("QnnA", MODE_PRIVATE);
                    Integer ReadMark = prefs.getInt("Score", 0);
                    ReadMark++;

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("Score", ReadMark);
                    editor.commit();


                    TFa = 1;
                    LayoutInflater inflater = LayoutInflater.from(Game_mc.this);
                    View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
                    TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
                    final TextView laws = (TextView) yourCustomView.findViewById(R.id.law);

                    final ImageView ig = (ImageView) yourCustomView.findViewById(R.id.TF);

                    ig.setImageResource(R.drawable.qna_correct_l);
                    explain.setText(explanation[QaId]);
                    laws.setText(law[QaId]);

                    // Every answer dialog here is built with correct as its title and the current
                    // question's explanation and law text.
                    final AlertDialog dialog = new AlertDialog.Builder(Game_mc.this)
                            .setTitle(correct)

                            .setView(yourCustomView)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })

                            .create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();

                    Share.setVisibility(View.VISIBLE);
                    Explain.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    // All three options are detached so that this choice counts once. The wrong
                    // options' listeners detach the other two in the same way.
                    A1.setOnClickListener(null);
                    A2.setOnClickListener(null);
                    A3.setOnClickListener(null);
                }
            });

            if (TFa==5)A2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A wrong answer only records TFa 0 and shows the wrong-answer icon; the score
                    // is left unchanged.
                    TFa = 0;
                    LayoutInflater inflater = LayoutInflater.from(Game_mc.this);
                    View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
                    TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
                    final TextView laws = (TextView) yourCustomView.findViewById(R.id.law);
                    final ImageView ig = (ImageView)yourCustomView.findViewById(R.id.TF);

                    ig.setImageResource(R.drawable.qna_wrong_l);
                    explain.setText(explanation[QaId]);
                    laws.setText(law[QaId]);
                    final AlertDialog dialog = new AlertDialog.Builder(Game_mc.this)
                            .setTitle(correct)

                            .setView(yourCustomView)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })

                            .create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();

                    Share.setVisibility(View.VISIBLE);
                    Explain.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    A1.setOnClickListener(null);
                    A3.setOnClickListener(null);

                }
            });

            if (TFa==5)A3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TFa = 0;
                    LayoutInflater inflater = LayoutInflater.from(Game_mc.this);
                    View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
                    TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
                    final TextView laws = (TextView) yourCustomView.findViewById(R.id.law);
                    final ImageView ig = (ImageView)yourCustomView.findViewById(R.id.TF);

                    ig.setImageResource(R.drawable.qna_wrong_l);
                    explain.setText(explanation[QaId]);
                    laws.setText(law[QaId]);
                    final AlertDialog dialog = new AlertDialog.Builder(Game_mc.this)
                            .setTitle(correct)

                            .setView(yourCustomView)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })

                            .create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();

                    Share.setVisibility(View.VISIBLE);
                    Explain.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);
                    A2.setOnClickListener(null);
                    A1.setOnClickListener(null);

                }
            });


        // Starts a new Game_cover and closes this one; that screen then finds today's date stored
        // and disables its start button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QaId++;
                Intent intent = new Intent(Game_mc.this, Game_cover.class);
                startActivity(intent);
                finish();

            }
        });


        // Reopens the explanation for the current question; TFa 0 picks the wrong icon and any
        // other value the correct icon. The button only becomes visible after an answer, so TFa is
        // then 0 or 1.
        Explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(Game_mc.this);
                View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
                TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
                final TextView laws = (TextView) yourCustomView.findViewById(R.id.law);

                final ImageView ig = (ImageView)yourCustomView.findViewById(R.id.TF);
                if (TFa==0)ig.setImageResource(R.drawable.qna_wrong_l);
                else ig.setImageResource(R.drawable.qna_correct_l);

                explain.setText(explanation[QaId]);
                laws.setText(law[QaId]);
                final AlertDialog dialog = new AlertDialog.Builder(Game_mc.this)
                        .setTitle(correct)
                        .setView(yourCustomView)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();

            }
        });






    }


    /**
     * Each "qa" entry must have question, explanation, law, correctAnswer and an incorrectAnswers
     * array of at least two strings; only the first two wrong answers are kept. A JSONException is
     * logged and ends the loop, leaving later indexes null.
     */
    private void loadJson() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jarray = obj.getJSONArray("qa");
            question =new String[jarray.length()] ;
            explanation = new String[jarray.length()] ;
            law = new String[jarray.length()] ;
            incorrectAnswer1 = new String[jarray.length()] ;
            incorrectAnswer2 = new String[jarray.length()] ;
            correctAnswer = new String[jarray.length()] ;


            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jb = (JSONObject)jarray.get(i);
                String _question = jb.getString("question");
                String _explanation = jb.getString("explanation");
                String _law = jb.getString("law");
                String _correctAnswer = jb.getString("correctAnswer");
                JSONArray incorrect_json = jb.getJSONArray("incorrectAnswers");
                String[] _incorrect = new String[incorrect_json.length()];
                for  (int j =0;j<incorrect_json.length();j++){
                    // Each element is cast to String, so a non-string entry throws
                    // ClassCastException, which the JSONException handler does not catch.
                    _incorrect[j] = (String) incorrect_json.get(j);
                }

                question[i] = _question;
                explanation[i] = _explanation;
                law[i] = _law;
                correctAnswer[i] = _correctAnswer;
                incorrectAnswer1[i] = _incorrect[0];
                incorrectAnswer2[i] = _incorrect[1];


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            String QuestionF = "";
            // Index 0 loads qa_en.json, 1 loads qa_zhcn.json and any other value loads
            // qa_zhhk.json.
            if (setUpLanguage()==0) QuestionF = "qa_en.json";
            else if (setUpLanguage()==1) QuestionF = "qa_zhcn.json";
            else QuestionF = "qa_zhhk.json";


            InputStream is = getAssets().open(QuestionF);

            // available() sets the buffer size and a single read fills it; on IOException null is
            // returned to loadJson.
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
     * Exact, case-sensitive matching: "en", "zh_ch" and "zh_hk" are the only recognised values,
     * and anything else, including the empty default, gives 2.
     */
    private int setUpLanguage(){
        SharedPreferences prefs1 = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String Language = "Language";
        String lang = prefs1.getString(Language, ""); // Default is hk
        if (lang.equals("en"))return 0;
        else if (lang.equals("zh_ch"))return 1;
        else if (lang.equals("zh_hk"))return 2;

        return 2;
    }

    /**
     * Sets the bar colour, a localised title and the statement label; unlike Game_cover it does
     * not enable the up arrow.
     */
    void setUpActionBar(){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4FC2F8")));
        switch (setUpLanguage()){
            case 0: {actionBar.setTitle("Q&A"); statement=getResources().getString(R.string.correct_answer); break;}
            case 1: {actionBar.setTitle(R.string.title_qa_c); statement=getResources().getString(R.string.correct_answer_c); break;}
            case 2: {actionBar.setTitle(R.string.title_qa_h); statement=getResources().getString(R.string.correct_answer_h); break;}
        }

    }

}
