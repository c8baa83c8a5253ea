/*
 * A list row, inflated from its layout, that shows one survey answer's text in its title field
 * next to a check icon view.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Answer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.survey_preview_item)
public class SurveyPreviewItem extends RelativeLayout {

    @ViewById
    protected ImageView checkIc;
    @ViewById
    protected TextView title;

    public SurveyPreviewItem(Context context) {
        super(context);
    }

    /**
     * Only the title is set here; the check icon is left as the layout defines it.
     */
    public void bind(Answer answer) {
        title.setText(answer.answer);
    }
}
