/*
 * Serves the answers of a survey question from the caller's list. Counts and items are read from
 * that list on each call, and each row's id is its position. getView reuses the recycled
 * SurveyPreviewItem when one is given, builds one otherwise, and binds the answer at that
 * position.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obmebex.app.values.Answer;

import java.util.List;

/**
 * Backs the list of the current question's answers with the caller's list.
 */
public class SurveyAdapter extends BaseAdapter {

    /**
     * Final and not copied, so edits the caller makes to this list appear after it notifies the
     * adapter.
     */
    private final List<Answer> answers;
    private final Context context;

    public SurveyAdapter(List<Answer> answers, Context context) {
        this.answers = answers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Answer getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SurveyPreviewItem surveyPreviewItem;

        // The cast in the else branch assumes each recycled view came from this method.
        if (convertView == null) {
            surveyPreviewItem = SurveyPreviewItem_.build(context);
        } else {
            surveyPreviewItem = (SurveyPreviewItem) convertView;
        }

        surveyPreviewItem.bind(answers.get(position));

        return surveyPreviewItem;
    }
}
