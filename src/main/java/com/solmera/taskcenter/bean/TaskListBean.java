/*
 * Describes one task card: display text, reward amount and type, status, a navigation target, a
 * taskKey and optional ad reward data. The TASK_KEY_ constants are taskKey strings to compare
 * against getTaskKey(). WelfareTaskListBean reuses this class for both its new-user and common
 * task groups. Every getter and setter only reads or assigns its field.
 */
package com.solmera.taskcenter.bean;

public class TaskListBean {
    /**
     * Keys are case-sensitive. Compare them with equals, not ==, because a taskKey set from parsed
     * text need not be the same String instance as these constants.
     */
    public static final String TASK_KEY_ARTICLE = "article";//看资讯
    public static final String TASK_KEY_VIDEO = "video";//看视频
    public static final String TASK_KEY_LONG_SIGN = "longSign";//看解锁长签
    public static final String TASK_KEY_7 = "shortSign";//看解锁7天签
    public static final String TASK_KEY_SHORT_PLAY = "shortPlay";//看解锁短剧
    public static final String TASK_KEY_ONE_YUAN_CASH = "oneYuanCash";//看解锁激活广告
    public static final String TASK_KEY_CONTINUE_SHORT_PLAY = "continueShortPlay";//继续追剧
    public static final String TASK_KEY_WITHDRAW_ONE = "withdrawOne";//体验1元提现
    public static final String TASK_KEY_WITHDRAW_ZERO_THREE = "withdrawZeroThree";


    /**
     * title : 看激励视频，每次都能拿金币
     * subTitle : 每次都能拿￥0.008
     * rewardType : 2
     * rewardNum : 1000
     * rewardDesc :
     * status : 0
     * icon : 图标地址
     * btnTitle : 立即进行
     * rule : 1、广告播放完成，可获得￥0.1奖励；
     * 2、提前跳过，将无法获得奖励；
     * 3、每次多赚0.008；
     * gotoUrl : 跳转协议
     * taskKey : video
     */

    private String title;
    private String subTitle;
    private int rewardType;
    /**
     * A double here, unlike the int rewardNum in
     * WelfareTaskListBean.CoinExchange.ExchangeListBean, so fractional amounts such as the 0.008
     * in the sample survive.
     */
    private double rewardNum;
    private String rewardDesc;
    private int status;
    private String icon;
    private String btnTitle;
    private String rule;
    private String gotoUrl;
    private String taskKey;
    /**
     * extraRewardInfo : {"rewardCk":"","sceneId":"","rewardNum":100,"rewardType":2,"slotId":"","gmSlotId":""}
     */
    private String extraRewardInfo;
    /**
     * extraRewardInfo above is held as a plain String, not as AdBean, so its keys must be parsed
     * by the caller. This field carries the same keys as typed values instead.
     */
    private AdBean ad;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getRewardType() {
        return rewardType;
    }

    public double getRewardNum() {
        return rewardNum;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getRule() {
        return rule;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    /**
     * Returns null until setTaskKey runs or the field is filled. Writing
     * TASK_KEY_VIDEO.equals(getTaskKey()) avoids a NullPointerException in that case.
     */
    public String getTaskKey() {
        return taskKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardNum(double rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getExtraRewardInfo() {
        return extraRewardInfo;
    }

    public void setExtraRewardInfo(String extraRewardInfo) {
        this.extraRewardInfo = extraRewardInfo;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    /**
     * Typed ad reward. It adds rewardDesc beyond the sample keys, and keeps sceneId, slotId and
     * gmSlotId as Strings even when their values are numeric.
     */
    public static class AdBean {
        /**
         * rewardCk :
         * sceneId :
         * rewardNum : 100
         * rewardType : 2
         * slotId :
         * gmSlotId :
         */

        private String rewardCk;
        private String sceneId;
        /**
         * A double, matching TaskListBean.rewardNum, whereas TaskRewardBean.RewardAd keeps its
         * rewardNum as a String.
         */
        private double rewardNum;
        private int rewardType;
        private String slotId;
        private String gmSlotId;
        private String rewardDesc;

        public String getRewardCk() {
            return rewardCk;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }

        public void setRewardCk(String rewardCk) {
            this.rewardCk = rewardCk;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public double getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(double rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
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
    }
}
