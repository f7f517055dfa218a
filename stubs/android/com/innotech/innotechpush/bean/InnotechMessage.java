package com.innotech.innotechpush.bean;

/**
 * Stand-in for the push SDK's message (com.innotech.innotechpush), which can't be had here: what a push carries.
 */
public class InnotechMessage {

    private final String title;
    private final String content;
    private final String data;

    public InnotechMessage(String title, String content, String data) {
        this.title = title;
        this.content = content;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }
}
