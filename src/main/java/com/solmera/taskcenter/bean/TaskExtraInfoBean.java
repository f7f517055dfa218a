/*
 * Holds extra progress data for a task: a list of reward steps plus two values kept as raw
 * strings. Access is only through plain getters and setters, with no validation or parsing.
 */
package com.solmera.taskcenter.bean;

import java.util.List;

public class TaskExtraInfoBean {

    /**
     * reward : [{"rewardType":1,"rewardNum":500000,"time":0,"status":0,"text":""},{"rewardType":1,"rewardNum":90000,"time":1,"status":0,"text":""}]
     * limitDay : 0/2
     * curTime : 1,2,3,4
     */

    private List<RewardBean> reward;
    /**
     * Kept as text in the slash form shown above. Nothing here splits it, so callers must break a
     * value such as "0/2" into its two parts themselves.
     */
    private String limitDay;
    /**
     * Likewise a comma-separated string such as "1,2,3,4"; no parsing is done here. It stays null
     * until set.
     */
    private String curTime;

    public List<RewardBean> getReward() {
        return reward;
    }

    public void setReward(List<RewardBean> reward) {
        this.reward = reward;
    }

    public String getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(String limitDay) {
        this.limitDay = limitDay;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    /**
     * One reward step. Every numeric field is an int, so a rewardNum above Integer.MAX_VALUE
     * cannot be represented, and a fractional amount has nowhere to go.
     */
    public static class RewardBean {
        /**
         * rewardType : 1
         * rewardNum : 500000
         * time : 0
         * status : 0
         * text :
         */

        private int rewardType;
        private int rewardNum;
        private int time;
        private int status;
        private String text;

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
