/*
 * Describes one explore entry: the image and title shown for it, the Intent started on click and
 * an analytics event name. Instances are built through createExploreArea, which also writes the
 * event name into the Intent's extras.
 */
package com.obmebex.app.internal.explore;

import android.content.Intent;
import android.support.annotation.DrawableRes;

public class ExploreArea {

    @DrawableRes
    public final int backgroundResource;

    public final String title;

    public final Intent target;

    public final String eventName;

    private ExploreArea(String title, int backgroundResource, Intent target, String eventName) {
        this.title = title;
        this.backgroundResource = backgroundResource;
        this.target = target;
        this.eventName = eventName;
        // A null Intent marks an entry that opens nothing, so no extra is written. Otherwise the
        // passed Intent itself gets the "eventName" extra, which WebViewCustomActivity reads.
        if (target != null) {
            this.target.putExtra("eventName", this.eventName);
        }
    }

    public static ExploreArea createExploreArea(String title, @DrawableRes int backgroundResource, Intent target, String eventName){
        return new ExploreArea(title, backgroundResource, target, eventName);
    }

}
