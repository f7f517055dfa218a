/*
 * Data holder for a claimed task reward: amount, type and description, plus an optional ad with
 * its own slot and reward settings.
 */
package com.ellatia.solmera.plus.bean;

public class TaskRewardReceiveBean {

    public int rewardNum;
    public int rewardType;
    public String rewardDesc;
    public AdDTO ad;

    public static class AdDTO {

        public String sceneId;
        public String slotId;
        public String gmSlotId;
        public String coinSceneId;
        public int rewardNum;
        public String rewardDesc;
        public int rewardType;
        public String rewardCk;

    }
}
