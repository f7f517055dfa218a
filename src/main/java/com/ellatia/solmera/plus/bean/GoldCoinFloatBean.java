/*
 * Data holder for the gold-coin floating widget. It has the user's cash and coin balance, the
 * current task with its button, reward and optional ad reward, and a welfare entry with link text
 * and target.
 */
package com.ellatia.solmera.plus.bean;

public class GoldCoinFloatBean {
    public MyIncomeDTO myIncome;
    public TaskInfoDTO taskInfo;
    public WelfareDTO welfare;

    public static class WelfareDTO {
        public String gotoText;
        public String gotoUrl;
    }

    public static class MyIncomeDTO {
        /**
         * cash is boxed and may be null, while coin defaults to 0.
         */
        public Double cash ;
        public int coin;

    }

    public static class TaskInfoDTO {
        public Integer status;
        public String btnTitle;
        public String coinSceneId;
        public String doneTime;
        public String rule;
        public int type;
        public String icon;
        public String title;
        public String subTitle;
        public String extra;
        public String taskKey;
        public AdDTO ad;
        public String gotoUrl;
        public int rewardNum;
        public int rewardType;

        public String extraRewardInfo; //额外奖励信息
        public int rewardInWelfare;

        /**
         * Ad reward settings for a task, separate from the task's own rewardNum and rewardType.
         */
        public static class AdDTO {
            public String coinSceneId;
            public int rewardNum; //奖励数量
            public int rewardType;
            public String rewardCk;
            public String sceneId;

        }
    }
}
