/*
 * Declares how a user's question for a talk is submitted, with a String as the result.
 */
package com.obmebex.app.repositories.resources;

public interface AskRepository {

    String fetchAll(int userId, String question, String talkId);
}
