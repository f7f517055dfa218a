/*
 * Holds the sections of a list screen: top list, news, recommend, history, feed, selection and
 * title sections, each an ItemBean with a title and a list of EllaTiaItemBean, plus a list of
 * banners. A banner carries a type and a name and can hold an H5 item, a series item or both.
 * Accessors mostly use a Bean suffix that differs from the field they touch, and setBannerBean is
 * overloaded so the argument's type picks which of two fields it writes.
 */
package com.ellatia.baselibrary.bean;

import java.util.List;

public class EllaTiaListBean {
    /**
     * bannerBean has no getter; only the ItemBean overload of setBannerBean writes it, while
     * getBannerBean returns the separate banner list.
     */
    public ItemBean bannerBean;
    public ItemBean titleBean;
    public ItemBean top_list;
    /**
     * banner is read by getBannerBean and written by the List overload of setBannerBean.
     */
    public List<BannerBean> banner;
    public ItemBean news;
    public ItemBean recommend;
    public ItemBean history;
    public ItemBean feed;
    public ItemBean selection;

    /**
     * The accessors add a Bean suffix but read and write the plain fields, e.g. getFeedBean
     * returns feed, so accessor-based tools see a property named feedBean, not feed.
     */
    public ItemBean getFeedBean() {
        return feed;
    }

    public ItemBean getHistoryBean() {
        return history;
    }

    public ItemBean getNewsBean() {
        return news;
    }

    public ItemBean getRecommendBean() {
        return recommend;
    }

    public ItemBean getSelectionBean() {
        return selection;
    }


    public ItemBean getTitleBean() {
        return titleBean;
    }
    public ItemBean getTopListBean() {
        return top_list;
    }

    public void setFeedBean(ItemBean feed) {
        this.feed = feed;
    }


    public void setHistoryBean(ItemBean history) {
        this.history = history;
    }

    public void setNewsBean(ItemBean news) {
        this.news = news;
    }

    public void setRecommendBean(ItemBean recommend) {
        this.recommend = recommend;
    }

    public void setSelectionBean(ItemBean selection) {
        this.selection = selection;
    }

    public void setTitleBean(ItemBean titleBean) {
        this.titleBean = titleBean;
    }


    public void setTopListBean(ItemBean top_list) {
        this.top_list = top_list;
    }


    public List<BannerBean> getBannerBean() {
        return banner;
    }

    /**
     * The overload is chosen by static type: a List fills banner, an ItemBean fills bannerBean,
     * and a bare null argument matches both and does not compile.
     */
    public void setBannerBean(List<BannerBean> bannerBean) {
        this.banner = bannerBean;
    }

    public void setBannerBean(ItemBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    /**
     * Nothing here ties type to which item is set, so h5_item and series_item can each be null.
     */
    public static class BannerBean {
        public H5ItemBean h5_item;
        public String name;
        public SeriesItemBean series_item;
        public String type;

        public H5ItemBean getH5_item() {
            return h5_item;
        }

        public String getName() {
            return name;
        }

        public SeriesItemBean getSeries_item() {
            return series_item;
        }

        public String getType() {
            return type;
        }

        public void setH5_item(H5ItemBean h5_item) {
            this.h5_item = h5_item;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSeries_item(SeriesItemBean series_item) {
            this.series_item = series_item;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class H5ItemBean {
            public Integer id;
            public String image;
            public String link;
            /**
             * platform is typed Object, so any value put here is kept as is and callers must check
             * its type before casting.
             */
            public Object platform;

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getLink() {
                return link;
            }

            public Object getPlatform() {
                return platform;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPlatform(Object platform) {
                this.platform = platform;
            }
        }

        /**
         * Series reference inside a banner. It has the same boxed fields as EllaTiaItemBean but no
         * subscribed or update_text.
         */
        public static class SeriesItemBean {
            public String cover;
            public Integer episode_num;
            public Integer id;
            public String sub_title;
            public String title;
            public Integer update_status;

            public String getCover() {
                return cover;
            }

            public Integer getEpisode_num() {
                return episode_num;
            }

            public Integer getId() {
                return id;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getTitle() {
                return title;
            }

            public Integer getUpdate_status() {
                return update_status;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setEpisode_num(Integer episode_num) {
                this.episode_num = episode_num;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdate_status(Integer update_status) {
                this.update_status = update_status;
            }
        }
    }

    /**
     * One titled section; list stays null until set, and nothing here fills or copies it.
     */
    public static class ItemBean {
        public String title;
        public List<EllaTiaItemBean> list;

        public List<EllaTiaItemBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<EllaTiaItemBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
