package com.selvatec.festivalsandroid.program.feedback;

/**
 * One session to rate: its title and the rating given, as the feedback row binds them.
 */
public class FeedbackContainerObject {
    public String title;
    public int rating;
}
