/*
 * Checks the tiles that AreaCreator.createFor builds for each event name, using a bare Robolectric
 * activity as context. One test walks a fixed list of event names and requires each tile to
 * resolve to an activity of the app through the package manager, or, when it has no target, to be
 * the footer. It then compares the joined tile titles for a fallback event and a custom event. The
 * other test opens the last tile of one event, waits for its speaker grid to fill and follows a
 * tap to the details screen.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;
import com.obmebex.app.internal.explore.custom.enredes.CustomEnredesListActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AreaCreatorTest extends AppTest {

    /**
     * Event names are split on single spaces; each must be one AreaCreator handles, since any tile
     * that resolves to no activity fails the first test.
     */
    private static final String[] EVENTS = ("sobrice enredes iders abde rphealth circuitogastronomico "
            + "circuitogastronomicoitaliano farmaco abde2016 cbee senabom expomafe culturainglesa anbimaciv anbimasc "
            + "fispal enfope expovinis fispaltec serigrafia bremcodigo enabri simpos2017 abmseventos cbu2017 cba "
            + "clinicamedica2017 digitalks").split(" ");

    /**
     * A plain activity is enough as context; it is built once per test instance and shared by both
     * tests and by titles.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyEventsTilesOpenScreensOfTheApp() {
        for (String event : EVENTS) {
            for (ExploreArea area : AreaCreator.createFor(event, activity)) {
                // The message carries event and tile name so a failure points at the tile; a null
                // target passes only for the tile named "Footer".
                assertTrue(event + " " + area.eventName, area.target == null
                        ? area.eventName.equals("Footer")
                        : activity.getPackageManager().resolveActivity(area.target, 0) != null);
            }
        }
        // An unknown event name yields the default set of six tiles, each title followed by a
        // space from titles.
        assertEquals("Programação Palestrantes Expositores Patrocinadores Notícias Mapa ", titles("another event"));
        // The name "obmebex" must give exactly the same tiles as an unknown name.
        assertEquals(titles("obmebex"), titles("another event"));
        assertEquals("PROGRAMAÇÃO PALESTRANTES PATROCINADORES ORGANIZADORES ", titles("iders"));
        // Index 3 is the fourth tile, "PATROCINADORES" in the line above, and its intent must
        // carry the sponsors flag.
        assertTrue(AreaCreator.createFor("iders", activity).get(3).target.getBooleanExtra("sponsors", false));
    }

    @Test
    public void theEnredesTileListsItsOwnSpeakers() throws Exception {
        List<ExploreArea> enredes = AreaCreator.createFor("enredes", activity);
        // The event-specific tile is the last one in the list.
        ExploreArea tile = enredes.get(enredes.size() - 1);
        assertEquals("ENREDES", tile.title);
        Activity list = Robolectric.buildActivity(CustomEnredesListActivity_.class, tile.target).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.speakerList);
        // Speakers arrive asynchronously, so the test polls until both grid cells exist.
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals("Carla Nunes\nPaulo Ramos\n", texts(grid));

        // Taps the second cell (position 1, id 1); the started intent must name the details
        // activity and carry speaker id 31.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(SpeakerDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(31L, details.getLongExtra("id", 0));
    }

    /**
     * Each title gets a trailing space, so tiles A and B give "A B ", which is why the expected
     * strings end with a space.
     */
    private String titles(String event) {
        StringBuilder titles = new StringBuilder();
        for (ExploreArea area : AreaCreator.createFor(event, activity)) {
            titles.append(area.title).append(' ');
        }
        return titles.toString();
    }
}
