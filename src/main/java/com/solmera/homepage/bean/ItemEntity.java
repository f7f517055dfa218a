/*
 * Models one row of a list. itemType tags the row with one of the ten constants and is what
 * getItemType reports, while spanSize and spanIndex record how much of a row it occupies and at
 * which index. Content lives either in the named ItemBean sections and a BannerBean list, or in
 * one CommonItemBean that carries its own itemType and may instead hold an arbitrary object.
 * ItemBean, CommonItemBean and ListBean define value equality over their fields, so rows built
 * separately with equal content compare equal. ItemEntity itself and BannerBean keep identity
 * equality.
 */
package com.solmera.homepage.bean;

import d.f.a.a.a.e.b_2;

import java.util.List;
import java.util.Objects;

public class ItemEntity implements b_2 {
    /**
     * Values for itemType, numbered 1 through 10 without gaps; the int default 0 matches none of
     * them.
     */
    public static final int TITLE = 1;//标题头
    public static final int FOLLOWING_PLAY = 2;//关注的人正在看
    public static final int POSSIBLE_LIKE = 3;//可能喜欢
    public static final int BANNER = 4;//焦点图
    public static final int RECENT_PLAY = 5;
    public static final int NEW_PLAY = 6;//新剧速递
    public static final int RANKING_LIST = 7;//热播榜
    public static final int TITBITS = 8;
    public static final int TOP_TITBITS = 9;
    public static final int OTHER_TITBITS = 10;

    public ItemBean selection;//精选
    public ItemBean recommend;//猜你喜欢
    public ItemBean news;//新闻资讯
    public ItemBean history;//看过的短剧
    public ItemBean feed;//个人的关注流
    public ItemBean top_list;//热播榜
    /**
     * Written only by setBannerBean(ItemBean) or direct access; getBannerBean returns the separate
     * banner list, so this field has no getter.
     */
    public ItemBean bannerBean;//焦点图
    public ItemBean titleBean;
    public ItemBean pre_play; //新剧速递
    public List<BannerBean> banner;
    /**
     * Public and also settable, so a row's type can change after construction; getItemType reports
     * whatever it holds last.
     */
    public int itemType;

    private int spanSize; //占用瀑布流中一行的size
    /**
     * Not set by the constructor, so it stays 0 until setSpanIndex runs.
     */
    private int spanIndex; //占用的index
    /**
     * Null until setCommonItemBean is called; the constructor leaves it unset.
     */
    private CommonItemBean commonItemBean;

    /**
     * Sets only the type and span size; every content field stays null, spanIndex stays 0 and
     * commonItemBean stays null until set separately.
     */
    public ItemEntity(int type, int spanSize) {
        this.itemType = type;
        this.spanSize = spanSize;
    }

    /**
     * Returns the banner list, not the bannerBean field, despite the name.
     */
    public List<BannerBean> getBannerBean() {
        return banner;
    }

    public CommonItemBean getCommonItemBean() {
        return commonItemBean;
    }

    public ItemBean getFeedBean() {
        return feed;
    }

    public ItemBean getHistoryBean() {
        return history;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ItemBean getNewsBean() {
        return news;
    }

    public ItemBean getPre_play() {
        return pre_play;
    }

    public ItemBean getRecommendBean() {
        return recommend;
    }

    public ItemBean getSelectionBean() {
        return selection;
    }

    public int getSpanIndex() {
        return spanIndex;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ItemBean getTitleBean() {
        return titleBean;
    }

    public ItemBean getTopListBean() {
        return top_list;
    }

    /**
     * Overloads setBannerBean(List); a bare null argument is ambiguous and does not compile, so
     * cast it to the intended type.
     */
    public void setBannerBean(ItemBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    public void setCommonItemBean(CommonItemBean commonItemBean) {
        this.commonItemBean = commonItemBean;
    }

    public void setFeedBean(ItemBean feed) {
        this.feed = feed;
    }

    public void setHistoryBean(ItemBean history) {
        this.history = history;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNewsBean(ItemBean news) {
        this.news = news;
    }

    public void setPre_play(ItemBean pre_play) {
        this.pre_play = pre_play;
    }

    public void setRecommendBean(ItemBean recommend) {
        this.recommend = recommend;
    }

    public void setSelectionBean(ItemBean selection) {
        this.selection = selection;
    }

    public void setSpanIndex(int spanIndex) {
        this.spanIndex = spanIndex;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setTitleBean(ItemBean titleBean) {
        this.titleBean = titleBean;
    }

    public void setTopListBean(ItemBean top_list) {
        this.top_list = top_list;
    }

    /**
     * Writes banner, the field getBannerBean reads back.
     */
    public void setBannerBean(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * A titled section: list carries its entries and innerItemBean one extra entry, and either may
     * be null.
     */
    public static class ItemBean {
        public String title;
        public List<ListBean> list;
        public ListBean innerItemBean;

        /**
         * Uses getClass rather than instanceof, so a subclass instance never equals a base one.
         * The lists are compared element by element through ListBean.equals. Two sections with the
         * same title whose lists hold separate ListBean objects with matching compared fields, say
         * id 7 and cover a.png, are equal. Nulls on both sides also match through Objects.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemBean itemBean = (ItemBean) o;
            return Objects.equals(title, itemBean.title) &&
                    Objects.equals(list, itemBean.list) &&
                    Objects.equals(innerItemBean, itemBean.innerItemBean);
        }

        public ListBean getInnerItemBean() {
            return innerItemBean;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Hashes the same three fields equals compares, so equal sections hash alike; changing any
         * of them while the bean is a key in a hash-based collection leaves it in the wrong
         * bucket.
         */
        @Override
        public int hashCode() {
            return Objects.hash(title, list, innerItemBean);
        }

        public void setInnerItemBean(ListBean innerItemBean) {
            this.innerItemBean = innerItemBean;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * A self-contained row: carries its own itemType, separate from the owning ItemEntity's, plus
     * either titled list content or an arbitrary object in thirdContentObj.
     */
    public static class CommonItemBean implements b_2 {
        public int itemType;
        public String title;
        public List<ListBean> list;
        public ListBean innerItemBean;
        public Object thirdContentObj;

        public CommonItemBean() {
        }

        /**
         * Fills the list-style fields and leaves thirdContentObj null.
         */
        public CommonItemBean(int itemType, String title, List<ListBean> list, ListBean innerItemBean) {
            this.itemType = itemType;
            this.title = title;
            this.list = list;
            this.innerItemBean = innerItemBean;
        }

        /**
         * Fills only itemType and thirdContentObj; title, list and innerItemBean stay null.
         */
        public CommonItemBean(int itemType, Object object) {
            this.itemType = itemType;
            this.thirdContentObj = object;
        }

        /**
         * Compares all five fields; thirdContentObj is matched through its own equals, so for a
         * type without an override only the same instance matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CommonItemBean itemBean = (CommonItemBean) o;
            return itemType == itemBean.itemType &&
                    Objects.equals(title, itemBean.title) &&
                    Objects.equals(list, itemBean.list) &&
                    Objects.equals(innerItemBean, itemBean.innerItemBean) &&
                    Objects.equals(thirdContentObj, itemBean.thirdContentObj);
        }

        public ListBean getInnerItemBean() {
            return innerItemBean;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public List<ListBean> getList() {
            return list;
        }

        public Object getThirdContentObj() {
            return thirdContentObj;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Hashes four of the five fields equals compares and leaves out thirdContentObj. Equal
         * beans still hash alike, since the hashed fields are a subset. Beans that differ only in
         * thirdContentObj share one hash value, such as two rows of the same type built by the
         * two-argument constructor.
         */
        @Override
        public int hashCode() {
            return Objects.hash(title, list, innerItemBean, itemType);
        }

        public void setInnerItemBean(ListBean innerItemBean) {
            this.innerItemBean = innerItemBean;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setThirdContentObj(Object thirdContentObj) {
            this.thirdContentObj = thirdContentObj;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One content entry. type, image, link, platform, name and registration_number have no getters
     * or setters, so they are read and written as public fields.
     */
    public static class ListBean {
        public String cover;
        public String title;
        public Integer episode_num;
        public Integer update_status;
        public String update_text;
        public Integer subscribed;
        public String subscribe_text;
        public String type;
        public Integer id;
        public String play_no_text;
        /**
         * A primitive int, so it reads 0 when unset, unlike the boxed Integer fields around it,
         * which read null.
         */
        public int has_titbit;
        public String titbit_url;
        public String image;

        public String link;
        public Object platform;
        public String name;
        public String thumb_cover;
        public String registration_number;
        public String sub_title;

        public ListBean() {
        }

        /**
         * Sets only cover and title; every other reference field stays null and has_titbit stays
         * 0.
         */
        public ListBean(String cover, String title) {
            this.cover = cover;
            this.title = title;
        }

        /**
         * Compares 13 of the 19 fields and ignores subscribe_text, play_no_text, has_titbit,
         * titbit_url, thumb_cover and registration_number. So two entries with id 7 and the same
         * cover and title, one with play_no_text 1.2k and one with 3k, are equal. platform, an
         * Object, is matched through its own equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListBean listBean = (ListBean) o;
            return Objects.equals(id, listBean.id) &&
                    Objects.equals(cover, listBean.cover) &&
                    Objects.equals(title, listBean.title) &&
                    Objects.equals(sub_title, listBean.sub_title) &&
                    Objects.equals(episode_num, listBean.episode_num) &&
                    Objects.equals(update_status, listBean.update_status) &&
                    Objects.equals(update_text, listBean.update_text) &&
                    Objects.equals(subscribed, listBean.subscribed) &&
                    Objects.equals(type, listBean.type) &&
                    Objects.equals(name, listBean.name) &&
                    Objects.equals(platform, listBean.platform) &&
                    Objects.equals(link, listBean.link) &&
                    Objects.equals(image, listBean.image);
        }

        public String getCover() {
            return cover;
        }

        public Integer getEpisode_num() {
            return episode_num;
        }

        public int getHas_titbit() {
            return has_titbit;
        }

        public Integer getId() {
            return id;
        }

        public String getPlay_no_text() {
            return play_no_text;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getSubscribe_text() {
            return subscribe_text;
        }

        public Integer getSubscribed() {
            return subscribed;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }

        public String getTitbit_url() {
            return titbit_url;
        }

        public String getTitle() {
            return title;
        }

        public Integer getUpdate_status() {
            return update_status;
        }

        public String getUpdate_text() {
            return update_text;
        }

        /**
         * Hashes exactly the 13 fields equals compares, keeping equal entries on one hash;
         * mutating any of them while the entry sits in a HashSet or as a HashMap key leaves it
         * unreachable by lookup.
         */
        @Override
        public int hashCode() {
            return Objects.hash(id, cover, title, sub_title, episode_num,
                    update_status, update_text, subscribed, type,
                    name, platform, link, image);
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEpisode_num(Integer episode_num) {
            this.episode_num = episode_num;
        }

        public void setHas_titbit(int has_titbit) {
            this.has_titbit = has_titbit;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPlay_no_text(String play_no_text) {
            this.play_no_text = play_no_text;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setSubscribe_text(String subscribe_text) {
            this.subscribe_text = subscribe_text;
        }

        public void setSubscribed(Integer subscribed) {
            this.subscribed = subscribed;
        }

        public void setThumb_cover(String thumb_cover) {
            this.thumb_cover = thumb_cover;
        }

        public void setTitbit_url(String titbit_url) {
            this.titbit_url = titbit_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_status(Integer update_status) {
            this.update_status = update_status;
        }

        public void setUpdate_text(String update_text) {
            this.update_text = update_text;
        }
    }

    /**
     * No equals or hashCode override, so banners compare by identity, unlike ListBean.
     */
    public static class BannerBean {
        public String type;
        public String name;
        public SeriesItemBean series_item;
        public H5ItemBean h5_item;

        public BannerBean() {
        }

        public BannerBean(String type, String name, SeriesItemBean series_item, H5ItemBean h5_item) {
            this.type = type;
            this.name = name;
            this.series_item = series_item;
            this.h5_item = h5_item;
        }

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
            public Integer episode_num;
            public Integer update_status;
            /**
             * id, episode_num and update_status are boxed and null until set; unboxing a null
             * throws NullPointerException.
             */
            public Integer id;

            public String title;
            public String sub_title;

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
            public Object platform;
            public String image;
            public String link;

            public H5ItemBean() {
            }

            /**
             * Sets only image; id, platform and link stay null.
             */
            public H5ItemBean(String image) {
                this.image = image;
            }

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
