/*
 * Carries one chat message as read from or written to JSON: token, sender id, receiver id and
 * text. Unlike most payloads here, its fields can be changed through setters. toUserMessage turns
 * it into a UserMessage for display. It decides which side sent the message by comparing the
 * sender with the user id held in UserPrefs_, then takes id, image and name from either the
 * current User or the other Person.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;

import java.util.Date;

public class UserMessagePayload {
    @SerializedName("chat_token")
    private String chatToken;
    @SerializedName("senderID")
    private String     senderId;
    @SerializedName("receiverID")
    private String     receiverId;
    @SerializedName("text")
    private String     message;

    public UserMessagePayload(String chatToken, String senderId, String receiverId, String message) {
        this.chatToken = chatToken;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.message = message;
    }

    public String getChatToken() {
        return chatToken;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The sender is compared against the stored user id. If it is ours, our id, image and name are
     * used, otherwise the other person's. A non-numeric senderId throws NumberFormatException.
     */
    public UserMessage toUserMessage(User me, Person person, Date date) {
        // Reads the stored user id each time the method is called.
        boolean itsMe = (Integer.parseInt(senderId) == new UserPrefs_(ObmebexApplication_.getInstance()).userId().get());
        // The date is written as epoch milliseconds in decimal, for example 1525426200000 becomes
        // "1525426200000". A null date throws NullPointerException.
        Long tsLong = date.getTime();
        String dateMillis = tsLong.toString();

        // Arguments are id, image URL, text, name and time. The image comes from me.imageUrl for
        // our own messages and from person.photoPath otherwise.
        return new UserMessage(
                itsMe ? String.valueOf(me.id) : String.valueOf(person.id),
                itsMe ? me.imageUrl : person.photoPath,
                message,
                itsMe ? me.name : person.name,
                dateMillis);
    }
}
