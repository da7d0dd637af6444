/*
 * Holds a list of group entries as the BaseBean payload; two fields are renamed with fastjson
 * annotations, so their Java names differ from the JSON keys.
 */
package com.syvovan.students.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GroupsBean extends BaseBean<List<GroupsBean.DataBean>> {


    public static class DataBean {

        /**
         * The JSON key "id" is read into idX; the separate gid field keeps its own key.
         */
        @JSONField(name = "id")
        private int idX;
        private int gid;
        /**
         * createtime is stored as the raw String; its getter and setter sit at the end of the
         * class.
         */
        private String createtime;
        private String name;
        private String off_name;
        private String shift_image;
        /**
         * The JSON key "groupnodisturb" is read into groupnodisturbX; as an int it reads 0 when
         * the key is absent.
         */
        @JSONField(name = "groupnodisturb")
        private int groupnodisturbX;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOff_name() {
            return off_name;
        }

        public void setOff_name(String off_name) {
            this.off_name = off_name;
        }

        public String getShift_image() {
            return shift_image;
        }

        public void setShift_image(String shift_image) {
            this.shift_image = shift_image;
        }

        public int getGroupnodisturbX() {
            return groupnodisturbX;
        }

        public void setGroupnodisturbX(int groupnodisturbX) {
            this.groupnodisturbX = groupnodisturbX;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
