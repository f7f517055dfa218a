/*
 * Holds a reward result in public fields with no accessors or checks; the nested ad part repeats
 * the reward description, count and type.
 */
package com.solmera.homepage.bean;

public class TaskRewardReceiveBean {

    public String rewardDesc;
    public int rewardNum;
    public int rewardType;
    public AdDTO ad;

    public static class AdDTO {
        public String coinSceneId;
        public String gmSlotId;
        public String rewardCk;
        public String rewardDesc;
        public int rewardNum;
        public int rewardType;
        public String sceneId;
        public String slotId;
    }
}
