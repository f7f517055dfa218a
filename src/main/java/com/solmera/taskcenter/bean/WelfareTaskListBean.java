/*
 * Aggregates the sections of the welfare page in one object: sign-in state, a game list, a timed
 * box reward, two task groups, the user's income and coin exchange offers. Each section is a
 * nested static class holding its own fields, with TaskListBean supplying the task cards. The
 * outer class only stores references, so a section never set stays null and callers must check
 * before use. Only Sign.isNewUser and Sign.SignListBean.getRewardTitle compute anything; every
 * other method reads or assigns a field.
 */
package com.solmera.taskcenter.bean;

import java.util.List;

public class WelfareTaskListBean {
    private Sign sign;
    private Game game;
    private BoxBean box;
    private CommonTaskGroupBean commonTaskGroup;
    private MyIncomeBean myIncome;
    private CoinExchange coinExchange;
    private NewUserTaskGroupBean newUserTaskGroup;

    public BoxBean getBox() {
        return box;
    }

    public CoinExchange getCoinExchange() {
        return coinExchange;
    }

    public CommonTaskGroupBean getCommonTaskGroup() {
        return commonTaskGroup;
    }

    public Game getGame() {
        return game;
    }

    public MyIncomeBean getMyIncome() {
        return myIncome;
    }

    public NewUserTaskGroupBean getNewUserTaskGroup() {
        return newUserTaskGroup;
    }

    public Sign getSign() {
        return sign;
    }

    public void setBox(BoxBean box) {
        this.box = box;
    }

    public void setCoinExchange(CoinExchange coinExchange) {
        this.coinExchange = coinExchange;
    }

    public void setCommonTaskGroup(CommonTaskGroupBean commonTaskGroup) {
        this.commonTaskGroup = commonTaskGroup;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setMyIncome(MyIncomeBean myIncome) {
        this.myIncome = myIncome;
    }

    public void setNewUserTaskGroup(NewUserTaskGroupBean newUserTaskGroup) {
        this.newUserTaskGroup = newUserTaskGroup;
    }

    public void setSign(Sign sign) {
        this.sign = sign;
    }

    /**
     * Coin exchange section: a heading plus a list of offers, each held as an ExchangeListBean.
     */
    public static class CoinExchange {
        /**
         * title : 任务名称
         * exchangeList : [{"title":"body","subTitle":"body：11","itemKey":"gold","btnTitle":"body：11","rewardNum":100,"rewardType":2,"bgImg":"body：11","extra":"body：11","skuId":123,"status":123,"cornerMark":"body：11"}]
         */

        private String title;
        private List<ExchangeListBean> exchangeList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, not a copy. Edits through it change this bean, and the
         * result is null until setExchangeList is called.
         */
        public List<ExchangeListBean> getExchangeList() {
            return exchangeList;
        }

        public void setExchangeList(List<ExchangeListBean> exchangeList) {
            this.exchangeList = exchangeList;
        }

        /**
         * One exchange offer. Its numeric fields are ints, so values such as rewardNum 100 or
         * skuId 123 carry no fraction.
         */
        public static class ExchangeListBean {
            /**
             * title : body
             * subTitle : body：11
             * itemKey : gold
             * btnTitle : body：11
             * rewardNum : 100
             * rewardType : 2
             * bgImg : body：11
             * extra : body：11
             * skuId : 123
             * status : 123
             * cornerMark : body：11
             */

            private String title;
            private String subTitle;
            private String itemKey;
            private String btnTitle;
            /**
             * An int here, while TaskListBean.rewardNum is a double, so a fractional amount cannot
             * be represented in this field.
             */
            private int rewardNum;
            private int rewardType;
            private String bgImg;
            private String extra;
            private int skuId;
            private int status;
            private String cornerMark;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getItemKey() {
                return itemKey;
            }

            public void setItemKey(String itemKey) {
                this.itemKey = itemKey;
            }

            public String getBtnTitle() {
                return btnTitle;
            }

            public void setBtnTitle(String btnTitle) {
                this.btnTitle = btnTitle;
            }

            public int getRewardNum() {
                return rewardNum;
            }

            public void setRewardNum(int rewardNum) {
                this.rewardNum = rewardNum;
            }

            public int getRewardType() {
                return rewardType;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public String getBgImg() {
                return bgImg;
            }

            public void setBgImg(String bgImg) {
                this.bgImg = bgImg;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCornerMark() {
                return cornerMark;
            }

            public void setCornerMark(String cornerMark) {
                this.cornerMark = cornerMark;
            }
        }
    }

    /**
     * Game section: a title and a list of entries, each carrying an itemKey, a gotoUrl target and
     * a bgImg string.
     */
    public static class Game {
        /**
         * title : 热门游戏
         * gameList : [{"itemKey":"hotGame","gotoUrl":"主app协议使用","bgImg":"切图"}]
         */

        private String title;
        private List<GameListBean> gameList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<GameListBean> getGameList() {
            return gameList;
        }

        public void setGameList(List<GameListBean> gameList) {
            this.gameList = gameList;
        }

        public static class GameListBean {
            /**
             * itemKey : hotGame
             * gotoUrl : 主app协议使用
             * bgImg : 切图
             */

            private String itemKey;
            private String gotoUrl;
            private String bgImg;

            public String getItemKey() {
                return itemKey;
            }

            public void setItemKey(String itemKey) {
                this.itemKey = itemKey;
            }

            public String getGotoUrl() {
                return gotoUrl;
            }

            public void setGotoUrl(String gotoUrl) {
                this.gotoUrl = gotoUrl;
            }

            public String getBgImg() {
                return bgImg;
            }

            public void setBgImg(String bgImg) {
                this.bgImg = bgImg;
            }
        }
    }

    /**
     * The user's income summary. cash and coin are Strings (the sample has "1000.00" and "1000"),
     * so formatting such as the two decimals is kept as sent, while the two coupon counts are
     * ints.
     */
    public static class MyIncomeBean {
        /**
         * cash : 1000.00
         * AdFreeCoupon : 1
         * AdFreeCouponAutoUnlock : 1
         * coin : 1000
         */

        private String cash;
        /**
         * Capitalized to match the key names in the sample above; its getter and setter follow the
         * same spelling.
         */
        private int AdFreeCoupon;
        private int AdFreeCouponAutoUnlock;
        private String coin;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public int getAdFreeCoupon() {
            return AdFreeCoupon;
        }

        public void setAdFreeCoupon(int AdFreeCoupon) {
            this.AdFreeCoupon = AdFreeCoupon;
        }

        public int getAdFreeCouponAutoUnlock() {
            return AdFreeCouponAutoUnlock;
        }

        public void setAdFreeCouponAutoUnlock(int AdFreeCouponAutoUnlock) {
            this.AdFreeCouponAutoUnlock = AdFreeCouponAutoUnlock;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }

    /**
     * Sign-in section: heading texts, signType, a day counter, a today flag and the per-day
     * rewards in list.
     */
    public static class Sign {
        /**
         * title : 签到
         * sub_title : 连续签到至少7天才能领取更多奖励哦
         * signType : 7day
         * day : 0
         * today_has_sign : 0
         * list : [{"reward_desc":"+5000金币","reward_type":"coin","reward":3000,"icon":"图标地址"}]
         */

        private String title;
        private String sub_title;
        private String signType;
        /**
         * An int counter taken as sent; nothing here checks it against the size of list.
         */
        private int day;
        /**
         * An int rather than a boolean, so callers test it against a number; the sample value is
         * 0.
         */
        private int today_has_sign;
        private List<SignListBean> list;

        /**
         * True only when signType is exactly "7day", matched case-sensitively; any other value
         * gives false. A null signType throws NullPointerException, because equals is called on
         * the field itself.
         */
        public boolean isNewUser(){
            return signType.equals("7day");
        }

        public int getDay() {
            return day;
        }

        public List<SignListBean> getList() {
            return list;
        }

        public String getSignType() {
            return signType;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public int getToday_has_sign() {
            return today_has_sign;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setList(List<SignListBean> list) {
            this.list = list;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToday_has_sign(int today_has_sign) {
            this.today_has_sign = today_has_sign;
        }

        /**
         * One day's entry in the sign-in list.
         */
        public static class SignListBean {
            /**
             * reward_desc : +5000金币
             * reward_type : coin
             * reward : 3000
             * icon : 图标地址
             */

            private String reward_desc;
            private String reward_type;
            /**
             * The number used by getRewardTitle. Its sample value 3000 differs from the "+5000金币"
             * in reward_desc, so the two texts come from separate fields and need not agree.
             */
            private int reward;
            private String icon;
            private int status; //为1代表已签到

            public String getIcon() {
                return icon;
            }

            public int getReward() {
                return reward;
            }

            /**
             * Appends a unit to reward: "金币" when reward_type is exactly "coin", otherwise "元".
             * With reward 3000 and type "coin" the result is "3000金币"; with reward 2 and type
             * "balance" it is "2元". A null reward_type throws NullPointerException.
             */
            public String getRewardTitle() {
                return reward + (reward_type.equals("coin") ? "金币" : "元");
            }

            public String getReward_desc() {
                return reward_desc;
            }

            public String getReward_type() {
                return reward_type;
            }

            public int getStatus() {
                return status;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            public void setReward_desc(String reward_desc) {
                this.reward_desc = reward_desc;
            }

            public void setReward_type(String reward_type) {
                this.reward_type = reward_type;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Timed box section. All its scalar fields are plain ints with no logic here, so any countdown
     * from remainTime or comparison with circleTime must be done by the caller.
     */
    public static class BoxBean {
        /**
         * status : 1
         * remainTime : 60
         * circleTime : 60
         * rewardType : 2
         * rewardNum : 12
         * rewardTimeInOneDay : 16
         * ad : {"sceneId":"1111","rewardCk":"","rewardNum":"1.00","rewardType":2}
         */

        private int status;
        /**
         * Taken as sent and never decremented by this class.
         */
        private int remainTime;
        private int circleTime;
        private int rewardType;
        private int rewardNum;
        /**
         * An int count from the server (16 in the sample); this class keeps no tally against it.
         */
        private int rewardTimeInOneDay;
        /**
         * Typed by the nested AdBeanXX, a separate class from TaskListBean.AdBean, so the two
         * cannot be passed for each other.
         */
        private AdBeanXX ad;

        public AdBeanXX getAd() {
            return ad;
        }

        public int getCircleTime() {
            return circleTime;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getRewardTimeInOneDay() {
            return rewardTimeInOneDay;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getStatus() {
            return status;
        }

        public void setAd(AdBeanXX ad) {
            this.ad = ad;
        }

        public void setCircleTime(int circleTime) {
            this.circleTime = circleTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardTimeInOneDay(int rewardTimeInOneDay) {
            this.rewardTimeInOneDay = rewardTimeInOneDay;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Ad reward attached to the box, holding only sceneId, rewardCk, rewardNum and rewardType.
         * Unlike TaskListBean.AdBean it has no slot ids or rewardDesc.
         */
        public static class AdBeanXX {
            /**
             * sceneId : 1111
             * rewardCk :
             * rewardNum : 1.00
             * rewardType : 2
             */

            private String sceneId;
            private String rewardCk;
            /**
             * A double, though the sample writes "1.00" as quoted text. The box itself keeps its
             * own rewardNum as an int.
             */
            private double rewardNum;
            private int rewardType;

            public String getRewardCk() {
                return rewardCk;
            }

            public double getRewardNum() {
                return rewardNum;
            }

            public int getRewardType() {
                return rewardType;
            }

            public String getSceneId() {
                return sceneId;
            }

            public void setRewardCk(String rewardCk) {
                this.rewardCk = rewardCk;
            }

            public void setRewardNum(double rewardNum) {
                this.rewardNum = rewardNum;
            }

            public void setRewardType(int rewardType) {
                this.rewardType = rewardType;
            }

            public void setSceneId(String sceneId) {
                this.sceneId = sceneId;
            }
        }
    }

    /**
     * New-user task group: a title and its cards, reusing TaskListBean so the same TASK_KEY_
     * constants apply. It has the same shape as CommonTaskGroupBean; the two differ only in which
     * field of the outer bean holds them.
     */
    public static class NewUserTaskGroupBean {
        private String title;
        private List<TaskListBean> taskList;

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public String getTitle() {
            return title;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Common task group. Like NewUserTaskGroupBean, it stores taskList as given, with no copying,
     * filtering or ordering.
     */
    public static class CommonTaskGroupBean {
        private String title;
        private List<TaskListBean> taskList;

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public String getTitle() {
            return title;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
