/*
 * Holds the parsed comments of a post: a status and one read-only entry per comment with face,
 * nickname, encoded content and time text.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Comments of a post (BlogReview/getReview). time is unix seconds as text; content is URL-encoded.
 */
public class PinLunBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String face;
        private String nickname;
        /**
         * Decode before display, or escaped characters show as written.
         */
        private String content;
        private String time;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
