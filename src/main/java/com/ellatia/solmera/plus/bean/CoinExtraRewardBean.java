/*
 * Data holder for extra coin rewards. curTime defaults to 0, and each RewardDTO holds a reward's
 * type, text, amount, status and time.
 */
package com.ellatia.solmera.plus.bean;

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
        public Integer rewardType;

        public String text;

        public Integer rewardNum;

        public Integer status;

        public Integer time;

    }
}
