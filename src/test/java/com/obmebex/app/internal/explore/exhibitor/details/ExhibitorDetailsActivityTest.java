/*
 * Opens the exhibitor details screen with an id, a name and a sponsor flag, waits until the name
 * view has text, and taps its buttons. opened clicks a view and returns the data URI of the
 * activity it starts, or null when nothing starts, so a null means the button is inert for that
 * exhibitor or not yet usable. Tests cover a full exhibitor, taps made before loading ends, a
 * sponsor's level and social handles, and an exhibitor with neither presentation nor map marker.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.MapActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExhibitorDetailsActivityTest extends AppTest {

    private static ExhibitorDetailsActivity open(long id, String name, boolean sponsor) throws Exception {
        ExhibitorDetailsActivity activity = Robolectric.buildActivity(ExhibitorDetailsActivity_.class,
                ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(id).name(name).sponsor(sponsor).get())
                .setup().get();
        TextView shown = activity.findViewById(R.id.exhibitorName);
        // Text in the name view is the sign that the exhibitor's data has arrived.
        waitUntil(() -> shown.getText().length() > 0);
        return activity;
    }

    private static String opened(ExhibitorDetailsActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call sees only what the latest click
        // started.
        return next == null ? null : next.getDataString();
    }

    @Test
    public void showsTheExhibitorItsPresentationLinksAndLocation() throws Exception {
        ExhibitorDetailsActivity activity = open(201, "Siderúrgica Horizonte", false);
        String texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("Estande A01\n"));
        assertTrue(texts.contains("Produtora de aços planos e longos, com usina integrada em Minas Gerais.\n"));
        // Presentation and marker paths are keyed by the exhibitor id, 201 here.
        assertTrue(opened(activity, R.id.presentation).endsWith("/files/exhibitors/201.txt"));
        assertEquals("https://www.facebook.com/siderurgicahorizonte", opened(activity, R.id.facebookButton));
        // This exhibitor has no twitter handle, so the button starts nothing.
        assertNull(opened(activity, R.id.twitterButton));

        // The location button opens the map screen with the marker URL in "markerURL", the intent
        // MapActivityTest follows.
        activity.findViewById(R.id.viewLocation).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity_.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getStringExtra("markerURL").endsWith("/images/markers/201.png"));
    }

    @Test
    public void tapsBeforeTheExhibitorHasArrivedAreIgnored() throws Exception {
        // Held so the details fetch is still pending while buttons are tapped.
        List<Runnable> held = holdBackgroundWork();
        ExhibitorDetailsActivity activity = Robolectric.buildActivity(ExhibitorDetailsActivity_.class,
                ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(201).name("Siderúrgica Horizonte").get())
                .setup().get();
        // Taps before the data arrives must start nothing and must not throw.
        assertNull(opened(activity, R.id.facebookButton));
        assertNull(opened(activity, R.id.presentation));
        // Once the held work runs, the same button opens its link.
        runLate(held);
        TextView shown = activity.findViewById(R.id.exhibitorName);
        waitUntil(() -> shown.getText().length() > 0);
        assertEquals("https://www.facebook.com/siderurgicahorizonte", opened(activity, R.id.facebookButton));
    }

    @Test
    public void sponsorShowsItsLevelAndHandles() throws Exception {
        ExhibitorDetailsActivity activity = open(301, "Alumínio Brasil", true);
        // For a sponsor the category view shows its sponsorship level.
        assertEquals("Patrocínio Diamante", ((TextView) activity.findViewById(R.id.category)).getText().toString());
        assertEquals("http://twitter.com/aluminiobrasil", opened(activity, R.id.twitterButton));
        assertEquals("https://www.instagram.com/aluminiobrasil", opened(activity, R.id.instagramButton));
    }

    @Test
    public void withoutPresentationOrMarkerItIsAPreview() throws Exception {
        ExhibitorDetailsActivity activity = open(210, "Britagem Brasil", false);
        // Without a marker the location button is gone; without a presentation its button starts
        // nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.viewLocation).getVisibility());
        assertNull(opened(activity, R.id.presentation));
    }
}
