/*
 * Robolectric tests of MainActivity's home buttons and navigation drawer and of the settings
 * screen it opens. The language comes from the "Language" string in CommonPrefs and the font from
 * "Size" in the Font preferences, both committed before the activity starts so the screens read
 * them as they build. Clicks are checked by the class of the next started activity; the drawer
 * test also checks which fragment fills R.id.container and whether the drawer is open once its
 * slide has been drawn to the end.
 */
package com.prisavia.basiclaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J1 home, J2 drawer, J3 settings: what MainActivity shows and opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Idling the main looper runs posted work, such as fragment transactions, before the test
     * looks at the screen.
     */
    private static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * commit writes synchronously, so an activity built next reads the value.
     */
    private static void prefs(String language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE)
                .edit().putString("Language", language).commit();
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each call sees the next one.
     */
    private static String started(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    /** Draws frames until the drawer's slide has settled: DrawerLayout moves on each draw. */
    private static void settle(Activity activity) {
        // Sixty frames 20 ms apart give the slide about 1.2 s of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void homeButtonsFollowStoredLanguageAndFontAndOpenTheirScreens() {
        prefs("en");
        RuntimeEnvironment.getApplication().getSharedPreferences("Font", Context.MODE_PRIVATE)
                .edit().putInt("Size", 24).commit();
        MainActivity activity = startMain();
        int[] ids = {R.id.eBook, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        String[] labels = {"Basic Law eBook", "Basic Law Game", "Press", "Media", "More"};
        Class<?>[] screens = {eBook_Main_List.class, Game_cover.class, Main_List.class,
                Media_Main_List.class, More_Main_List.class};
        for (int i = 0; i < ids.length; i++) {
            Button button = (Button) activity.findViewById(ids[i]);
            assertEquals(labels[i], button.getText().toString());
            // Text size is in pixels; dividing by scaledDensity gives sp, so Size 24 shows as 24
            // sp.
            assertEquals(24f, button.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            button.performClick();
            assertEquals(screens[i].getName(), started(shadowOf(activity)));
        }
    }

    @Test
    public void homeDefaultsToTraditionalChinese() {
        // With no language stored the home labels use the default set, and with no Font size the
        // buttons show 12 sp.
        MainActivity activity = startMain();
        assertEquals("基本法問答遊戲", ((Button) activity.findViewById(R.id.button2)).getText().toString());
        assertEquals(12f, ((Button) activity.findViewById(R.id.eBook)).getTextSize()
                / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void drawerListsSectionsAndHandsPicksToMainActivity() {
        prefs("zh_ch");
        MainActivity activity = startMain();
        // The drawer fragment's onCreate hands position 0 to MainActivity, which is what put a
        // Home_Fragment here.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof Home_Fragment);
        NavigationDrawerFragment navigation = (NavigationDrawerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        ListView drawer = (ListView) navigation.getView();
        // "zh_ch" makes sections() take its second case.
        String[] sections = {"主页", "基本法电子书", "基本法问答游戏", "新闻", "多媒体", "更多"};
        assertEquals(sections.length, drawer.getAdapter().getCount());
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], drawer.getAdapter().getItem(i));
        }
        Class<?>[] screens = {eBook_Main_List.class, Game_cover.class, Main_List.class,
                Media_Main_List.class, More_Main_List.class};
        // Positions 1 to 5 open the same screens as the five home buttons, in the same order.
        for (int i = 1; i <= 5; i++) {
            // A null view is enough because the drawer's listener uses only the position.
            drawer.performItemClick(null, i, i);
            assertEquals(screens[i - 1].getName(), started(shadowOf(activity)));
        }
        // The home item reaches the fragment's onOptionsItemSelected, where the drawer toggle
        // opens the drawer.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertTrue(navigation.isDrawerOpen());
        // Picking 0 puts a new Home_Fragment in the container, and because setUp has run,
        // selectItem also closes the drawer.
        drawer.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment again = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(again instanceof Home_Fragment);
        assertTrue(again != home);
        settle(activity);
        assertFalse(navigation.isDrawerOpen());
    }

    @Test
    public void sectionFragmentShowsItsTitleInTheStoredLanguage() {
        prefs("zh_ch");
        MainActivity activity = startMain();
        // commitNow attaches the section fragment at once; section 5 sets the action bar title in
        // the stored language.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MainActivity.PlaceholderFragment.newInstance(5)).commitNow();
        assertFalse(activity.isFinishing());
        assertEquals("多媒体", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void settingsStoreLanguageAndFontAndRelabel() {
        MainActivity main = startMain();
        // The settings item opens SettingActivity and finishes MainActivity.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(main.isFinishing());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("語言", ((android.widget.TextView) activity.findViewById(R.id.language)).getText().toString());
        // Each language button stores its code, finishes and starts a new SettingActivity; the
        // loop builds that one, so the last screen uses "zh_ch".
        int[] languageButtons = {R.id.language_en_btn, R.id.language_zh_hk_btn, R.id.language_zh_cn_btn};
        String[] stored = {"en", "zh_hk", "zh_ch"};
        for (int i = 0; i < languageButtons.length; i++) {
            activity.findViewById(languageButtons[i]).performClick();
            assertEquals(stored[i], activity.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
            assertTrue(activity.isFinishing());
            activity = Robolectric.buildActivity(SettingActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
        }
        // The screen now speaks Simplified Chinese.
        assertEquals("语言", ((android.widget.TextView) activity.findViewById(R.id.language)).getText().toString());
        assertEquals("大", ((Button) activity.findViewById(R.id.setting_font_large_btn)).getText().toString());
        int[] fontButtons = {R.id.setting_font_small_btn, R.id.setting_font_large_btn, R.id.setting_font_medium_btn};
        // Small stores 12, large 32 and medium 24.
        int[] sizes = {12, 32, 24};
        for (int i = 0; i < fontButtons.length; i++) {
            activity.findViewById(fontButtons[i]).performClick();
            assertEquals(sizes[i], activity.getSharedPreferences("Font", 0).getInt("Size", 0));
        }
        // Clearing earlier intents leaves only the one the home button starts.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), started(shadowOf(activity)));
    }
}
