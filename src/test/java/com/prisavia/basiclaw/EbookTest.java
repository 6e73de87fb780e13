/*
 * Robolectric tests that drive the eBook screens: the chapter list, the per-chapter article list,
 * the reader that pages through a chapter and keeps notes and star marks, and the bookmark list
 * with its own reader. Each test builds an activity, clicks a list row or button, and takes the
 * Intent that activity started to build the next one, so screens are chained the way the app
 * chains them. State passes between screens through shared preferences (CommonPrefs,
 * MyPreferences, BookMarkList and one file per mark), which the tests also read directly.
 */
package com.prisavia.basiclaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4 eBook chapters, J5 reading, J6 bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class EbookTest {
    /**
     * Robolectric's application context, used to build intents and to open the same preference
     * files the screens write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * "id" is the chapter index and "article" the index within that chapter; reader(4, 1) is the
     * pair the article list sends for its second row in the first test.
     */
    private Intent reader(int chapter, int article) {
        return new Intent(app, eBook_Detail_Activity.class).putExtra("id", chapter).putExtra("article", article);
    }

    /**
     * getView builds a fresh row so performItemClick has a view although the list was never laid
     * out; the position doubles as the row id. Returns the next started intent, or null if the
     * click started nothing.
     */
    private static Intent click(android.app.Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String title(android.support.v7.app.AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /**
     * The resource id the mark's background drawable was created from, which tells the grey
     * (unmarked) star from the orange (marked) one.
     */
    private static int star(View mark) {
        return shadowOf(mark.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chapterRowsFourToElevenOpenArticleListsOthersTheReader() {
        eBook_Main_List chapters = Robolectric.buildActivity(eBook_Main_List.class).setup().get();
        ListView list = (ListView) chapters.findViewById(R.id.list);
        // Fifteen chapter rows; row 4's title and article range come from the chapter resources.
        assertEquals(15, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("第四章 第一節 行政長官", ((TextView) row.findViewById(R.id.Chapter)).getText().toString());
        assertEquals("第四十三條至第五十八條", ((TextView) row.findViewById(R.id.preview)).getText().toString());
        // Rows 3 and 12 open the reader directly while rows 4 and 11 open the article list, so
        // both ends of the 4..11 range are checked; every intent carries the clicked row as "id".
        int[] rows = {3, 4, 11, 12};
        Class<?>[] opens = {eBook_Detail_Activity.class, eBook_Main_List_3.class,
                eBook_Main_List_3.class, eBook_Detail_Activity.class};
        Intent articles = null;
        for (int i = 0; i < rows.length; i++) {
            Intent next = click(chapters, rows[i]);
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            assertEquals(rows[i], next.getIntExtra("id", -1));
            // Row 4's intent is kept to start that chapter's article list below.
            if (rows[i] == 4) {
                articles = next;
            }
        }

        // Chapter 4's article list has three rows.
        eBook_Main_List_3 section = Robolectric.buildActivity(eBook_Main_List_3.class, articles).setup().get();
        ListView articleList = (ListView) section.findViewById(R.id.list);
        assertEquals(3, articleList.getAdapter().getCount());
        assertEquals("第四十四條", articleList.getAdapter().getItem(1));
        // The reader gets the chapter from "id" and the clicked row position as "article": row 1
        // gives id 4, article 1.
        Intent open = click(section, 1);
        assertEquals(eBook_Detail_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("id", -1));
        assertEquals(1, open.getIntExtra("article", -1));
    }

    @Test
    public void readerStepsThroughTheChapterKeepsNotesAndTogglesMarks() {
        // "en" makes titles and button labels English.
        app.getSharedPreferences("CommonPrefs", 0).edit().putString("Language", "en").commit();
        // Only "id" 1 is given, so the reader opens at chapter 1's first article.
        eBook_Detail_Activity activity = Robolectric.buildActivity(eBook_Detail_Activity.class,
                new Intent(app, eBook_Detail_Activity.class).putExtra("id", 1)).setup().get();
        WebView content = (WebView) activity.findViewById(R.id.ebook_content);
        Button previous = (Button) activity.findViewById(R.id.ebook_previous);
        Button next = (Button) activity.findViewById(R.id.ebook_next);
        // The article body arrives through loadDataWithBaseURL, not a URL load.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("inalienable part"));
        assertEquals("Article 1", title(activity));
        assertEquals("Previous", previous.getText().toString());
        // At the first article previous is disabled and next enabled.
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());

        // Three steps go from Article 1 to Article 9 and one step back lands on Article 5, so
        // chapter 1 has four articles here, Article 5 at index 2 and Article 9 at index 3, the
        // last.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals("Article 9", title(activity));
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("English may also be used"));
        // The assets ebook folder is the base URL, so relative references in the article resolve
        // there.
        assertEquals("file:///android_asset/ebook/", shadowOf(content).getLastLoadDataWithBaseURL().baseUrl);
        assertFalse(next.isEnabled());
        previous.performClick();
        assertTrue(next.isEnabled());
        assertTrue(previous.isEnabled());
        assertEquals("Article 5", title(activity));

        // A note saved on one article is cleared when stepping to the next and shown again on
        // return, so notes are kept per article.
        EditText note = (EditText) activity.findViewById(R.id.ebook_dropnote);
        note.setText("Fifty years unchanged");
        activity.findViewById(R.id.ebook_savenote).performClick();
        next.performClick();
        assertEquals("", note.getText().toString());
        previous.performClick();
        assertEquals("Fifty years unchanged", note.getText().toString());

        // The key MarkCh1Ar2 is chapter 1, article index 2 (Article 5). One click sets it to 1 in
        // MyPreferences, appends it as val0 with size 1 in BookMarkList and stores the title in a
        // file named by the key; a second click sets it to 0 and size back to 0.
        View mark = activity.findViewById(R.id.ebook_mark);
        assertEquals(R.drawable.ic_star_grey_48dp, star(mark));
        mark.performClick();
        SharedPreferences notes = app.getSharedPreferences("MyPreferences", 0);
        SharedPreferences bookmarks = app.getSharedPreferences("BookMarkList", 0);
        assertEquals(1, notes.getInt("MarkCh1Ar2", 0));
        assertEquals(1, bookmarks.getInt("size", 0));
        assertEquals("MarkCh1Ar2", bookmarks.getString("val0", ""));
        assertEquals("Article 5", app.getSharedPreferences("MarkCh1Ar2", 0).getString("title", ""));
        assertEquals(R.drawable.ic_star_orange_48dp, star(mark));
        mark.performClick();
        assertEquals(0, notes.getInt("MarkCh1Ar2", 1));
        assertEquals(0, bookmarks.getInt("size", -1));
        assertEquals(R.drawable.ic_star_grey_48dp, star(mark));

        // The mark-list button opens the bookmark list and finishes the reader.
        activity.findViewById(R.id.ebook_marklist).performClick();
        assertEquals(ListViewAndroidExample.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarkListOpensTheMarkedArticleWithPagingAndUnmark() {
        // Two separate readers mark chapter 4 article 1 and chapter 9 article 1; both write to the
        // same preference files.
        eBook_Detail_Activity reading = Robolectric.buildActivity(eBook_Detail_Activity.class, reader(4, 1))
                .setup().get();
        reading.findViewById(R.id.ebook_mark).performClick();
        Robolectric.buildActivity(eBook_Detail_Activity.class, reader(9, 1)).setup().get()
                .findViewById(R.id.ebook_mark).performClick();

        ListViewAndroidExample marks = Robolectric.buildActivity(ListViewAndroidExample.class).setup().get();
        ListView list = (ListView) marks.findViewById(R.id.list);
        // Two rows; the first is the chapter 4 article marked first, stored as val0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("第四十四條", list.getAdapter().getItem(0));
        // Picking a mark opens MarkList_Detail_Activity and finishes the list.
        Intent open = click(marks, 0);
        assertEquals(MarkList_Detail_Activity.class.getName(), open.getComponent().getClassName());
        assertTrue(marks.isFinishing());

        MarkList_Detail_Activity detail = Robolectric.buildActivity(MarkList_Detail_Activity.class, open)
                .setup().get();
        WebView content = (WebView) detail.findViewById(R.id.ebook_content);
        Button previous = (Button) detail.findViewById(R.id.ebook_previous);
        Button next = (Button) detail.findViewById(R.id.ebook_next);
        View mark = detail.findViewById(R.id.ebook_mark);
        assertEquals("第四十四條", title(detail));
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("四十周歲"));
        // Orange because this article is marked; previous is enabled because index 1 is not the
        // chapter's first.
        assertEquals(R.drawable.ic_star_orange_48dp, star(mark));
        assertTrue(previous.isEnabled());
        // Next reaches the following article, the chapter's last, which is unmarked, so the star
        // turns grey and next is disabled.
        next.performClick();
        assertEquals("第四十六條", title(detail));
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("可連任一次"));
        assertFalse(next.isEnabled());
        assertEquals(R.drawable.ic_star_grey_48dp, star(mark));
        // Unmarking from this reader drops BookMarkList size from 2 to 1 and sets MarkCh4Ar1 to 0.
        previous.performClick();
        mark.performClick();
        assertEquals(1, app.getSharedPreferences("BookMarkList", 0).getInt("size", -1));
        assertEquals(0, app.getSharedPreferences("MyPreferences", 0).getInt("MarkCh4Ar1", -1));

        // Back leaves no stale list behind; the star button's list holds only the remaining mark.
        detail.findViewById(R.id.ebook_marklist).performClick();
        // The list intent is taken before back finishes the reader; the rebuilt list shows one
        // row, which opens the chapter 9 mark.
        Intent fresh = shadowOf(detail).getNextStartedActivity();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        ListViewAndroidExample again = Robolectric.buildActivity(ListViewAndroidExample.class, fresh).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
        MarkList_Detail_Activity reopened = Robolectric.buildActivity(MarkList_Detail_Activity.class,
                click(again, 0)).setup().get();
        assertEquals("第一百零四條", title(reopened));
    }
}
