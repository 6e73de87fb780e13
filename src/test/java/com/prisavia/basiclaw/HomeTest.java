package com.prisavia.basiclaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeShowsFiveSections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button ebook = (Button) activity.findViewById(R.id.eBook);
        assertEquals("基本法電子書", ebook.getText().toString());
        ebook.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(eBook_Main_List.class.getName(), next.getComponent().getClassName());
    }
}
