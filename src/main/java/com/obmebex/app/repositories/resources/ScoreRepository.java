package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {

    /**
     * speakerId is a String, as in fetchAddScore.
     */
    Score fetchAll(String speakerId);

    Score fetchAddScore(int userId,String speakerId,int speakerScore);
}
