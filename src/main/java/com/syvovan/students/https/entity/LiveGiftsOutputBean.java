package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * getgiftList: the gifts of a live room and the points of the user ("meaasge" is the key the server sends).
 */
public class LiveGiftsOutputBean {
    private int error_code;
    private String meaasge;
    private Meta meta;
    /**
     * An ArrayList rather than a List; it is null when the reply lists no gifts.
     */
    private ArrayList<Data> data;

    public int getError_code() {
        return error_code;
    }

    public String getMeaasge() {
        return meaasge;
    }

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * manage_profile: the points the user has left; give_gift_content: the gift rules.
     */
    public static class Meta {
        private int manage_profile;
        private ArrayList<Give_gift_content> give_gift_content;

        public int getManage_profile() {
            return manage_profile;
        }

        public ArrayList<Give_gift_content> getGive_gift_content() {
            return give_gift_content;
        }
    }

    public static class Give_gift_content {
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * A gift: price in points, num free gifts left, is_show 1 to play effect_pic; selected is set by the gift panel.
     */
    public static class Data {
        private int id;
        private String title;
        private int price;
        private String pic;
        private String effect_pic;
        private int is_show;
        private int num;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }

        public String getEffect_pic() {
            return effect_pic;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getNum() {
            return num;
        }

        /**
         * setNum lets the free-gift count change locally after the reply has been parsed.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * selected starts false on every freshly parsed gift unless the reply sets it, so a new
         * reply drops any earlier selection.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
