/*
 * Groups three public-field holders: an income pair, a task description with a nested ad reward,
 * and a welfare link, with no methods, so every read and write goes straight to the fields.
 */
package com.solmera.homepage.bean;

public class GoldCoinFloatBean {

    public MyIncomeDTO myIncome;
    public TaskInfoDTO taskInfo;
    public WelfareDTO welfare;

    public static class WelfareDTO {
        public String gotoText;
        public String gotoUrl;
    }


    public static class TaskInfoDTO {
        public AdDTO ad;
        public String btnTitle;
        public String coinSceneId;
        public String doneTime;
        public String extra;
        public String extraRewardInfo;
        public String gotoUrl;
        public String icon;
        /**
         * The primitive ints here default to 0 when unset, while status below and cash in
         * MyIncomeDTO are boxed and start null, so check those before unboxing.
         */
        public int rewardInWelfare;
        public int rewardNum;
        public int rewardType;
        public String rule;
        public Integer status;
        public String subTitle;
        public String taskKey;
        public String title;
        public int type;

        public static class AdDTO {
            public String coinSceneId;
            public String rewardCk;
            public int rewardNum;
            public int rewardType;
            public String sceneId;
        }
    }

    public static class MyIncomeDTO {
        public Double cash;
        public int coin;
    }
}
