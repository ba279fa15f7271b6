/*
 * Tests the font picker opened from Settings. Its list has one row per ServiceUtils.fontFiles
 * entry, and each row previews the digits in that asset font. Tapping a row's heart stores that
 * font's file name, its position and its digit set as JSON, then closes the picker. A later visit
 * must show the stored row with the filled heart. FontStyleActivity.instance is a static field, so
 * it is cleared before each test to keep an earlier test's picker out.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.FontStyleActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.SettingsActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class FontStyleTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        FontStyleActivity.instance = null;
    }

    private static Activity fonts(Activity settings) {
        settings.findViewById(R.id.ll_setting_fontstyle).performClick();
        return AppLauncher.next(settings);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so these
     * checks rely on every font row fitting on screen.
     */
    private static RecyclerView.ViewHolder row(Activity fonts, int i) {
        return ((RecyclerView) fonts.findViewById(R.id.rc_number)).findViewHolderForAdapterPosition(i);
    }

    /**
     * Returns the drawable resource the heart was inflated from: R.drawable.fill marks the stored
     * font and R.drawable.ic_like marks every other row.
     */
    private static int heart(Activity fonts, int i) {
        return shadowOf(((ImageView) row(fonts, i).itemView.findViewById(R.id.img_un_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theHeartStoresTheFontAndTheNextVisitMarksIt() {
        Activity settings = AppLauncher.start(new Intent(app, SettingsActivity.class));
        Activity first = fonts(settings);
        assertEquals(ServiceUtils.fontFiles.length, ((RecyclerView) first.findViewById(R.id.rc_number)).getAdapter().getItemCount());
        for (int i = 0; i < ServiceUtils.fontFiles.length; i++) {
            TextView preview = row(first, i).itemView.findViewById(R.id.textView);
            assertEquals("0123456789", preview.getText().toString());
            ShadowTypeface face = Shadow.extract(preview.getTypeface());
            // The family name shows each preview was loaded from the asset path "font/" plus the
            // file name at the same index.
            assertEquals("font/" + ServiceUtils.fontFiles[i], face.getFontDescription().getFamilyName());
        }
        // With nothing stored yet, row 0 has the filled heart.
        assertEquals(R.drawable.fill, heart(first, 0));

        // Example: row 2's heart stores fontFiles[2] under "fontStyle2", 2 under "position" and
        // Gson's JSON of fontNumbers[2] under "number".
        row(first, 2).itemView.findViewById(R.id.img_un_fav).performClick();
        assertEquals(ServiceUtils.fontFiles[2], PrefsHelper.getString(app, "fontStyle2"));
        assertEquals(2, PrefsHelper.getInt(app, "position"));
        assertEquals(new com.google.gson.Gson().toJson(ServiceUtils.fontNumbers[2]), PrefsHelper.getString(app, "number"));
        assertTrue(first.isFinishing());

        // The same Settings screen opens a new picker, which reads the stored position: row 2 is
        // now filled and row 0 shows the plain heart.
        Activity again = fonts(settings);
        assertEquals(R.drawable.fill, heart(again, 2));
        assertEquals(R.drawable.ic_like, heart(again, 0));
    }
}
