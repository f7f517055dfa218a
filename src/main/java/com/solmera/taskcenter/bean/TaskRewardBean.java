/*
 * Models the reward granted for a task together with an optional ad offer in ad. Amounts are
 * Strings both in the outer bean and in RewardAd, and only rewardType is an int. Any arithmetic
 * therefore needs the caller to parse them first, as in Double.parseDouble("50") for the sample
 * ad.
 */
package com.solmera.taskcenter.bean;

public class TaskRewardBean {

    /**
     * rewardType : 1
     * rewardNum : 200000
     * rewardDesc : 200000金币
     * ad : {"sceneId":"126","slotId":"SLOT_ID","gmSlotId":"","rewardType":2,"rewardNum":"50","rewardDesc":"50元","rewardCk":"REWARD_CK","coinSceneId":"11111"}
     */

    private int rewardType;
    /**
     * A String, unlike the numeric rewardNum of TaskListBean. Parsing it throws
     * NumberFormatException if the text is not a number, and a NullPointerException if the field
     * is still null.
     */
    private String rewardNum;
    private String rewardDesc;
    private RewardAd ad;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public RewardAd getAd() {
        return ad;
    }

    public void setAd(RewardAd ad) {
        this.ad = ad;
    }

    /**
     * Declared without static, so every RewardAd holds a hidden reference to an enclosing
     * TaskRewardBean. It can only be built from one, as outer.new RewardAd().
     */
    public class RewardAd {
        /**
         * sceneId : 126
         * slotId : SLOT_ID
         * gmSlotId :
         * rewardType : 2
         * rewardNum : 50
         * rewardDesc : 50元
         * rewardCk : REWARD_CK
         * coinSceneId : 11111
         */

        private String sceneId;
        private String slotId;
        private String gmSlotId;
        private int rewardType;
        private String rewardNum;
        private String rewardDesc;
        private String rewardCk;
        /**
         * A second scene id kept apart from sceneId. The sample gives the two different values,
         * 126 and 11111.
         */
        private String coinSceneId;

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSlotId() {
            return slotId;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public String getGmSlotId() {
            return gmSlotId;
        }

        public void setGmSlotId(String gmSlotId) {
            this.gmSlotId = gmSlotId;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(String rewardNum) {
            this.rewardNum = rewardNum;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }

        public String getRewardCk() {
            return rewardCk;
        }

        public void setRewardCk(String rewardCk) {
            this.rewardCk = rewardCk;
        }

        public String getCoinSceneId() {
            return coinSceneId;
        }

        public void setCoinSceneId(String coinSceneId) {
            this.coinSceneId = coinSceneId;
        }
    }
}
