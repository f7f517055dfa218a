/*
 * Result of creating an order, held as ten string fields including order name, tp_trade_no,
 * status, amount, id, error message, voucher, channel id, c_type and lock, each with a getter and
 * setter and no checks.
 */
package com.ellatia.baselibrary.bean;

public class OrderCreateBean {
    private String order_name;
    private String tp_trade_no;
    private String status;
    /**
     * amount and status are kept as strings exactly as given, so comparing them needs equals and
     * any arithmetic on amount needs parsing by the caller.
     */
    private String amount;
    private String id;
    /**
     * err_msg is a separate field; nothing here keeps it consistent with status.
     */
    private String err_msg;
    private String voucher;
    private String channel_id;
    private String c_type;
    private String lock;

    public String getAmount() {
        return amount;
    }

    public String getC_type() {
        return c_type;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getId() {
        return id;
    }

    public String getLock() {
        return lock;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getStatus() {
        return status;
    }

    public String getTp_trade_no() {
        return tp_trade_no;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTp_trade_no(String tp_trade_no) {
        this.tp_trade_no = tp_trade_no;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
