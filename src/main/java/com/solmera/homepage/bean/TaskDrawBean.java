/*
 * Holds the result of one draw: an award id and name, two coin counts, collect data and a BetData.
 * getType turns award_name into a position from 0 through 8 by comparing it against the nine
 * prize-name constants in order. Every other member reads or writes one field, with ints
 * defaulting to 0 and the two object fields null until set.
 */
package com.solmera.homepage.bean;

import android.text.TextUtils;

public class TaskDrawBean {

    /**
     * Listed in the order getType checks them; FIRST_PRIZE yields 0 and each later constant one
     * more, so OTHER_PRIZE_4 yields 6.
     */
    public static final String FIRST_PRIZE = "FirstPrize";
    public static final String SECOND_PRIZE = "SecondPrize";
    public static final String THIRD_PRIZE = "ThirdPrize";
    public static final String OTHER_PRIZE_1 = "OtherPrize1";
    public static final String OTHER_PRIZE_2 = "OtherPrize2";
    public static final String OTHER_PRIZE_3 = "OtherPrize3";
    public static final String OTHER_PRIZE_4 = "OtherPrize4";
    public static final String OTHER_PRIZE_5 = "OtherPrize5";
    public static final String OTHER_PRIZE_6 = "OtherPrize6";

    private int award_id;
    private String award_name;
    private int send_coins;
    private int base_coins;
    /**
     * Null until setCollect_data is called; bet_data below is likewise null until set.
     */
    private TaskIndexBean.TaskListBean collect_data;
    private BetData bet_data;

    public int getAward_id() {
        return award_id;
    }

    public String getAward_name() {
        return award_name;
    }

    public int getBase_coins() {
        return base_coins;
    }

    public BetData getBet_data() {
        return bet_data;
    }

    public TaskIndexBean.TaskListBean getCollect_data() {
        return collect_data;
    }

    public int getSend_coins() {
        return send_coins;
    }

    // Maps the prize name to its index; unknown names fall back to 0.
    public int getType() {
        // TextUtils.equals accepts null, so a null award_name matches nothing and reaches the
        // final branch. Matching is case-sensitive, so firstprize also gives 0, the same value as
        // FIRST_PRIZE.
        if (TextUtils.equals(getAward_name(), FIRST_PRIZE)) {
            return 0;
        } else if (TextUtils.equals(getAward_name(), SECOND_PRIZE)) {
            return 1;
        } else if (TextUtils.equals(getAward_name(), THIRD_PRIZE)) {
            return 2;
        } else if (TextUtils.equals(getAward_name(), OTHER_PRIZE_1)) {
            return 3;
        } else if (TextUtils.equals(getAward_name(), OTHER_PRIZE_2)) {
            return 4;
        } else if (TextUtils.equals(getAward_name(), OTHER_PRIZE_3)) {
            return 5;
        } else if (TextUtils.equals(getAward_name(), OTHER_PRIZE_4)) {
            return 6;
        } else if (TextUtils.equals(getAward_name(), OTHER_PRIZE_5)) {
            return 7;
        } else if (TextUtils.equals(getAward_name(), OTHER_PRIZE_6)) {
            return 8;
        } else {
            return 0;
        }
    }

    public void setAward_id(int award_id) {
        this.award_id = award_id;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public void setBase_coins(int base_coins) {
        this.base_coins = base_coins;
    }

    public void setBet_data(BetData bet_data) {
        this.bet_data = bet_data;
    }

    public void setCollect_data(TaskIndexBean.TaskListBean collect_data) {
        this.collect_data = collect_data;
    }

    public void setSend_coins(int send_coins) {
        this.send_coins = send_coins;
    }
}
