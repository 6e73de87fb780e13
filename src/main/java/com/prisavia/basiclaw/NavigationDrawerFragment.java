/*
 * The navigation drawer of MainActivity: a list of the app's six sections in the stored language.
 * A pick closes the drawer and hands its position to the host's onNavigationDrawerItemSelected.
 * Position 0 is handed on once when the fragment is created, so the home fragment fills the
 * container as soon as MainActivity starts. setUp ties the drawer to the action bar's home button.
 */
package com.prisavia.basiclaw;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class NavigationDrawerFragment extends Fragment {

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the home button reach onOptionsItemSelected below.
		setHasOptionsMenu(true);
		selectItem(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView drawerListView = new ListView(getActivity());
		drawerListView.setBackgroundColor(Color.WHITE);
		drawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, android.R.id.text1,
				sections()));
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectItem(position);
			}
		});
		return drawerListView;
	}

	/**
	 * Ties this fragment to the DrawerLayout of the host, so that the action bar's home button
	 * opens and closes the drawer.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// Opening or closing rebuilds the options menu, which MainActivity fills only while the
		// drawer is closed.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * The drawer is closed only once setUp has run; the first pick comes from onCreate, before it.
	 */
	private void selectItem(int position) {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		mCallbacks.onNavigationDrawerItemSelected(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The section titles, in MainActivity's order and with the strings its onSectionAttached uses.
	 */
	private String[] sections() {
		switch (setUpLanguage()) {
		case 0:
			return new String[] { getString(R.string.title_home),
					getString(R.string.title_ebook), "Basic Law Game",
					getString(R.string.title_press),
					getString(R.string.title_media),
					getString(R.string.title_more) };
		case 1:
			return new String[] { getString(R.string.title_home_c),
					getString(R.string.title_ebook_c),
					getString(R.string.title_qa_c),
					getString(R.string.title_press_c),
					getString(R.string.title_media_c),
					getString(R.string.title_more_c) };
		default:
			return new String[] { getString(R.string.title_home_h),
					getString(R.string.title_ebook_h),
					getString(R.string.title_qa_h),
					getString(R.string.title_press_h),
					getString(R.string.title_media_h),
					getString(R.string.title_more_h) };
		}
	}

	/**
	 * "en" gives 0, "zh_ch" gives 1, and "zh_hk", a missing key or any other value gives 2.
	 */
	private int setUpLanguage() {
		SharedPreferences settings = getActivity().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
		String LangPrefered = settings.getString("Language", "");
		if (LangPrefered.equals("en")) {
			return 0;
		} else if (LangPrefered.equals("zh_ch")) {
			return 1;
		}
		return 2;
	}
}
