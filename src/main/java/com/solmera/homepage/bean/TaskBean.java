/*
 * Wraps a single title string, set by the only constructor and still writable through the public
 * field.
 */
package com.solmera.homepage.bean;

public class TaskBean {
    public String title;

    public TaskBean(String title) {
        this.title = title;
    }
}
