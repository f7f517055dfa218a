/*
 * Describes the rows of a multi-type list for the BaseRecyclerViewAdapterHelper library.
 * ItemEntity implements MultiItemEntity, so the adapter reads getItemType() to pick how each row
 * is shown, and each row also carries a spanSize for grid layouts. The constants TITLE through
 * TOP_TITBITS (1 to 8) are the type codes. Each entity keeps the payload its type needs in one of
 * several ItemBean slots, a BannerBean list or a CommonItemBean. ItemBean groups a title with
 * ListBean entries, CommonItemBean is the same shape carrying its own item type, and BannerBean
 * pairs a type and name with series and H5 item slots.
 */
package com.ellatia.solmera.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Objects;

public class ItemEntity implements MultiItemEntity {
    /**
     * Type codes returned by getItemType. The eight values are distinct, so a new kind of row
     * needs a number not already used here.
     */
    public final static int TITLE = 1;  //标题
    public final static int FOLLOWING_PLAY = 2;
    public final static int POSSIBLE_LIKE = 3;
    public final static int BANNER = 4;
    public final static int RECENT_PLAY = 5;//播放历史
    public final static int NEW_PLAY = 6;//新剧首播
    public final static int RANKING_LIST = 7;//热播排行
    public final static int TOP_TITBITS = 8;
    /**
     * Package-private and changeable through setItemType, so a row can switch kind after it is
     * built; the constructor only sets the starting value.
     */
    int itemType;
    /**
     * These payload slots are public, so callers may skip the accessors. Some accessor names
     * differ from the fields they touch: getFeedBean reads feed, getTopListBean reads top_list,
     * and bannerBean has a setter but no getter.
     */
    public ItemBean bannerBean;
    public ItemBean selection;
    public List<BannerBean> banner;
    public ItemBean titleBean;
    public ItemBean feed;
    public ItemBean history;
    public ItemBean news;
    public ItemBean recommend;
    public ItemBean pre_play;
    public ItemBean top_list;
    private CommonItemBean commonItemBean;
    /**
     * Number of grid columns this row spans; it is only stored here, never computed.
     */
    private int spanSize;

    /**
     * Type and span are required up front, while every payload slot starts null. Code that reads a
     * slot must handle null until the matching setter has run.
     */
    public ItemEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }


    public CommonItemBean getCommonItemBean() {
        return commonItemBean;
    }

    public void setCommonItemBean(CommonItemBean commonItemBean) {
        this.commonItemBean = commonItemBean;
    }

    public ItemBean getTitleBean() {
        return titleBean;
    }

    public void setTitleBean(ItemBean titleBean) {
        this.titleBean = titleBean;
    }

    /**
     * setBannerBean is overloaded. This ItemBean version writes bannerBean, the List version below
     * writes banner, and getBannerBean returns the list. The compiler picks the version from the
     * argument type, so passing a bare null needs a cast.
     */
    public void setBannerBean(ItemBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    public ItemBean getFeedBean() {
        return feed;
    }

    public void setFeedBean(ItemBean feed) {
        this.feed = feed;
    }

    public ItemBean getHistoryBean() {
        return history;
    }

    public void setHistoryBean(ItemBean history) {
        this.history = history;
    }

    public ItemBean getSelectionBean() {
        return selection;
    }

    public void setSelectionBean(ItemBean selection) {
        this.selection = selection;
    }

    public ItemBean getNewsBean() {
        return news;
    }

    public void setNewsBean(ItemBean news) {
        this.news = news;
    }


    public ItemBean getTopListBean() {
        return top_list;
    }

    public void setTopListBean(ItemBean top_list) {
        this.top_list = top_list;
    }

    public ItemBean getRecommendBean() {
        return recommend;
    }

    public void setRecommendBean(ItemBean recommend) {
        this.recommend = recommend;
    }

    public ItemBean getPre_play() {
        return pre_play;
    }

    public void setPre_play(ItemBean pre_play) {
        this.pre_play = pre_play;
    }

    public List<BannerBean> getBannerBean() {
        return banner;
    }

    public void setBannerBean(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity and returns whatever the constructor or setItemType last stored.
     * ItemEntity itself does not override equals, so two entities compare by identity.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }


    /**
     * Value-style holder whose equals and hashCode use title, list and innerItemBean, so two
     * separate instances with equal content compare equal.
     */
    public static class ItemBean {

        public String title;
        public List<ListBean> list;
        public ListBean innerItemBean;

        public ListBean getInnerItemBean() {
            return innerItemBean;
        }

        public void setInnerItemBean(ListBean innerItemBean) {
            this.innerItemBean = innerItemBean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemBean itemBean = (ItemBean) o;
            // The list comparison goes element by element using ListBean.equals, so order matters:
            // [a, b] and [b, a] differ. The getClass test makes an instance of a subclass unequal
            // to a plain ItemBean.
            return Objects.equals(title, itemBean.title) && Objects.equals(list, itemBean.list) && Objects.equals(innerItemBean, itemBean.innerItemBean);
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal beans always get equal hashes. The
            // fields are public and mutable, so changing one after the bean is placed in a
            // hash-based collection changes its hash.
            return Objects.hash(title, list, innerItemBean);
        }
    }

    /**
     * One entry, with fields for a series (id, cover, titles, episode, update and subscription
     * data) and for a link-style item (type, name, image, link, platform). The numbers use boxed
     * Integer types, so null and 0 stay distinct.
     */
    public static class ListBean {

        public Integer id;
        public String cover;
        public String thumb_cover;
        public String title;
        public String sub_title;
        public Integer episode_num;
        public Integer update_status;
        public String update_text;
        /**
         * A primitive int, so unlike the Integer fields it reads 0 rather than null when never
         * set.
         */
        public int has_titbit;
        public String titbit_url;
        public String play_no_text;
        public String subscribe_text;
        public Integer subscribed;
        public String type;
        public String name;
        public String image;
        public String link;
        public Object platform;

        /**
         * Leaves every field null except has_titbit, which is 0.
         */
        public ListBean() {
        }

        public ListBean(String cover, String title) {
            this.cover = cover;
            this.title = title;
        }

        public String getPlay_no_text() {
            return play_no_text;
        }

        public void setPlay_no_text(String play_no_text) {
            this.play_no_text = play_no_text;
        }

        public String getSubscribe_text() {
            return subscribe_text;
        }

        public void setSubscribe_text(String subscribe_text) {
            this.subscribe_text = subscribe_text;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public Integer getEpisode_num() {
            return episode_num;
        }

        public void setEpisode_num(Integer episode_num) {
            this.episode_num = episode_num;
        }

        public Integer getUpdate_status() {
            return update_status;
        }

        public void setUpdate_status(Integer update_status) {
            this.update_status = update_status;
        }

        public String getUpdate_text() {
            return update_text;
        }

        public void setUpdate_text(String update_text) {
            this.update_text = update_text;
        }

        public Integer getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(Integer subscribed) {
            this.subscribed = subscribed;
        }

        public String getTitbit_url() {
            return titbit_url;
        }

        public void setTitbit_url(String titbit_url) {
            this.titbit_url = titbit_url;
        }

        public String getThumb_cover() {
            return thumb_cover;
        }

        public void setThumb_cover(String thumb_cover) {
            this.thumb_cover = thumb_cover;
        }

        public int getHas_titbit() {
            return has_titbit;
        }

        public void setHas_titbit(int has_titbit) {
            this.has_titbit = has_titbit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListBean listBean = (ListBean) o;
            // Compares 13 of the 18 fields and leaves out thumb_cover, has_titbit, titbit_url,
            // play_no_text and subscribe_text. Two entries that differ only in, say, play_no_text
            // are therefore equal. platform is an Object, so its comparison uses that object's own
            // equals.
            return Objects.equals(id, listBean.id) && Objects.equals(cover, listBean.cover) && Objects.equals(title, listBean.title) && Objects.equals(sub_title, listBean.sub_title) && Objects.equals(episode_num, listBean.episode_num) && Objects.equals(update_status, listBean.update_status) && Objects.equals(update_text, listBean.update_text) && Objects.equals(subscribed, listBean.subscribed) && Objects.equals(type, listBean.type) && Objects.equals(name, listBean.name) && Objects.equals(platform, listBean.platform) && Objects.equals(link, listBean.link) && Objects.equals(image, listBean.image);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the 13 fields equals compares. Adding a field to one of the two
            // methods needs the same change in the other to keep them consistent.
            return Objects.hash(id, cover, title, sub_title, episode_num, update_status, update_text, subscribed, type, name, platform, link, image);
        }
    }


    /**
     * Same shape as ItemBean, but it is itself a MultiItemEntity, so it can serve directly as an
     * adapter row. itemType takes part in equals and hashCode, so identical content under types 1
     * and 2 is unequal.
     */
    public static class CommonItemBean implements MultiItemEntity {
        public String title;
        public List<ListBean> list;
        public ListBean innerItemBean;
        public int itemType;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CommonItemBean that = (CommonItemBean) o;
            return itemType == that.itemType && Objects.equals(title, that.title) && Objects.equals(list, that.list) && Objects.equals(innerItemBean, that.innerItemBean);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, list, innerItemBean, itemType);
        }

        /**
         * Leaves itemType at 0, which matches none of ItemEntity's type constants.
         */
        public CommonItemBean() {
        }

        /**
         * itemType comes first in the arguments but last among the fields. Each argument is stored
         * as given, and the list is not copied.
         */
        public CommonItemBean(int itemType, String title, List<ListBean> list, ListBean innerItemBean) {
            this.title = title;
            this.list = list;
            this.innerItemBean = innerItemBean;
            this.itemType = itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public ListBean getInnerItemBean() {
            return innerItemBean;
        }

        public void setInnerItemBean(ListBean innerItemBean) {
            this.innerItemBean = innerItemBean;
        }

        @Override
        public int getItemType() {
            return itemType;
        }


        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Pairs a type and a name with slots for a series item and an H5 item. Nothing here links the
     * type string to which slot is filled, so readers must null-check both.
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SeriesItemBean getSeries_item() {
            return series_item;
        }

        public void setSeries_item(SeriesItemBean series_item) {
            this.series_item = series_item;
        }

        public H5ItemBean getH5_item() {
            return h5_item;
        }

        public void setH5_item(H5ItemBean h5_item) {
            this.h5_item = h5_item;
        }

        /**
         * Its fields repeat the first series fields of ListBean, but there is no equals or
         * hashCode, so instances compare by identity.
         */
        public static class SeriesItemBean {

            public Integer id;
            public String cover;
            public String title;
            public String sub_title;
            public Integer episode_num;
            public Integer update_status;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public Integer getEpisode_num() {
                return episode_num;
            }

            public void setEpisode_num(Integer episode_num) {
                this.episode_num = episode_num;
            }

            public Integer getUpdate_status() {
                return update_status;
            }

            public void setUpdate_status(Integer update_status) {
                this.update_status = update_status;
            }
        }

        /**
         * Also has no equals override. The single-argument constructor sets only image and leaves
         * id, platform and link null.
         */
        public static class H5ItemBean {

            public Integer id;
            public Object platform;
            public String link;
            public String image;

            public H5ItemBean() {
            }

            public H5ItemBean(String image) {
                this.image = image;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Object getPlatform() {
                return platform;
            }

            public void setPlatform(Object platform) {
                this.platform = platform;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
