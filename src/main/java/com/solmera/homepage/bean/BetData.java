/*
 * Holds four int counters, a balance, a day's bet amount and a day's used and maximum times,
 * behind getters and setters that store values as given, with no check linking one to another.
 */
package com.solmera.homepage.bean;

public class BetData {
    /**
     * Unset fields read as 0, so a value never set can't be told apart from a real zero.
     */
    private int balance;
    private int today_bet_amount;
    private int today_max_times;
    private int today_times;

    public int getBalance() {
        return balance;
    }

    public int getToday_bet_amount() {
        return today_bet_amount;
    }

    public int getToday_max_times() {
        return today_max_times;
    }

    public int getToday_times() {
        return today_times;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setToday_bet_amount(int today_bet_amount) {
        this.today_bet_amount = today_bet_amount;
    }

    public void setToday_max_times(int today_max_times) {
        this.today_max_times = today_max_times;
    }

    public void setToday_times(int today_times) {
        this.today_times = today_times;
    }
}
