package com.obmebex.app.repositories.resources;

import com.obmebex.app.values.Score;

public interface ScoreRepository {

    /**
     * userId is a String here but an int in fetchAddScore.
     */
    Score fetchAll(String userId);

    Score fetchAddScore(int userId,String speakerId,int speakerScore);
}
