/*
 * Plain data holder for a coin float payload in three groups: a task description with an optional
 * nested ad reward, the user's coin and cash income, and a welfare link with its label. Every
 * field is a boxed number or an object, so any field left unset reads as null.
 */
package com.ellatia.solmera.bean;

public class GoldCoinFloatBean {


    public TaskInfoDTO taskInfo;
    public MyIncomeDTO myIncome;
    public WelfareDTO welfare;

    public static class TaskInfoDTO {
        public String btnTitle;
        public String extra;
        public String coinSceneId;
        public String taskKey;
        public String title;
        public String subTitle;
        public String rule;
        public String extraRewardInfo;
        public String icon;
        public Double rewardInWelfare;
        public String doneTime;
        public Double type;
        public Double rewardType;
        public Double rewardNum;
        public String gotoUrl;
        public Integer status;
        /**
         * Reward data for an ad attached to the task, null when the payload has no ad.
         */
        public AdDTO ad;

        public static class AdDTO {
            public Double rewardType;
            public Double rewardNum;
            public String sceneId;
            public String rewardCk;
            public String coinSceneId;
        }

    }

    public static class MyIncomeDTO {
        public Double coin;
        public Double cash;
    }

    public static class WelfareDTO {
        public String gotoText;
        public String gotoUrl;
    }
}
