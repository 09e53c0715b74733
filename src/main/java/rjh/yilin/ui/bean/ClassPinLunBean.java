/*
 * Holds the parsed comment list of a course: a status and one entry per comment with nickname,
 * face, encoded content and time text. DataBean has setters for every field but time, so an entry
 * can also be built or edited on the client.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Course comments (Comment/show). time is unix seconds as text; content is URL-encoded.
 */
public class ClassPinLunBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String nickname;
        private String face;
        private String content;
        /**
         * Kept as text, so it must be parsed as a count of seconds before it can be shown as a
         * date.
         */
        private String time;

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }
    }
}
