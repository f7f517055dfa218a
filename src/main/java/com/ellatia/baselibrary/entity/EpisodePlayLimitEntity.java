/*
 * Holds the episode play limit setting: enable turns it on (1) or off (0), and play_num is the
 * episode count it applies to; both are 0 until set.
 */
package com.ellatia.baselibrary.entity;

/**
 * 剧集播放限制实体
 */

public class EpisodePlayLimitEntity {
    /**
     * 是否启用  1 开启  0 关闭
     */
    public int enable;

    /**
     * 限制播放的短剧集数
     */
    public int play_num;

    public int getEnable() {
        return enable;
    }

    public int getPlay_num() {
        return play_num;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }
}
