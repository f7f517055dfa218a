/*
 * Holds a current time counter that starts at 0 rather than null, plus a reward list that stays
 * null until set, while RewardDTO is a bare field holder with no methods.
 */
package com.solmera.homepage.bean;

import java.util.List;

public class CoinExtraRewardBean {
    public Integer curTime = 0;
    public List<RewardDTO> reward;

    public Integer getCurTime() {
        return curTime;
    }

    public void setCurTime(Integer curTime) {
        this.curTime = curTime;
    }

    public static class RewardDTO {
        public Integer rewardNum;
        public Integer rewardType;
        public Integer status;
        public String text;
        public Integer time;
    }
}
