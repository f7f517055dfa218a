/*
 * Describes one menu entry: an int icon, a title, a jump URL and a report event name, all set in
 * the constructor. The fields are public and also have getters and setters, so code may change
 * them either way. No checks or derived values apply.
 */
package com.ellatia.my.bean;

public class MyItemBean {
    public int icon;
    public String title;
    public String jumpUrl;
    public String reportEvent;

    public MyItemBean(int icon, String title, String jumpUrl, String reportEvent) {
        this.icon = icon;
        this.title = title;
        this.jumpUrl = jumpUrl;
        this.reportEvent = reportEvent;
    }

    public int getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getReportEvent() {
        return reportEvent;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setReportEvent(String reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
