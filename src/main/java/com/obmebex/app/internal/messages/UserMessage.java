/*
 * Plain mutable holder for one chat message: id, image path, text, sender name and date, all kept
 * as strings and readable through the public fields or the getters.
 */
package com.obmebex.app.internal.messages;

public class UserMessage {
    public String id;
    public String imagePath;
    public String text;
    public String name;
    public String date;

    /**
     * Leaves every field null so the object can be filled field by field.
     */
    public UserMessage() {

    }

    public UserMessage(String id, String imagePath, String text, String name, String date) {
        this.id = id;
        this.imagePath = imagePath;
        this.text = text;
        this.name = name;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
