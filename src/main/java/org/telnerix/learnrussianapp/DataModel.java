package org.telnerix.learnrussianapp;

public class DataModel {

    String english;
    String polish;
    String category;
    String audio;

    public DataModel(String english, String polish, String category, String audio) {
        this.english = english;
        this.polish = polish;
        this.category = category;
        this.audio = audio;
    }

    public String getEnglish() {
        return english;
    }

    public String getPolish() {
        return polish;
    }

    public String getCategory() {
        return category;
    }

    public String getAudio() {
        return audio;
    }
}
