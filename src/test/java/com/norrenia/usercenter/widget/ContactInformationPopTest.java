/*
 * Shows a ContactInformationPop over a bare activity with a phone number and an empty email, then
 * works its controls in turn. The phone row shows and the email row stays hidden. Copy puts the
 * number on the clipboard with a toast, the call icon starts a dial intent, and close dismisses
 * the window and restores the window alpha.
 */
package com.norrenia.usercenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.norrenia.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactInformationPopTest {
    @Test
    public void showsTheRowsCopiesCallsAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new ContactInformationPop(activity, activity.getWindow().getDecorView(), "12345", "").showContactInformation();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Showing the popup dims the activity window to alpha 0.5.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        View view = window.getContentView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.phone_ll).getVisibility());
        // The empty email leaves its row hidden.
        assertEquals(View.GONE, view.findViewById(R.id.email_ll).getVisibility());

        view.findViewById(R.id.phone_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345", clipboard.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.call_imgV).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The call icon only opens the dialer with the number filled in; ACTION_DIAL places no
        // call by itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        view.findViewById(R.id.close_imgV).performClick();
        assertFalse(window.isShowing());
        // Closing restores the window to full opacity.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
