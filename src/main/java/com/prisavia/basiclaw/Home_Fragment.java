/*
 * Builds the home screen with five navigation buttons: eBook, game, press list, media and more.
 * Each button gets a label in the language chosen in the "CommonPrefs" preferences, a text size
 * from the "Font" preferences, and a listener that opens its own activity. The single mainButton
 * field is reassigned for each button in turn, so after onCreateView it points at the last one.
 */
package com.prisavia.basiclaw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Home_Fragment extends Fragment implements View.OnClickListener {

    View rootView;
    Button mainButton;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_layout, container, false);
        // The text size comes from the "Font" preference "Size", defaulting to 12, and is applied
        // to all five buttons.
        Integer tfont = getActivity().getSharedPreferences("Font", Context.MODE_PRIVATE).getInt("Size", 12);
        //set up button
        mainButton = (Button) rootView.findViewById(R.id.eBook);
		// Case 0 uses the English string; every other stored language falls to case 1 or 2, as
		// setUpLanguage returns only 0 to 2.
		switch (setUpLanguage()) {
			case 0:
				mainButton.setText(R.string.title_ebook);
				break;

			case 1:
				mainButton.setText(R.string.title_ebook_c);
				break;

			case 2:
				mainButton.setText(R.string.title_ebook_h);
				break;
		}
        
        mainButton.setTextSize(tfont);
        mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Fragment.this.getActivity(), eBook_Main_List.class);
    			Home_Fragment.this.startActivity(intent);
			}
		});
        
        // mainButton is reused for each button. Each listener was already attached to its own
        // button, so reassigning the field does not affect them.
        mainButton = (Button) rootView.findViewById(R.id.button2);
		switch (setUpLanguage()) {
			case 0:
				mainButton.setText("Basic Law Game");
				break;

			case 1:
				mainButton.setText(R.string.title_qa_c);
				break;

			case 2:
				mainButton.setText(R.string.title_qa_h);
				break;
		}
        mainButton.setTextSize(tfont);
        mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Fragment.this.getActivity(), Game_cover.class);
    			Home_Fragment.this.startActivity(intent);
			}
		});
        
        mainButton = (Button) rootView.findViewById(R.id.button3);
		switch (setUpLanguage()) {
			case 0:
				mainButton.setText(R.string.title_press);
				break;

			case 1:
				mainButton.setText(R.string.title_press_c);
				break;

			case 2:
				mainButton.setText(R.string.title_press_h);
				break;
		}
        mainButton.setTextSize(tfont);
        mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Fragment.this.getActivity(), Main_List.class);
    			Home_Fragment.this.startActivity(intent);
			}
		});
        
        mainButton = (Button) rootView.findViewById(R.id.button4);
		switch (setUpLanguage()) {
			case 0:
				mainButton.setText(R.string.title_media);
				break;

			case 1:
				mainButton.setText(R.string.title_media_c);
				break;

			case 2:
				mainButton.setText(R.string.title_media_h);
				break;
		}
        mainButton.setTextSize(tfont);
        mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Fragment.this.getActivity(), Media_Main_List.class);
    			Home_Fragment.this.startActivity(intent);
			}
		});
        
        mainButton = (Button) rootView.findViewById(R.id.button5);
		switch (setUpLanguage()) {
			case 0:
				mainButton.setText(R.string.title_more);
				break;

			case 1:
				mainButton.setText(R.string.title_more_c);
				break;

			case 2:
				mainButton.setText(R.string.title_more_h);
				break;
		}
        mainButton.setTextSize(tfont);
        mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Home_Fragment.this.getActivity(), More_Main_List.class);
    			Home_Fragment.this.startActivity(intent);
			}
		});
        return rootView;
    }

    /**
     * No button in this fragment is given the fragment itself as its listener, so this method
     * receives no clicks from them.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * Reads from the host activity, so it only works while the fragment is attached, as it is
     * during onCreateView. "en" gives 0, "zh_ch" gives 1, and everything else gives 2.
     */
    private int setUpLanguage() {
		SharedPreferences settings = getActivity().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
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
}
