/*
 * Holds the parsed question list of the user: a status and one entry per question with title,
 * question text, answer, state and the time it was asked.
 */
package rjh.yilin.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's questions (MemberApp/questions). state: "0" waiting, "1"/"2" answered.
 */
public class TiWenBean {

    private int status;
    private List<QuestionBean> question;

    public int getStatus() {
        return status;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    /**
     * Passed whole to TiwenDetailActivity as the "data" extra.
     */
    public static class QuestionBean implements Serializable {
        private String title;
        private String question;
        private String answer;
        /**
         * Text with two answered values, so a check for answered must accept both "1" and "2".
         */
        private String state;
        private String fromTime;

        public String getTitle() {
            return title;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getState() {
            return state;
        }

        public String getFromTime() {
            return fromTime;
        }
    }
}
