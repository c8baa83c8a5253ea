/*
 * Walks the user through survey questions one at a time and sends each question's chosen answers
 * before moving to the next. After the views are bound, a non-cancelable progress dialog is shown
 * while fetchSurvey loads the user's surveys in the background. renderSurvey then draws the
 * question at index currentSurvey. Item clicks maintain selectedItems for single or multiple
 * choice. The send button needs at least one selection; fetchResponse then sends the answers,
 * advances the index, and either renders the next question or thanks the user and finishes.
 */
package com.obmebex.app.internal.explore.survey;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.survey)
public class SurveyActivity extends AppCompatActivity {

    @ViewById protected ListView surveyList;
    @ViewById protected ImageButton closeBt;
    @ViewById protected LinearLayout generatebt;
    @ViewById protected TextView surveyNumber;
    @ViewById protected TextView survey_question;
    @ViewById protected TextView survey_question_subtext;
    private List<Survey> surveis;
    private SurveyAdapter surveyAdapter;
    private ProgressDialog progressDialog;
    /**
     * Zero-based index into surveis; it is shown one higher, and only fetchResponse advances it.
     */
    private int currentSurvey = 0;
    /**
     * currentAnswers holds the rows for the adapter; selectedItems holds the user's picks; both
     * are replaced for each question.
     */
    private List<Answer> currentAnswers;
    private List<Answer> selectedItems;
    private Survey curSurvey;

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    @AfterViews
    protected void showSurveyList() {
        surveyList = (ListView) this.findViewById(R.id.survey_list);
        surveyList.setAdapter(surveyAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss the loading dialog and act before the surveys
        // arrive.
        progressDialog.setCancelable(false);
        progressDialog.show();
        fetchSurvey();
    }

    @Background
    protected void fetchSurvey() {
        int userId = new UserPrefs_(this).userId().get();
        surveis = Repository.get().forSurvey().fetchAll(userId);
        renderSurvey(surveis);
        progressDialog.dismiss();
    }

    /**
     * Rebuilds the adapter and clears the selections for the question at currentSurvey. With no
     * survey to answer the screen finishes, as after the last one.
     */
    @UiThread
    protected void renderSurvey(List<Survey> surveis) {
        if (surveis == null || surveis.isEmpty()) {
            finish();
            return;
        }
        //Update Question number
        surveyNumber.setText((currentSurvey+1) + "/" + surveis.size());
        currentAnswers = new ArrayList<>();
        selectedItems = new ArrayList<>();
        surveyAdapter = new SurveyAdapter(currentAnswers, this);
        surveyList.setAdapter(surveyAdapter);
        System.out.println("arr: " + surveis.get(currentSurvey));
        curSurvey = surveis.get(currentSurvey);
        // A multiple value of "0" means single choice; any other value allows several answers.
        if (curSurvey.getMultiple().equals("0")) {
            survey_question_subtext.setText(R.string.select_single);
            surveyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            survey_question_subtext.setText(R.string.select_multiple);
            surveyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        survey_question.setText(curSurvey.getQuestion());
        currentAnswers.addAll(curSurvey.getAnswers());
        surveyList.getSelectedItem();
    }

    @ItemClick
    public void surveyListItemClicked(Answer answer) {
        // Clicking an unselected answer adds it, and in single-choice mode clears earlier picks
        // first so at most one stays. Clicking a selected answer removes it, and in single-choice
        // mode also unchecks every row.
        if (!selectedItems.contains(answer)) {
            if (curSurvey.getMultiple().equals("0")) {
                selectedItems.clear();
            }
            selectedItems.add(answer);
            System.out.println("itens added " + selectedItems.size());
        } else {
            if (curSurvey.getMultiple().equals("0")) {
                for (int i=0; i<currentAnswers.size(); i++) {
                    surveyList.setItemChecked(i, false);
                }
            }
            selectedItems.remove(answer);
            System.out.println("itens added " + selectedItems.size());
        }
    }

    @Click
    protected void closeBt() {
        finish();
    }

    @Click
    protected void generatebt() {
        // With nothing selected a toast asks for a choice and no answer is sent.
        if (selectedItems.size() > 0) {
            generatebt.setEnabled(false);
            progressDialog.show();
            // The last question is the one at size minus one; with three surveys, index 2 sends
            // with lastOne true.
            if (currentSurvey < surveis.size()-1) {
                fetchResponse(false);
            } else {
                fetchResponse(true);
            }
            generatebt.setEnabled(true);
        } else {
            Toast.makeText(this, R.string.select_minimum, Toast.LENGTH_SHORT).show();
        }
    }

    @Background
    protected void fetchResponse(boolean lastOne) {
        int userId = new UserPrefs_(this).userId().get();
        // Answers go for the question at the current index; the index is incremented afterwards,
        // so the next render shows the following question.
        Repository.get().forSurvey().fetchSendAnswer(userId, surveis.get(currentSurvey).getId(), selectedItems);
        currentSurvey++;
        progressDialog.dismiss();
        if (!lastOne) {
            renderSurvey(surveis);
        } else {
            //LAST_ONE
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SurveyActivity.this, R.string.thanks_for_answering, Toast.LENGTH_SHORT).show();
                }
            });
            finish();
        }
    }
}
