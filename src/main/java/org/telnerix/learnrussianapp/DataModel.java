/*
 * Holds one phrase: its English text, its translation, its category name and an audio key, set
 * once in the constructor and read through getters.
 */
package org.telnerix.learnrussianapp;

public class DataModel {

    String english;
    String russian;
    String category;
    String audio;

    public DataModel(String english, String russian, String category, String audio) {
        this.english = english;
        this.russian = russian;
        this.category = category;
        this.audio = audio;
    }

    public String getEnglish() {
        return english;
    }

    public String getRussian() {
        return russian;
    }

    public String getCategory() {
        return category;
    }

    public String getAudio() {
        return audio;
    }
}
