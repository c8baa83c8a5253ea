/*
 * Opens the web view screen with the intent of one event's sixth tile and checks the action bar
 * title, that a blank page is loaded, and that the wait dialog shown at start closes once the page
 * client reports the page finished.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

    @Test
    public void thisEventHasNoNewsPageSoABlankPageLoadsAndEndsTheWait() {
        Activity explore = Robolectric.buildActivity(Activity.class).get();
        Activity screen = Robolectric.buildActivity(WebViewActivity_.class,
                AreaCreator.createFor("expovinis", explore).get(5).target).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.webView);
        assertEquals("Notícias", screen.getActionBar().getTitle());
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // The page-finished callback is called by hand, and it alone must close the wait dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertFalse(wait.isShowing());
    }
}
