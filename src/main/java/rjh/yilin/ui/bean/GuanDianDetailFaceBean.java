package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Avatars of the members who liked a post (BlogSupport/getSupportMembers).
 */
public class GuanDianDetailFaceBean {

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

        public String getFace() {
            return face;
        }
    }
}
