package com.britelor.banglajokes.bean;

/**
 * One post of the jokes API: its text and its date, a GMT "yyyy-MM-dd HH:mm:ss" string.
 */
public class Post {
    /**
     * Both fields are final, so a Post never changes once built.
     */
    private final String post;
    private final String date;

    public Post(String post, String date) {
        this.post = post;
        this.date = date;
    }

    public String getPost() {
        return post;
    }

    public String getDate() {
        return date;
    }
}
