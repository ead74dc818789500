/*
 * Opens the account screen as a sample of the base screen. It checks that the custom title bar
 * repeats the activity title, which must be non-empty so that two empty strings cannot pass the
 * equality. It then checks that the bar's back button finishes the screen.
 */
package com.telvozo.cloud.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.account.activity.AccountMngActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The base screen: its own title bar shows the screen's title, and its back button closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void titleBarShowsTheTitleAndBackClosesTheScreen() {
        AccountMngActivity screen = Robolectric.buildActivity(AccountMngActivity.class).setup().get();
        View bar = screen.getActionBar().getCustomView();
        TextView title = bar.findViewById(R.id.actionbar_title_textview);
        assertEquals(screen.getTitle().toString(), title.getText().toString());
        assertTrue(title.getText().length() > 0);

        bar.findViewById(R.id.actionbar_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
