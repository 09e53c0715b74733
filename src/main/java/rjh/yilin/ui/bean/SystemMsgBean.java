/*
 * Holds the parsed system-message reply: a status and a list of news entries, each with a type
 * code and content text.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * System messages (News/Index). type: "1" notice, "2" question, "3" answer, "4" discussion.
 */
public class SystemMsgBean {

    private int status;
    private List<NewsBean> news;

    public int getStatus() {
        return status;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        /**
         * A string, so compare it as text, not as a number.
         */
        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
