/*
 * Walks through a four-question survey opened from an explore tile. After each tap it checks the
 * question header, the hint, the answer count and which rows are marked. Answers reach the server
 * when the send button is pressed, and the test reads them back by reflection from the running
 * event server. Single-choice questions keep at most one pick, and multiple-choice questions
 * toggle each pick. Sending with nothing picked shows a toast and stays on the question. The last
 * send finishes the activity and shows a thank-you toast.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.AppTest;
import com.obmebex.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.EventServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SurveyActivityTest extends AppTest {

    /**
     * Shared with the helper methods so each can find views on the screen under test.
     */
    private SurveyActivity activity;

    @Test
    public void answersEveryQuestionOneByOne() throws Exception {
        signIn("ana.ribeiro@example.com");
        // tapExploreTile(7) supplies the intent used to build the survey screen.
        activity = Robolectric.buildActivity(SurveyActivity_.class, tapExploreTile(7)).setup().get();
        showsQuestion("1/4", "Como você avalia a organização do evento?", "Selecione uma opção", 4);

        // single choice: a new pick replaces the earlier one
        pick(0);
        pick(1);
        assertEquals(Arrays.asList(1), marked());
        send("2/4");
        // Position 1 on the first question is stored as answer 2, and positions 0 and 2 on the
        // second as 5 and 7. So the server receives answer ids, not row positions.
        assertEquals(Arrays.asList(2), answersOf("1"));
        showsQuestion("2/4", "Quais temas você gostaria de ver na próxima edição?", "Selecione uma ou mais opções", 5);

        // multiple choice: every pick is kept, a second tap takes it back
        pick(0);
        pick(2);
        pick(4);
        pick(4);
        assertEquals(Arrays.asList(0, 2), marked());
        send("3/4");
        assertEquals(Arrays.asList(5, 7), answersOf("2"));

        // The third question is sent with nothing picked, so the toast appears and the header
        // stays on 3/4.
        activity.findViewById(R.id.generatebt).performClick();
        assertEquals("Selecione ao menos uma opção.", ShadowToast.getTextOfLatestToast());
        assertEquals("3/4", text(R.id.surveyNumber));
        pick(1);
        send("4/4");

        // single choice: tapping the pick again clears it
        pick(2);
        pick(2);
        assertEquals(Arrays.asList(), marked());
        activity.findViewById(R.id.generatebt).performClick();
        assertEquals("Selecione ao menos uma opção.", ShadowToast.getTextOfLatestToast());
        // A rejected send stores nothing for survey 4, so the lookup still finds no entry.
        assertNull(answersOf("4"));
        pick(0);
        activity.findViewById(R.id.generatebt).performClick();
        waitUntil(() -> activity.isFinishing());
        // The final send has already finished the activity; idling the main looper lets the queued
        // thank-you toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Obrigado por responder!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(14), answersOf("4"));
    }

    @Test
    public void withNoSurveyToAnswerTheScreenCloses() throws Exception {
        signIn("ana.ribeiro@example.com");
        Intent tile = tapExploreTile(7);
        // With the server stopped before the screen is built, no survey loads and the activity
        // closes itself.
        EventServer.stop();
        activity = Robolectric.buildActivity(SurveyActivity_.class, tile).setup().get();
        waitUntil(() -> activity.isFinishing());
    }

    private void showsQuestion(String number, String question, String hint, int answers) throws Exception {
        ListView list = activity.findViewById(R.id.survey_list);
        // Waits for both the header and the number of laid-out rows, since the list is repopulated
        // after each send.
        waitUntil(() -> number.equals(text(R.id.surveyNumber)) && list.getChildCount() == answers);
        assertEquals(question, text(R.id.survey_question));
        assertEquals(hint, text(R.id.survey_question_subtext));
    }

    private void pick(int position) {
        ListView list = activity.findViewById(R.id.survey_list);
        // Clicks the child view at that position, so it only reaches rows that are currently laid
        // out.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private List<Integer> marked() {
        // Runs 100 ms of main-looper time so posted selection changes are applied before the
        // activated flags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = activity.findViewById(R.id.survey_list);
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isActivated()) {
                marked.add(i);
            }
        }
        return marked;
    }

    private void send(String next) throws Exception {
        activity.findViewById(R.id.generatebt).performClick();
        waitUntil(() -> next.equals(text(R.id.surveyNumber)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The answers the server holds from user 1 for a survey. */
    @SuppressWarnings("unchecked")
    private static List<Integer> answersOf(String survey) throws Exception {
        // Reads the static running field to reach the live server instance, then its surveyAnswers
        // map. The outer key is the survey id as a string and the inner key is 1. Returns null
        // when the survey has no entry, which tells "never sent" apart from an empty answer list.
        Field running = EventServer.class.getDeclaredField("running");
        running.setAccessible(true);
        Field answers = EventServer.class.getDeclaredField("surveyAnswers");
        answers.setAccessible(true);
        Map<String, Map<Integer, List<Integer>>> held = (Map<String, Map<Integer, List<Integer>>>) answers.get(running.get(null));
        return held.containsKey(survey) ? held.get(survey).get(1) : null;
    }
}
