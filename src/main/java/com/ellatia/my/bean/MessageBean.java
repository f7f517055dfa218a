/*
 * Holds one page of messages: the current page number, the page count, the total count and the
 * list of ListBean items, each set and read exactly as given. ListBean carries one message, with
 * its times kept as strings and its read flag as an int, so any parsing or comparison is left to
 * callers. No accessor checks that curr_page lies within page_total or that the list size matches
 * total.
 */
package com.ellatia.my.bean;

import java.util.List;

public class MessageBean {

        private int curr_page;

        /**
         * Null until setList runs. The getter hands back the same list instance.
         */
        private List<ListBean> list;

        private int page_total;
        private int total;

    public int getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(int curr_page) {
        this.curr_page = curr_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {

        private String content;

        /**
         * Kept as raw text, as is updated_time. This class never parses either value.
         */
        private String created_time;

        /**
         * An int rather than a boolean. The class gives no meaning to particular values, so
         * callers decide which ones count as read.
         */
        private int have_read;

        private int id;

        private int member_id;

        private String msg_type;

        private String title;

        private String updated_time;

        private int user_id;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public int getHave_read() {
            return have_read;
        }

        public void setHave_read(int have_read) {
            this.have_read = have_read;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(String updated_time) {
            this.updated_time = updated_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
