/*
 * Holds the parsed profile reply: a status and one data object with the user's id, nickname, face
 * and sex.
 */
package rjh.yilin.ui.bean;

/**
 * Profile (MemberApp/index). sex: 1 female, 2 male, 0 unset.
 */
public class MeBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String nickname;
        private String face;
        /**
         * An int, so a reply without sex reads as 0, the unset case.
         */
        private int sex;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getSex() {
            return sex;
        }
    }
}
