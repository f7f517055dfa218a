/*
 * Holds one task-page payload as plain mutable data: a top-level object with bet data, page
 * configuration, a sign block and a list of tasks, each kept in static nested classes that only
 * store and return values. Every accessor reads or writes a field directly with no checks, so
 * unset int fields read as 0 and unset objects, strings and lists read as null. Beyond plain
 * storage, a task also carries an ad object and a reset flag set through their own setters, and
 * isAd derives a boolean from the slot id. List getters hand back the stored list itself, so a
 * caller that edits it changes the bean.
 */
package com.solmera.homepage.bean;

import com.elvenor.advlib.core.IMultiAdObject;

import java.util.List;

/**
 * Root of the payload; its four fields are set independently and any of them may be null when
 * never set, so readers should check each before use.
 */
public class TaskIndexBean {
    private BetData bet_data;
    private PageConfBean page_conf;
    private SignTaskBean sign_task;
    /**
     * The list keeps whatever order the setter received; no code here sorts it by sort_index or
     * filters it by task_status.
     */
    private List<TaskListBean> task_list;

    public BetData getBet_data() {
        return bet_data;
    }

    public PageConfBean getPage_conf() {
        return page_conf;
    }

    public SignTaskBean getSign_task() {
        return sign_task;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show through this bean.
     */
    public void setBet_data(BetData bet_data) {
        this.bet_data = bet_data;
    }

    public void setPage_conf(PageConfBean page_conf) {
        this.page_conf = page_conf;
    }

    public void setSign_task(SignTaskBean sign_task) {
        this.sign_task = sign_task;
    }

    /**
     * Keeps the caller's list rather than copying it; null is accepted and later returned as is by
     * getTask_list.
     */
    public void setTask_list(List<TaskListBean> task_list) {
        this.task_list = task_list;
    }

    /**
     * Sign block of the page; has_collected is a plain int and nothing here maps it to a boolean,
     * so callers decide which values mean collected, and an unset value reads 0.
     */
    public static class SignTaskBean {
        private String coin_text;
        private int has_collected;
        private String sign_sub_text;
        private String sign_text;

        public String getCoin_text() {
            return coin_text;
        }

        public int getHas_collected() {
            return has_collected;
        }

        public String getSign_sub_text() {
            return sign_sub_text;
        }

        public String getSign_text() {
            return sign_text;
        }

        public void setCoin_text(String coin_text) {
            this.coin_text = coin_text;
        }

        public void setHas_collected(int has_collected) {
            this.has_collected = has_collected;
        }

        public void setSign_sub_text(String sign_sub_text) {
            this.sign_sub_text = sign_sub_text;
        }

        public void setSign_text(String sign_text) {
            this.sign_text = sign_text;
        }
    }

    /**
     * One task entry. Beyond its data fields it holds two values with their own accessors, an ad
     * object and a reset flag, which no other member of the class reads or writes.
     */
    public static class TaskListBean {
        /**
         * The field is named isTreeReset but the accessors are setTreeReset and isTreeReset, so
         * under JavaBeans naming the property is treeReset.
         */
        public void setTreeReset(boolean treeReset) {
            isTreeReset = treeReset;
        }

        public boolean isTreeReset() {
            return isTreeReset;
        }

        /**
         * Starts false and changes only through setTreeReset; no other method here touches it.
         */
        private boolean isTreeReset;

        private int ad_slot_id;
        private String button_text;
        /**
         * done_times and one_day_times_limit are stored side by side, but no method here compares
         * them or blocks a task once the limit is reached.
         */
        private int done_times;
        private int duration_seconds;
        private String icon;
        /**
         * interval_seconds and user_interval_seconds are two separate values; nothing here derives
         * one from the other.
         */
        private int interval_seconds;
        private int one_day_times_limit;
        /**
         * scene_id and send_coins are plain ints; unset they read 0, which the class does not tell
         * apart from a real 0.
         */
        private int scene_id;
        private int send_coins;
        private int sort_index;
        private String sub_title;
        private int task_id;
        private String task_name;
        /**
         * task_status is an int stored as received; no method here reads it to decide what the
         * task can do.
         */
        private int task_status;
        private String task_type;
        private String title;
        private int user_interval_seconds;


        /**
         * True only for a positive slot id: an unset slot reads 0 and gives false, as does -3,
         * while 7 gives true. It never looks at adData, so a task can report true while getAdData
         * still returns null.
         */
        public boolean isAd(){
            return getAd_slot_id() > 0;
        }

        /**
         * Returns null until setAdData is called.
         */
        public IMultiAdObject getAdData() {
            return adData;
        }

        public void setAdData(IMultiAdObject adData) {
            this.adData = adData;
        }

        /**
         * Holds an ad library object by its interface type; it is stored as given and never
         * inspected by this class.
         */
        private IMultiAdObject adData;

        public int getAd_slot_id() {
            return ad_slot_id;
        }

        public String getButton_text() {
            return button_text;
        }

        public int getDone_times() {
            return done_times;
        }

        public int getDuration_seconds() {
            return duration_seconds;
        }

        public String getIcon() {
            return icon;
        }

        public int getInterval_seconds() {
            return interval_seconds;
        }

        public int getOne_day_times_limit() {
            return one_day_times_limit;
        }

        public int getScene_id() {
            return scene_id;
        }

        public int getSend_coins() {
            return send_coins;
        }

        public int getSort_index() {
            return sort_index;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public int getTask_status() {
            return task_status;
        }

        public String getTask_type() {
            return task_type;
        }

        public String getTitle() {
            return title;
        }

        public int getUser_interval_seconds() {
            return user_interval_seconds;
        }

        public void setAd_slot_id(int ad_slot_id) {
            this.ad_slot_id = ad_slot_id;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setDone_times(int done_times) {
            this.done_times = done_times;
        }

        public void setDuration_seconds(int duration_seconds) {
            this.duration_seconds = duration_seconds;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInterval_seconds(int interval_seconds) {
            this.interval_seconds = interval_seconds;
        }

        public void setOne_day_times_limit(int one_day_times_limit) {
            this.one_day_times_limit = one_day_times_limit;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }

        public void setSend_coins(int send_coins) {
            this.send_coins = send_coins;
        }

        public void setSort_index(int sort_index) {
            this.sort_index = sort_index;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_interval_seconds(int user_interval_seconds) {
            this.user_interval_seconds = user_interval_seconds;
        }
    }

    /**
     * Groups three page configs; each is set on its own and may be null, so reading a field of one
     * needs a null check on it first.
     */
    public static class PageConfBean {
        private ActivePageBean active_page;
        private MinePageBean mine_page;
        private PlayPageBean play_page;

        public ActivePageBean getActive_page() {
            return active_page;
        }

        public MinePageBean getMine_page() {
            return mine_page;
        }

        public PlayPageBean getPlay_page() {
            return play_page;
        }

        public void setActive_page(ActivePageBean active_page) {
            this.active_page = active_page;
        }

        public void setMine_page(MinePageBean mine_page) {
            this.mine_page = mine_page;
        }

        public void setPlay_page(PlayPageBean play_page) {
            this.play_page = play_page;
        }

        /**
         * Button settings; the two class fields are strings, while btn_show and click_enable are
         * ints with no boolean mapping here.
         */
        public static class PlayPageBean {
            private String btn_active_class;
            private String btn_class;
            /**
             * Typed as Object so any value can be stored, such as a number, string, list or map; a
             * caller must check the runtime type before casting.
             */
            private Object btn_hide_control;
            private String btn_hide_control_action;
            private String btn_link_url;
            private int btn_show;
            private int click_enable;

            public String getBtn_active_class() {
                return btn_active_class;
            }

            public String getBtn_class() {
                return btn_class;
            }

            /**
             * Returns the stored value without conversion; its runtime type is whatever the setter
             * last received, or null.
             */
            public Object getBtn_hide_control() {
                return btn_hide_control;
            }

            public String getBtn_hide_control_action() {
                return btn_hide_control_action;
            }

            public String getBtn_link_url() {
                return btn_link_url;
            }

            public int getBtn_show() {
                return btn_show;
            }

            public int getClick_enable() {
                return click_enable;
            }

            public void setBtn_active_class(String btn_active_class) {
                this.btn_active_class = btn_active_class;
            }

            public void setBtn_class(String btn_class) {
                this.btn_class = btn_class;
            }

            public void setBtn_hide_control(Object btn_hide_control) {
                this.btn_hide_control = btn_hide_control;
            }

            public void setBtn_hide_control_action(String btn_hide_control_action) {
                this.btn_hide_control_action = btn_hide_control_action;
            }

            public void setBtn_link_url(String btn_link_url) {
                this.btn_link_url = btn_link_url;
            }

            public void setBtn_show(int btn_show) {
                this.btn_show = btn_show;
            }

            public void setClick_enable(int click_enable) {
                this.click_enable = click_enable;
            }
        }

        /**
         * show_balance_enable is an int flag, read as 0 when unset; nothing here links it to
         * balance_link_url.
         */
        public static class MinePageBean {
            private String balance_link_url;
            private int show_balance_enable;

            public String getBalance_link_url() {
                return balance_link_url;
            }

            public int getShow_balance_enable() {
                return show_balance_enable;
            }

            public void setBalance_link_url(String balance_link_url) {
                this.balance_link_url = balance_link_url;
            }

            public void setShow_balance_enable(int show_balance_enable) {
                this.show_balance_enable = show_balance_enable;
            }
        }

        /**
         * Amount settings are kept as given: nothing checks that bet_amount_min is at most
         * bet_amount_max or that the add and sub step amounts are positive.
         */
        public static class ActivePageBean {
            private int add_btn_amount;
            private int bet_amount_max;
            private int bet_amount_min;
            private String btn_active_class;
            private String btn_class;
            private String detail_icon;
            /**
             * lamp_enable is an int flag; lamp_text and lamp_array are kept regardless of its
             * value.
             */
            private int lamp_enable;
            private String lamp_text;
            /**
             * Stored only; no method here sums amounts or enforces this limit.
             */
            private int one_day_bet_amount_limit;
            private String rule_icon;
            private String rule_text;
            private int sub_btn_amount;
            private String sub_title;
            /**
             * Both lists are held and returned by reference and read as null when unset.
             */
            private List<LampArrayBean> lamp_array;
            private List<RuleAwardsBean> rule_awards;

            public int getAdd_btn_amount() {
                return add_btn_amount;
            }

            public int getBet_amount_max() {
                return bet_amount_max;
            }

            public int getBet_amount_min() {
                return bet_amount_min;
            }

            public String getBtn_active_class() {
                return btn_active_class;
            }

            public String getBtn_class() {
                return btn_class;
            }

            public String getDetail_icon() {
                return detail_icon;
            }

            public int getLamp_enable() {
                return lamp_enable;
            }

            public String getLamp_text() {
                return lamp_text;
            }

            public int getOne_day_bet_amount_limit() {
                return one_day_bet_amount_limit;
            }

            public String getRule_icon() {
                return rule_icon;
            }

            public String getRule_text() {
                return rule_text;
            }

            public int getSub_btn_amount() {
                return sub_btn_amount;
            }

            public String getSub_title() {
                return sub_title;
            }

            public List<LampArrayBean> getLamp_array() {
                return lamp_array;
            }

            public List<RuleAwardsBean> getRule_awards() {
                return rule_awards;
            }

            public void setAdd_btn_amount(int add_btn_amount) {
                this.add_btn_amount = add_btn_amount;
            }

            public void setBet_amount_max(int bet_amount_max) {
                this.bet_amount_max = bet_amount_max;
            }

            public void setBet_amount_min(int bet_amount_min) {
                this.bet_amount_min = bet_amount_min;
            }

            public void setBtn_active_class(String btn_active_class) {
                this.btn_active_class = btn_active_class;
            }

            public void setBtn_class(String btn_class) {
                this.btn_class = btn_class;
            }

            public void setDetail_icon(String detail_icon) {
                this.detail_icon = detail_icon;
            }

            public void setLamp_enable(int lamp_enable) {
                this.lamp_enable = lamp_enable;
            }

            public void setLamp_text(String lamp_text) {
                this.lamp_text = lamp_text;
            }

            public void setOne_day_bet_amount_limit(int one_day_bet_amount_limit) {
                this.one_day_bet_amount_limit = one_day_bet_amount_limit;
            }

            public void setRule_icon(String rule_icon) {
                this.rule_icon = rule_icon;
            }

            public void setRule_text(String rule_text) {
                this.rule_text = rule_text;
            }

            public void setSub_btn_amount(int sub_btn_amount) {
                this.sub_btn_amount = sub_btn_amount;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setLamp_array(List<LampArrayBean> lamp_array) {
                this.lamp_array = lamp_array;
            }

            public void setRule_awards(List<RuleAwardsBean> rule_awards) {
                this.rule_awards = rule_awards;
            }

            /**
             * Here amount is a String, unlike the int amounts of the parent, so numeric use needs
             * parsing by the caller.
             */
            public static class LampArrayBean {
                private String amount;
                private String text;

                public String getAmount() {
                    return amount;
                }

                public String getText() {
                    return text;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            /**
             * Each entry pairs an icon string with a text string; neither is checked or required.
             */
            public static class RuleAwardsBean {
                private String icon;
                private String text;

                public String getIcon() {
                    return icon;
                }

                public String getText() {
                    return text;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }
    }

}
