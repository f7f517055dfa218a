/*
 * Plain data holder: a curTime value plus a list of reward entries, each with status, text,
 * rewardNum, rewardType and time.
 */
package com.ellatia.solmera.bean;

import java.util.List;

public class CoinExtraRewardBean {

    public Integer curTime;
    public List<RewardDTO> reward;

    public static class RewardDTO {

        public Integer status;
        public String text;
        public Integer rewardNum;
        public Integer rewardType;
        public Integer time;
    }
}
