/*
 * One row view of the explore list, whose layout comes from explore_area_item through
 * AndroidAnnotations; bind fills its image and title.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.explore_area_item)
public class ExploreAreaItem extends RelativeLayout {

    @ViewById
    protected ImageView background;

    @ViewById
    protected TextView title;

    public ExploreAreaItem(Context context) {
        super(context);
    }

    /**
     * Works only after the generated subclass has inflated the layout and injected both views,
     * which is why ExploreAdapter creates rows through ExploreAreaItem_.build.
     */
    public void bind(ExploreArea area) {
        background.setImageResource(area.backgroundResource);
        title.setText(area.title);
    }
}
