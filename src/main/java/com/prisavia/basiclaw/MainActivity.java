/*
 * Hosts the app's main screen, a navigation drawer whose picks either swap a home fragment into
 * the container or launch a separate section activity. onCreate connects the drawer fragment to
 * the layout, and the drawer reports each pick back through onNavigationDrawerItemSelected.
 * setUpLanguage reads the "CommonPrefs" preference "Language", and the result picks which
 * localized string resources appear in the titles. restoreActionBar restyles the action bar
 * whenever the options menu is built with the drawer closed. The settings action hands this screen
 * over to SettingActivity.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class MainActivity extends ActionBarActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title.
	 */

	private CharSequence mTitle;
	static boolean largeText = false;
	int test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The drawer fragment is declared in the layout, so it can only be found after
		// setContentView; an earlier lookup would return null and the setUp call would throw.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		// Starts from the activity's label; onSectionAttached overwrites this later.
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
	}

	/**
	 * Positions are zero-based: 0 puts a fresh Home_Fragment into R.id.container, 1 to 5 each
	 * start their own activity on top of this one, and any other position does nothing.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// show the home fragment or open the selected section's activity
		switch (position) {
		case 0: {
			Fragment myFragment = new Home_Fragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			// replace removes whatever fragment is already in the container, so picking home again
			// never stacks copies; the transaction is not added to the back stack, so Back leaves
			// the activity rather than undoing it.
			fragmentManager.beginTransaction()
					.replace(R.id.container, myFragment).commit();
		}
			break;
		case 1: {
			Intent intent = new Intent(MainActivity.this,
					eBook_Main_List.class);
			startActivity(intent);
		}
			break;
		case 2: {
			Intent intent = new Intent(MainActivity.this,
					Game_cover.class);
			startActivity(intent);
		}
			break;
		case 3: {
			Intent intent = new Intent(MainActivity.this, Main_List.class);
			startActivity(intent);
		}
			break;
		case 4: {
			Intent intent = new Intent(MainActivity.this, Media_Main_List.class);
			startActivity(intent);
		}
			break;
		case 5: {
			Intent intent = new Intent(MainActivity.this, More_Main_List.class);
			startActivity(intent);
		}
			break;

		}
	}

	/**
	 * Maps a 1-based section number to a title for the current language (0 English, 1 the _c
	 * strings, 2 the _h strings), and numbers outside 1 to 6 leave mTitle as it was. For example,
	 * language 1 with number 4 sets title_press_c. In English, section 3 uses fixed text instead
	 * of a string resource.
	 */
	public void onSectionAttached(int number) {

		// setUpLanguage reads preferences again for each check, and because it returns only 0, 1
		// or 2, exactly one of the three blocks runs.
		if (setUpLanguage() == 0) {
			switch (number) {
			case 1:
				mTitle = getString(R.string.title_home);
				break;
			case 2:
				mTitle = getString(R.string.title_ebook);
				break;
			case 3:
				mTitle = "Basic Law Game";
				break;
			case 4:
				mTitle = getString(R.string.title_press);
				break;
			case 5:
				mTitle = getString(R.string.title_media);
				break;
			case 6:
				mTitle = getString(R.string.title_more);
				break;
			}
		}

		if (setUpLanguage() == 1) {
			switch (number) {
			case 1:
				mTitle = getString(R.string.title_home_c);
				break;
			case 2:
				mTitle = getString(R.string.title_ebook_c);
				break;
			case 3:
				mTitle = getString(R.string.title_qa_c);
				break;
			case 4:
				mTitle = getString(R.string.title_press_c);
				break;
			case 5:
				mTitle = getString(R.string.title_media_c);
				break;
			case 6:
				mTitle = getString(R.string.title_more_c);
				break;
			}
		}
		if (setUpLanguage() == 2) {
			switch (number) {
			case 1:
				mTitle = getString(R.string.title_home_h);
				break;
			case 2:
				mTitle = getString(R.string.title_ebook_h);
				break;
			case 3:
				mTitle = getString(R.string.title_qa_h);
				break;
			case 4:
				mTitle = getString(R.string.title_press_h);
				break;
			case 5:
				mTitle = getString(R.string.title_media_h);
				break;
			case 6:
				mTitle = getString(R.string.title_more_h);
				break;

			}
		}

		// Whatever title was chosen is shown in the action bar.
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * Sets standard navigation mode, a fixed background colour parsed from a hex string, and an
	 * app title in the current language. onCreateOptionsMenu calls it, so it runs again each time
	 * the menu is rebuilt.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar
				.setBackgroundDrawable(new ColorDrawable(Color
						.parseColor("#4FC2F8")));
		actionBar.setDisplayShowTitleEnabled(true);

		switch (setUpLanguage()) {
		case 0:
			actionBar.setTitle(R.string.App_Title);
			break;
		case 1:
			actionBar.setTitle(R.string.App_Title_c);
			break;
		case 2:
			actionBar.setTitle(R.string.App_Title_h);
			break;
		default:
			actionBar.setTitle(R.string.App_Title);
			break;
		}
	}

	/**
	 * Posts notification id 1, and tapping it opens MainActivity. Request code 1 with
	 * FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its extras, and reusing id 1
	 * replaces any earlier notification instead of adding another. All calls go through the
	 * passed-in Context.
	 */
	public void onReceive(Context context, Intent intent) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(
				"Test Notification").setContentText(
				"This is test notification ");
		Intent myIntent = new Intent(context, MainActivity.class);
		PendingIntent intent2 = PendingIntent.getActivity(context, 1, myIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(intent2);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(1, notificationBuilder.build());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With the drawer open, nothing is inflated and the bar stays as the drawer left it; the
		// return value comes from the superclass either way.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// This is the action bar item for Setting
		if (id == R.id.action_settings) {
			// Finishing right after the start removes MainActivity from the back stack, so leaving
			// settings does not come back here; returning true marks the click as handled.
			Intent intent = new Intent(MainActivity.this,
					SettingActivity.class);
			startActivity(intent);

			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Matches the stored "Language" string exactly and with case: "en" gives 0 and "zh_ch" gives
	 * 1, while "zh_hk", a missing key (read as ""), "EN" or any other text gives 2.
	 */
	private int setUpLanguage() {
		int Language = 0;
		SharedPreferences settings = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
		String LangPrefered = settings.getString("Language", "");

		Language = LangPrefered.equals("en") ? 0
				: (LangPrefered.equals("zh_ch") ? 1
						: LangPrefered.equals("zh_hk") ? 2 : 2);
		return Language;
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			// The section number is stored in the arguments Bundle, which the framework restores
			// when it recreates the fragment; a constructor argument would be lost.
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// The host must be MainActivity or the cast throws, and getArguments is null unless
			// the fragment came from newInstance. Each attach calls onSectionAttached, which
			// shows the section's title.
			super.onAttach(activity);
			((MainActivity) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}
}
