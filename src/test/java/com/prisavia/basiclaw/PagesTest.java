/*
 * Robolectric tests of the press, media and more lists: each clicks a row in a list screen, checks
 * which detail activity the started intent names, builds that activity from the intent and reads
 * what its WebView loaded or what player intent it started. Expected URLs come from the app's
 * string-array resources by row index, so the tests follow those arrays.
 */
package com.prisavia.basiclaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7 press, J8 media, J9 more: list rows open their page. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A fresh list activity is built on every call, so clicks never share a screen.
     */
    private static Intent click(Class<? extends Activity> screen, int position) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity open(Intent intent, Class<? extends Activity> detail) {
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(detail, intent).setup().get();
    }

    private static String loaded(Activity page) {
        // Null when the WebView loaded nothing.
        return shadowOf((WebView) page.findViewById(R.id.webView2)).getLastLoadedUrl();
    }

    private String[] urls(int array) {
        return app.getResources().getStringArray(array);
    }

    @Test
    public void pressRowsLoadTheirPage() {
        // Both press lists open Press_Detail_Activity with p_t_h's entry at the clicked row.
        Activity page = open(click(Main_List.class, 1), Press_Detail_Activity.class);
        assertEquals(urls(R.array.p_t_h)[1], loaded(page));
        page = open(click(Main_List_2.class, 2), Press_Detail_Activity.class);
        assertEquals(urls(R.array.p_t_h)[2], loaded(page));
    }

    @Test
    public void mediaSendsMp4ToAPlayerAndLoadsOtherLinks() {
        // "en" selects the English link arrays.
        app.getSharedPreferences("CommonPrefs", 0).edit().putString("Language", "en").commit();
        assertEquals(Media_Main_Vedio_List.class.getName(),
                click(Media_Main_List.class, 0).getComponent().getClassName());

        Activity video = open(click(Media_Main_Vedio_List.class, 0), Media_Detail_Vedio_Activity.class);
        Intent player = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertEquals(urls(R.array.Media_detail_1_links)[0], player.getDataString());
        assertNull(loaded(video));
        Activity videoPage = open(click(Media_Main_Vedio_List.class, 1), Media_Detail_Vedio_Activity.class);
        assertEquals(urls(R.array.Media_detail_1_links)[1], loaded(videoPage));

        Activity page = open(click(Media_Main_List_2.class, 0), Media_Detail_Activity.class);
        assertEquals(urls(R.array.e_t)[0], loaded(page));
        // Row 2 of the media list also opens Media_Detail_Activity, which passes e_t's entry to a
        // player instead of loading it.
        Activity clip = open(click(Media_Main_List.class, 2), Media_Detail_Activity.class);
        player = shadowOf(clip).getNextStartedActivity();
        assertEquals("video/*", player.getType());
        assertEquals(urls(R.array.e_t)[2], player.getDataString());
    }

    @Test
    public void moreRowsLoadTheirPage() {
        // "zh_ch" makes the more screens use the m_t_c array.
        app.getSharedPreferences("CommonPrefs", 0).edit().putString("Language", "zh_ch").commit();
        Activity page = open(click(More_Main_List.class, 3), More_Detail_Activity.class);
        assertEquals(urls(R.array.m_t_c)[3], loaded(page));
        page = open(click(More_Main_List_2.class, 0), More_Detail_Activity.class);
        assertEquals(urls(R.array.m_t_c)[0], loaded(page));
    }
}
