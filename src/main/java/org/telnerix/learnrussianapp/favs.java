/*
 * Wraps one stored favorite name read from the favs table.
 */
package org.telnerix.learnrussianapp;

public class favs {

    String name;

    public favs(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
