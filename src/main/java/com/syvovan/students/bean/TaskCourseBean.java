/*
 * Lists a task's course items inside BaseBean; each item nests a contents object giving a file
 * path, file name and extension.
 */
package com.syvovan.students.bean;

import java.util.List;

public class TaskCourseBean extends BaseBean<List<TaskCourseBean.TaskCourse>> {
    public static class TaskCourse {
        /**
         * id : 52
         * contents : {"file":"require/imgs/36F63E12-D2D1-40A8-BCAA-1848BC1DC908.png","name":"logo.png","ext":"png"}
         * type : url_img
         * title : 3c
         * start : 0
         */

        public int id;
        public ContentsBean contents;
        /**
         * The sample's type url_img comes with an image file in contents.
         */
        public String type;
        public String title;
        public int start;
        /**
         * status has no key in the sample, so it stays null unless the response sends one.
         */
        public String status;


        public static class ContentsBean {
            /**
             * file : require/imgs/36F63E12-D2D1-40A8-BCAA-1848BC1DC908.png
             * name : logo.png
             * ext : png
             */

            public String file;
            public String name;
            public String ext;
        }
    }
}
