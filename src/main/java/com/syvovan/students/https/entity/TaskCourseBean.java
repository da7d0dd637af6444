/*
 * Response bean whose BaseBean payload is a list of course tasks, each with optional file contents
 * described by extension, file and name strings.
 */
package com.syvovan.students.https.entity;

import java.util.List;

public class TaskCourseBean extends BaseBean<List<TaskCourseBean.TaskCourse>> {

    public static class TaskCourse {
        public int id;
        public String type;
        public String title;
        public String status;
        public int start;
        public ContentsBean contents;

        public static class ContentsBean {

            public String ext;
            public String file;
            public String name;
        }
    }
}
