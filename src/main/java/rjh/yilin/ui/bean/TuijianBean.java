/*
 * Holds the parsed recommendation list: a status and one entry per item. Every entry carries the
 * fields of both kinds, a book name and a course name and id, plus link, image and time text; type
 * says which ones apply.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Recommendations (MemberApp/recommend). type 1 = book (bookname), otherwise a course (cname,
 * cid). time is unix seconds as text.
 */
public class TuijianBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so an entry whose reply has no type reads as 0 and falls under the course case.
         */
        private int type;
        private String bookname;
        private String cname;
        private String link;
        private String time;
        private String img;
        private String cid;

        public int getType() {
            return type;
        }

        public String getBookname() {
            return bookname;
        }

        public String getCname() {
            return cname;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getCid() {
            return cid;
        }
    }
}
