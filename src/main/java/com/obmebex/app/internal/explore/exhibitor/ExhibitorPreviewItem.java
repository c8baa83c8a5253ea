/*
 * Draws one exhibitor cell. bind loads the image into photo with Picasso, and shows the category
 * label only when the exhibitor has non-empty category text, hiding it otherwise. Visibility is
 * set in both branches, so a view bound again for another exhibitor does not keep the previous
 * one's label.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.exhibitor_preview_item)
public class ExhibitorPreviewItem extends RelativeLayout {
    @ViewById protected ImageView photo;
    @ViewById
    protected TextView sponsorCategory;

    public ExhibitorPreviewItem(Context context) {
        super(context);
    }

    public void bind(Exhibitor exhibitor) {
        Picasso.with(getContext())
                .load(exhibitor.imagePath != null && !exhibitor.imagePath.isEmpty() ? exhibitor.imagePath : "EMPTY_PATH")
                .into(photo);

        if (exhibitor.category != null && !exhibitor.category.isEmpty()) {
            sponsorCategory.setVisibility(VISIBLE);
            sponsorCategory.setText(exhibitor.category.toString());
        } else {
            sponsorCategory.setVisibility(GONE);
        }
    }
}
