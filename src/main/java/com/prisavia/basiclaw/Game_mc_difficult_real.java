/*
 * Runs one round of a five-question multiple-choice quiz, one question per launch of this
 * activity. onCreate loads the question bank from a language-specific JSON asset and places the
 * three answers on randomly chosen radio buttons. It then draws the next question index from a
 * shuffled list that is stored between launches. Every answer updates the counters in
 * SharedPreferences, saves the remaining list and shows an explanation dialog; its OK button
 * relaunches the activity. Once five answers are counted, the next launch clears the counters and
 * goes to the win screen or the lose screen.
 */
package com.prisavia.basiclaw;

import android.app.AlertDialog;
import android.app.Dialog;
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

public class Game_mc_difficult_real extends ActionBarActivity {
	TextView questiont;
	RadioButton correctAnswert,incorrectAnswert1,incorrectAnswert2;
	Button back,success;
	/**
	 * Holds the three radio button ids; they are shuffled and then taken from the end, so the
	 * correct answer can land on any of the three buttons.
	 */
	ArrayList<Integer> id= new ArrayList<Integer>(); 
    String[] question,explanation,law,correctAnswer,incorrectAnswer1,incorrectAnswer2;
	/**
	 * QaId indexes the parallel arrays filled by loadJson; yy, mm and dd get today's date in
	 * onCreate.
	 */
	int QaId,mm,yy,dd;
	/**
	 * Question indexes not yet asked in this round; it is reloaded from and saved back to the
	 * "Difficult" preferences on every launch.
	 */
	ArrayList<Integer> questionPool= new ArrayList<Integer>();
	private static final int DIALOG_ALERT2 = 8;
	TextView Date, mark ;
	/**
	 * Set to 1 after a correct answer and 0 after a wrong one; onCreateDialog reads it to pick the
	 * image.
	 */
	int TF=0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {// prepare elements to display
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_difficult);
		setUpActionBar();
		// Score (correct answers) and Num (answers given) live in preferences because each answer
		// relaunches the activity; instance fields would not survive that.
		SharedPreferences mySPrefs = getSharedPreferences("Difficult_Mark", MODE_PRIVATE);
        Integer ReadMark = mySPrefs.getInt("Score", 0);
        SharedPreferences mySPrefs2 = getSharedPreferences("Num_Q", MODE_PRIVATE);
     	Integer NumQ = mySPrefs2.getInt("Num", 0);
     	
     	// Must run before the question and answer texts are set below, since those lines index the
     	// arrays it creates.
     	loadJson();
		
        id.add(R.id.bt1);
        id.add(R.id.bt2);
        id.add(R.id.bt3);
        // Example: if the shuffle gives [bt3, bt1, bt2], the correct answer goes on bt2, incorrect
        // 1 on bt1 and incorrect 2 on bt3. Removing from the highest index down keeps the next get
        // valid.
        Collections.shuffle(id); 

		questiont=(TextView) findViewById(R.id.q);
		correctAnswert=(RadioButton) findViewById(id.get(2));
		id.remove(2);
		incorrectAnswert1=(RadioButton) findViewById(id.get(1));
		id.remove(1);
		incorrectAnswert2=(RadioButton) findViewById(id.get(0));
		id.remove(0);
		success = (Button) findViewById(R.id.success);
		// The success button starts hidden; its click handler below opens the win screen.
		success.setVisibility(View.GONE);
		new ReadDataFromPhp(success).execute("");
		// Round end: after five answers, Num is cleared at once so the next round starts counting
		// from zero.
		if (NumQ >=5  ){
			SharedPreferences.Editor editor12 = mySPrefs2.edit();
			editor12.remove("Num");
			editor12.commit();	
			// Winning needs all five answers correct; with Score 4 and Num 5 the lose screen
			// opens. Score is cleared on both paths.
			if (ReadMark ==5 ){
				SharedPreferences.Editor editor = mySPrefs.edit();
				editor.remove("Score");
				editor.commit();
				Intent intent = new Intent(this, Testing_win_Diff.class);
				startActivity(intent);
				finish();
			} else {
				SharedPreferences.Editor editor = mySPrefs.edit();
				editor.remove("Score");
				editor.commit();
				Intent intent = new Intent(this, lose.class);
				startActivity(intent);
				finish();
			}
			SharedPreferences.Editor editor = mySPrefs.edit();
			editor.remove("Score");
			editor.commit();
		}
		

	    Calendar c = Calendar.getInstance(); 
	     yy = c.get(Calendar.YEAR);
	     mm = c.get(Calendar.MONTH);
	     dd = c.get(Calendar.DATE);
	     
	     SharedPreferences Pref = getSharedPreferences("Difficult", MODE_PRIVATE);
	     // Only the first size entries are read, so "val" keys left over from a longer earlier
	     // list are ignored.
	     int size = Pref.getInt("size", 0);

	     for(int j=0;j<size;j++){
	    	 
	    	 questionPool.add( Pref.getInt("val" + j,0));
	     }
	    // An empty list means a new round: it is refilled with indexes 0 to 4, so only the first
	    // five JSON entries are ever asked.
	    if(questionPool.isEmpty()){
			for(int i=0;i<5;i++){
					 questionPool.add(i);
				}  
		}	     
	   
		// Example: [0,1,2,3,4] shuffled to [3,0,4,1,2] gives QaId 3 and leaves [0,4,1,2]. The
		// shorter list is only saved when an answer is clicked, so leaving without answering
		// brings question 3 back into the pool.
		Collections.shuffle(questionPool); // Shuffle them
		QaId=questionPool.get(0);
		questionPool.remove(0);
		questiont.setText(question[QaId]);
		correctAnswert.setText(correctAnswer[QaId]);
		incorrectAnswert1.setText(incorrectAnswer1[QaId]);
		incorrectAnswert2.setText(incorrectAnswer2[QaId]);
		
		success.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Intent intent = new Intent(Game_mc_difficult_real.this, Testing_win_Diff.class);
				startActivity(intent);
				finish();
			}
		});
		
		correctAnswert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
    			// The stored totals are read again here and not taken from onCreate, so the values
    			// written are always one more than what is currently stored.
    			SharedPreferences mySPrefs = getSharedPreferences("Difficult_Mark", MODE_PRIVATE);
    	        Integer ReadMark = mySPrefs.getInt("Score", 0);
    	        SharedPreferences mySPrefs2 = getSharedPreferences("Num_Q", MODE_PRIVATE);
    	     	Integer NumQ = mySPrefs2.getInt("Num", 0);
    	     	
    	        ReadMark= ReadMark + 1;
    	        NumQ=NumQ+1;
    	        
    			SharedPreferences.Editor editor = mySPrefs.edit();
    			editor.putInt("Score", ReadMark);
    			editor.commit();
    			
    			SharedPreferences.Editor editor2 = mySPrefs2.edit();
    			editor2.putInt("Num", NumQ);
    			editor2.commit();
                TF=1;
				SharedPreferences Prefs = getSharedPreferences("Difficult", MODE_PRIVATE);
				SharedPreferences.Editor Edit = Prefs.edit();
                // Saves the remaining indexes as val0..valN-1 plus size; after the fifth answer
                // size is 0 and the next round refills the list.
                for (int i = 0; i < questionPool.size(); i++) {
                    Edit.putInt("val" + i, questionPool.get(i));
                    
				}	
				Edit.putInt("size", questionPool.size());
				Edit .commit();
				
				LayoutInflater inflater = LayoutInflater.from(Game_mc_difficult_real.this);
				View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
				TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
				TextView laws = (TextView) yourCustomView.findViewById(R.id.law);
                ImageView ig = (ImageView) yourCustomView.findViewById(R.id.TF);
                ig.setImageResource(R.drawable.qna_correct_l);
				explain.setText(explanation[QaId] );
				laws.setText(law[QaId] );
				QaId=QaId+1;
				// The dialog shows the explanation and law for the question just answered. These
				// texts are read before QaId is advanced on the line above.
				AlertDialog dialog = new AlertDialog.Builder(Game_mc_difficult_real.this)
                .setTitle(null)
                .setView(yourCustomView)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
						// Relaunching the same intent runs onCreate again, which reads the updated
						// counters, may end the round, and draws the next question.
						Intent intent = getIntent();
						finish();
						startActivity(intent);
                    }})
                .create();
				// Requested before show(), so the dialog has no title area and the custom view
				// fills it.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
	                    
               
            }
        });
		incorrectAnswert1.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                // A wrong answer advances only Num, never Score. This is why a single miss makes
                // the round end on the lose screen.
                SharedPreferences mySPrefs2 = getSharedPreferences("Num_Q", MODE_PRIVATE);
                Integer NumQ = mySPrefs2.getInt("Num", 0);
                
                
                NumQ=NumQ+1;
                
                SharedPreferences.Editor editor2 = mySPrefs2.edit();
                editor2.putInt("Num", NumQ);
                editor2.commit();
                TF=0;
                SharedPreferences Prefs = getSharedPreferences("Difficult", MODE_PRIVATE);
                SharedPreferences.Editor Edit = Prefs.edit();
                for (int i = 0; i < questionPool.size(); i++) {
                    Edit.putInt("val" + i, questionPool.get(i));

                }
                Edit.putInt("size", questionPool.size());
                Edit.commit();

                LayoutInflater inflater = LayoutInflater.from(Game_mc_difficult_real.this);
                View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
                TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
                TextView laws = (TextView) yourCustomView.findViewById(R.id.law);
                ImageView ig = (ImageView) yourCustomView.findViewById(R.id.TF);
                ig.setImageResource(R.drawable.qna_wrong_l);
                explain.setText(explanation[QaId]);
                laws.setText(law[QaId]);
                QaId=QaId+1;
                AlertDialog dialog = new AlertDialog.Builder(Game_mc_difficult_real.this)
                        .setTitle(null)
                        .setView(yourCustomView)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            }})
                        .create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();

            }
        });
		// Same handling as the other wrong answer: Num is incremented, the list is saved, and the
		// wrong-answer image is shown.
		incorrectAnswert2.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                SharedPreferences mySPrefs2 = getSharedPreferences("Num_Q", MODE_PRIVATE);
                Integer NumQ = mySPrefs2.getInt("Num", 0);


                NumQ=NumQ+1;

                SharedPreferences.Editor editor2 = mySPrefs2.edit();
                editor2.putInt("Num", NumQ);
                editor2.commit();
                TF=0;
                SharedPreferences Prefs = getSharedPreferences("Difficult", MODE_PRIVATE);
                SharedPreferences.Editor Edit = Prefs.edit();
                for (int i = 0; i < questionPool.size(); i++) {
                    Edit.putInt("val" + i, questionPool.get(i));

                }
                Edit.putInt("size", questionPool.size());
                Edit.commit();

                LayoutInflater inflater = LayoutInflater.from(Game_mc_difficult_real.this);
                View yourCustomView = inflater.inflate(R.layout.explanation_dialog_layout, null);
                TextView explain = (TextView) yourCustomView.findViewById(R.id.explanation);
                TextView laws = (TextView) yourCustomView.findViewById(R.id.law);
                ImageView ig = (ImageView) yourCustomView.findViewById(R.id.TF);
                ig.setImageResource(R.drawable.qna_wrong_l);
                explain.setText(explanation[QaId]);
                laws.setText(law[QaId]);
                QaId=QaId+1;
                AlertDialog dialog = new AlertDialog.Builder(Game_mc_difficult_real.this)
                        .setTitle(null)
                        .setView(yourCustomView)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            }})
                        .create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();

            }
        });
		
	}
    /**
     * Fills six parallel arrays from the "qa_s" array, where index i in each array belongs to
     * entry i. Each entry needs at least two incorrectAnswers; only the first two are kept. On
     * JSONException the stack trace is printed and any arrays not yet filled stay null or partly
     * filled.
     */
    private void loadJson() {
        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jarray = obj.getJSONArray("qa_s");
            question=new String[jarray.length()];
            explanation=new String[jarray.length()];
            law=new String[jarray.length()];
            incorrectAnswer1=new String[jarray.length()];
            incorrectAnswer2=new String[jarray.length()];
            correctAnswer=new String[jarray.length()];

            for(int i=0;i  < jarray.length();i++) {
                JSONObject jb = (JSONObject) jarray.get(i);
                String _question = jb.getString("question");
                String _explanation = jb.getString("explanation");
                String _law = jb.getString("law");
                String _correctAnswer = jb.getString("correctAnswer");
                JSONArray incorrect_json = jb.getJSONArray("incorrectAnswers");
                String[] _incorrect = new String[incorrect_json.length()];
                for (int j = 0; j < incorrect_json.length(); j++) {
                    _incorrect[j] = (String) incorrect_json.get(j);
                }
                question[i]=_question;
                explanation[i]=_explanation;
                law[i]=_law;
                correctAnswer[i]=_correctAnswer;
                incorrectAnswer1[i]=_incorrect[0];
                incorrectAnswer2[i]=_incorrect[1];
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the asset by language code: 0 reads the English file, 1 the zhcn file, and anything
     * else the zhhk file. Returns null if the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
		String json = null;
		try {
			String QuestionF;
			if(setUpLanguage()==0){
				QuestionF="qa_sp_en.json";
			}else if(setUpLanguage()==1){
				QuestionF="qa_sp_zhcn.json";
			}else{
				QuestionF="qa_sp_zhhk.json";
			}
			InputStream is = getAssets().open(QuestionF);
			// The buffer is sized from available() and filled by one read() call, then decoded as
			// UTF-8.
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
     * Maps the stored "Language" value to 0 for "en", 1 for "zh_ch" and 2 for "zh_hk". Missing or
     * unknown values also give 2.
     */
    private int setUpLanguage() {
		SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
		String language = settings.getString("Language", "");
		if (language.equals("en")) {
			return 0;
		} else if (language.equals("zh_ch")) {
			return 1;
		} else if (language.equals("zh_hk")) {
			return 2;
		} else {
			return 2;
		}
	}
	
	/**
	 * Used as the "Next" button of the DIALOG_ALERT2 dialog; it returns to Game_cover and closes
	 * this activity.
	 */
	private final class CancelOnClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(Game_mc_difficult_real.this, Game_cover.class);
			startActivity(intent);
			Game_mc_difficult_real.this.finish();
		}
	}
	
	/**
	 * For DIALOG_ALERT2, builds and shows a dialog with the right or wrong image chosen by TF,
	 * plus the explanation and law at the current QaId. The value returned comes from the
	 * superclass, not the dialog shown here.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ALERT2:
            	ImageView image = new ImageView(this);
            	if(TF==0){
            		image.setImageResource(R.drawable.qna_wrong_l);
            	}else{
            		image.setImageResource(R.drawable.qna_correct_l);
            	}
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(image);
        		builder.setMessage(explanation[QaId] +"\n"+law[QaId]);
        		builder.setCancelable(true);
        		builder.setNegativeButton("Next", new CancelOnClickListener());
        		AlertDialog dialog = builder.create();
        		dialog.show();
            break;
        }
        return super.onCreateDialog(id);
    }


	/**
	 * Sets the blue action bar and picks the title by language code; only codes 0 to 2 can occur.
	 */
	void setUpActionBar() {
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
	}

}
