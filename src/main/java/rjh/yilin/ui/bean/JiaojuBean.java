/*
 * Holds one page of the parsed goods list: a status, a message, and one entry per item with id,
 * title, cover, price, description, sold count and link. Price and sold count are kept as text, so
 * any arithmetic on them needs parsing first.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Goods list (IndexApp/goodslist). A null data means there are no more pages.
 */
public class JiaojuBean {

    private int status;
    private String msg;
    /**
     * Null rather than an empty list marks the last page, so check it for null before reading its
     * size.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gid;
        private String title;
        private String cover;
        private String price;
        private String description;
        private String sold;
        private String link;

        public String getGid() {
            return gid;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }

        public String getSold() {
            return sold;
        }

        public String getLink() {
            return link;
        }
    }
}
