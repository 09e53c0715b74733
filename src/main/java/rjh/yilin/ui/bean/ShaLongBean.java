package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Salons (IndexApp/salon). details is the page url opened in WebViewActivity. A null data means
 * there are no more pages.
 */
public class ShaLongBean {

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

    public static class DataBean {
        private String title;
        private String intro;
        private String cover;
        private String details;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getCover() {
            return cover;
        }

        public String getDetails() {
            return details;
        }
    }
}
