/*
 * Update check result: a download link, a version string, tip text and a force_update flag stored
 * as an int, each with a plain getter and setter.
 */
package com.ellatia.baselibrary.bean;

public class UpdateBean {

    private String download_url;
    private String version;
    private String tips;
    /**
     * force_update defaults to 0 when never set, and nothing here says which values mean a forced
     * update.
     */
    private int force_update;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }
}
