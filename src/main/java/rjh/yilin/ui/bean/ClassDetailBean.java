/*
 * Holds the parsed course-detail reply: a status, one course with its name, video and cover, and
 * the course's task list. Each task carries its own id, the id of its course, a title and a state.
 * TaskBean is the only part with a setter, so a task's state can be changed on the client after
 * parsing.
 */
package rjh.yilin.ui.bean;

import java.util.List;

/**
 * Course detail (Index/coursedetail): the course itself and its homework tasks. Task state 0 =
 * not answered, 1 = under review, 2 = answered.
 */
public class ClassDetailBean {

    private int status;
    private CourseBean course;
    private List<TaskBean> task;

    public int getStatus() {
        return status;
    }

    public CourseBean getCourse() {
        return course;
    }

    public List<TaskBean> getTask() {
        return task;
    }

    public static class CourseBean {
        private String cname;
        private String video;
        private String cover;

        public String getCname() {
            return cname;
        }

        public String getVideo() {
            return video;
        }

        public String getCover() {
            return cover;
        }
    }

    public static class TaskBean {
        private String tid;
        private String cid;
        private String tname;
        /**
         * An int, so a task whose reply has no state reads as 0, the same as not answered.
         */
        private int state;

        public String getTid() {
            return tid;
        }

        public String getCid() {
            return cid;
        }

        public String getTname() {
            return tname;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
