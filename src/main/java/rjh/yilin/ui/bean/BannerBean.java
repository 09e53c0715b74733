package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Home banners (IndexApp/index): picpatch is the image url, jumpurl the page a tap opens.
 */
public class BannerBean {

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
        private String picpatch;
        private String jumpurl;

        public String getPicpatch() {
            return picpatch;
        }

        public String getJumpurl() {
            return jumpurl;
        }
    }
}
