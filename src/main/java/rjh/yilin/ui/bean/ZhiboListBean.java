/*
 * Holds the parsed list of recorded lives: a status, a message, and one entry per recording with
 * name, time text, video url and cover.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Recorded lives (Zhibo/live_history). time is display text; url is the video.
 */
public class ZhiboListBean {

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
        private String name;
        /**
         * Unlike the time fields of the other beans, this is shown as it is, with no
         * seconds-to-date step.
         */
        private String time;
        private String url;
        private String cover;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }
    }
}
