/*
 * Checks the custom web view screen: opened from one event's seventh tile it shows the event site
 * with JavaScript enabled, and opened directly, its "eventName" extra selects both the action bar
 * title and the URL loaded.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewCustomActivityTest extends AppTest {

    @Test
    public void theSiteTileShowsTheEventSite() {
        Activity explore = Robolectric.buildActivity(Activity.class).get();
        // Index 6 is the seventh tile.
        Intent site = AreaCreator.createFor("abmseventos", explore).get(6).target;
        Activity screen = Robolectric.buildActivity(WebViewCustomActivity_.class, site).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.webView);
        assertEquals("Site do Evento", screen.getActionBar().getTitle());
        assertEquals("http://congress-b.example/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void theTileNameChoosesPageAndTitle() {
        assertEquals("Informações https://goo.gl/maps/ujHtPT99qpB2", shown("new place"));
        assertEquals("Galeria de Fotos https://www.youtube.com/", shown("other"));
        // A null name falls back to the app_name title; the expected text ends after the space, so
        // the last loaded URL must be empty.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + " ", shown(null));
    }

    /**
     * Joins title and last loaded URL with one space, so title T and URL U give "T U".
     */
    private static String shown(String eventName) {
        Intent intent = WebViewCustomActivity_.intent(RuntimeEnvironment.getApplication()).get();
        Activity screen = Robolectric.buildActivity(WebViewCustomActivity_.class, intent.putExtra("eventName", eventName)).setup().get();
        return screen.getActionBar().getTitle() + " " + shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
