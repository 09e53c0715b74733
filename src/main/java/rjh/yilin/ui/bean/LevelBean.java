/*
 * Holds the parsed ranking reply: a status, the user's own entry and the ranked list. The own
 * entry has a rank position, level, nickname, face and number, while each list entry has only
 * nickname, level and face, so its place in the list is its rank.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Ranking (MemberApp/rankinglist): the user's own entry (my, may be null) and the ranked list.
 */
public class LevelBean {

    private int status;
    /**
     * Check for null before reading any field of it.
     */
    private MyBean my;
    private List<RankBean> rank;

    public int getStatus() {
        return status;
    }

    public MyBean getMy() {
        return my;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public static class MyBean {
        private String face;
        private String paihang;
        /**
         * Level is text in both entry types, not a number.
         */
        private String lv;
        private String nickname;
        private String number;

        public String getFace() {
            return face;
        }

        public String getPaihang() {
            return paihang;
        }

        public String getLv() {
            return lv;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class RankBean {
        private String nickname;
        private String lv;
        private String face;

        public String getNickname() {
            return nickname;
        }

        public String getLv() {
            return lv;
        }

        public String getFace() {
            return face;
        }
    }
}
