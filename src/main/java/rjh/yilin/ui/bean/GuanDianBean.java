package rjh.yilin.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Posts (Blog/index, MyBlog/my). A null data means there are no more pages. content is
 * URL-encoded, time is unix seconds as text, like is a JSON boolean.
 */
public class GuanDianBean {

    private int status;
    private String msg;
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

    /**
     * Passed whole to GuandianDetailActivity as the "data" extra.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String uid;
        private String nickname;
        private String face;
        private String content;
        private String time;
        private List<String> img;
        private boolean like;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImg() {
            return img;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }
    }
}
