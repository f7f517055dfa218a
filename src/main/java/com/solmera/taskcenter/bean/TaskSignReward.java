/*
 * Holds one sign-in reward: an icon, an int reward count, its display text, a reward_type string
 * and a coin value kept as a String. The snake_case names mirror the sample keys above.
 */
package com.solmera.taskcenter.bean;

public class TaskSignReward {
    /**
     * icon : 图标地址
     * reward : 2,
     * reward_desc : 100元红包
     * reward_type : balance
     */

    private String icon;
    private int reward;
    private String reward_desc;
    private String reward_type;

    /**
     * Not among the sample keys; it stays null unless setCoin is called.
     */
    private String coin;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
