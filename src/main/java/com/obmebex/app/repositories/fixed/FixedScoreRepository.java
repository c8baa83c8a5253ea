/*
 * Score repository where fetching and adding a score both ignore their arguments and return a new
 * Score built from "5". A submitted score is therefore never reflected in later reads.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.values.Score;

public class FixedScoreRepository implements ScoreRepository {


    public FixedScoreRepository() {
    }

    @Override
    public Score fetchAll(String speakerId) {
        return createScore();
    }

    @Override
    public Score fetchAddScore(int userId, String speakerId, int score) {
        return createScore();
    }


    private Score createScore(){
        return Score.create("5");
    }

}
