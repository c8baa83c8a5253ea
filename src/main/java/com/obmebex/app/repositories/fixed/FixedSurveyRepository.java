/*
 * Survey repository in which fetchAll ignores the user and returns 20 identical surveys, each
 * holding one answer. Sending answers returns an empty string.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.SurveyRepository;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.ArrayList;
import java.util.List;

public class FixedSurveyRepository implements SurveyRepository {

    @Override
    public List<Survey> fetchAll(int userId) {
        List<Survey> surveis = new ArrayList<Survey>();

        for(int i = 0; i < 20; i++) {
            surveis.add(createSurveis());
        }

        return surveis;
    }

    @Override
    public String fetchSendAnswer(int userId, String survey, List<Answer> answers) {
        return "";
    }

    private Survey createSurveis() {
        Answer an = Answer.create(1,"oi");
        // The trailing {} makes an anonymous ArrayList subclass; it still accepts add like a plain
        // list.
        List<Answer> anList = new ArrayList<Answer>(){};
        anList.add(an);
        // Each call builds its own answer list, so the 20 surveys do not share one list instance.
        return Survey.create("1", "Github", "1989-04-20 12:00:00", anList, "22", "0");
    }

}
