/*
 * Groups a payload into named sections, each an ItemBean pairing a title with a list of
 * EllaTiaItemBean, plus a list of BannerBean entries. Every field is public and also reachable
 * through a getter and setter. The accessor names add a Bean suffix the fields lack, so
 * getFeedBean reads feed and setTopListBean writes top_list. Nothing is computed: each accessor
 * reads or writes one field, and no type here overrides equals or hashCode, so instances compare
 * by identity.
 */
package com.solmera.homepage.bean;

import com.ellatia.baselibrary.bean.EllaTiaItemBean;

import java.util.List;

/**
 * Same field set as ItemEntity, but the nested ItemBean and BannerBean are separate types.
 * ItemBean here holds EllaTiaItemBean, so values cannot move between the two classes without
 * conversion.
 */
public class EllaTiaListBean {

    public ItemBean selection;//精选
    public ItemBean recommend;//猜你喜欢
    public ItemBean news;//新闻资讯
    public ItemBean history;//看过的短剧
    public ItemBean feed;//个人的关注流
    public ItemBean top_list;//热播榜
    /**
     * Only setBannerBean(ItemBean) and direct access touch this field; getBannerBean returns the
     * banner list instead, so a value stored here comes back only by reading the field.
     */
    public ItemBean bannerBean;//焦点图
    public ItemBean titleBean;
    public List<BannerBean> banner;

    /**
     * Despite its name, returns the banner list, not the bannerBean field; it is null until
     * setBannerBean(List) or direct assignment fills it.
     */
    public List<BannerBean> getBannerBean() {
        return banner;
    }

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

    /**
     * Overloads setBannerBean(List) below, and the argument's static type picks the target field;
     * a bare null argument does not compile because neither overload is more specific, so cast it
     * to the wanted type.
     */
    public void setBannerBean(ItemBean bannerBean) {
        this.bannerBean = bannerBean;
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

    /**
     * Writes banner, the list that getBannerBean returns; the overload taking ItemBean writes
     * bannerBean instead.
     */
    public void setBannerBean(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Unlike ItemEntity.ItemBean, this type has no equals or hashCode override, so two beans with
     * the same title and list are unequal unless they are the same instance.
     */
    public static class ItemBean {
        public String title;
        public List<EllaTiaItemBean> list;

        public String getTitle() {
            return title;
        }

        public void setList(List<EllaTiaItemBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<EllaTiaItemBean> getList() {
            return list;
        }
    }

    /**
     * Holds type and name alongside both a series item and an H5 item; nothing here ties type to
     * which of the two is filled, so either may be null.
     */
    public static class BannerBean {
        public String type;
        public String name;
        public SeriesItemBean series_item;
        public H5ItemBean h5_item;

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

        public static class SeriesItemBean {
            public String cover;
            /**
             * Boxed Integers stay null until set; unboxing a null into an int, for example in
             * arithmetic on episode_num, throws NullPointerException.
             */
            public Integer episode_num;
            public Integer update_status;
            public String title;
            public String sub_title;
            public Integer id;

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

        public static class H5ItemBean {
            public Integer id;
            /**
             * Declared as Object, so any value can be stored; callers must check its runtime type
             * before casting.
             */
            public Object platform;
            public String image;
            public String link;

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
    }
}
