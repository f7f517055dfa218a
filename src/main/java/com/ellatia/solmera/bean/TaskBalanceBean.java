package com.ellatia.solmera.bean;

import java.util.List;

/**
 * Reply of /task/balance: the coin balance and one page of the coin record, newest first.
 */
public class TaskBalanceBean {

    private int balance;
    private List<DataBean> data;

    public int getBalance() {
        return balance;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One line of the record; amount is negative for coins spent.
     */
    public static class DataBean {
        private String name;
        private String desc;
        private double amount;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public double getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
