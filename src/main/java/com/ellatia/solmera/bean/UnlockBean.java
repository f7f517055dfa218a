/*
 * Holds the result of an unlock step: a count, an alert switch and its text, the index of the next
 * unlock, the current-status text and a list of episode ids. Each accessor reads or overwrites one
 * field directly, without validation.
 */
package com.ellatia.solmera.bean;

import java.util.List;

public class UnlockBean {

    private int count;
    /**
     * The alert switch is kept as a String rather than a boolean, so callers compare its text.
     */
    private String unlock_alert_open;
    private String unlock_alert_text;
    private int unlock_next_index;
    private String unlock_curr_text;
    /**
     * Episode ids are strings here, while EpisodeListBean.getId returns an int, so matching the
     * two needs a conversion.
     */
    private List<String> episode_ids;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUnlock_alert_open() {
        return unlock_alert_open;
    }

    public void setUnlock_alert_open(String unlock_alert_open) {
        this.unlock_alert_open = unlock_alert_open;
    }

    public String getUnlock_alert_text() {
        return unlock_alert_text;
    }

    public void setUnlock_alert_text(String unlock_alert_text) {
        this.unlock_alert_text = unlock_alert_text;
    }

    public int getUnlock_next_index() {
        return unlock_next_index;
    }

    public void setUnlock_next_index(int unlock_next_index) {
        this.unlock_next_index = unlock_next_index;
    }

    public String getUnlock_curr_text() {
        return unlock_curr_text;
    }

    public void setUnlock_curr_text(String unlock_curr_text) {
        this.unlock_curr_text = unlock_curr_text;
    }

    public List<String> getEpisode_ids() {
        return episode_ids;
    }

    public void setEpisode_ids(List<String> episode_ids) {
        this.episode_ids = episode_ids;
    }
}
