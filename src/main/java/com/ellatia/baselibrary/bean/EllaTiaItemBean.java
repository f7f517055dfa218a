/*
 * Mutable holder for one list item: cover, title, subtitle, id, episode count, subscription and
 * update fields, exposed both as public fields and through matching getters and setters.
 */
package com.ellatia.baselibrary.bean;

public class EllaTiaItemBean {
    public String cover;
    /**
     * The numeric fields are boxed Integers, so any of them is null until set and unboxing a null
     * one into an int throws NullPointerException.
     */
    public Integer episode_num;
    public Integer id;
    public String sub_title;
    public Integer subscribed;
    public String title;
    public Integer update_status;
    public String update_text;

    public String getCover() {
        return cover;
    }

    public Integer getEpisode_num() {
        return episode_num;
    }

    public Integer getId() {
        return id;
    }

    public String getSub_title() {
        return sub_title;
    }

    public Integer getSubscribed() {
        return subscribed;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUpdate_status() {
        return update_status;
    }

    public String getUpdate_text() {
        return update_text;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisode_num(Integer episode_num) {
        this.episode_num = episode_num;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSubscribed(Integer subscribed) {
        this.subscribed = subscribed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_status(Integer update_status) {
        this.update_status = update_status;
    }

    public void setUpdate_text(String update_text) {
        this.update_text = update_text;
    }
}
