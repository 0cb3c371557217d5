/*
 * Stand-in for Crashlytics Answers' named event, which no registry serves.
 */
package com.crashlytics.android.answers;

public class CustomEvent {

    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
