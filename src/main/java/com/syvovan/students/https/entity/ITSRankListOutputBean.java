/*
 * Holds one ranking response: an error code, a message and a Data block with a single My record
 * plus three lists, all, red and black. My, All, Red and Black each declare the same nine fields
 * (org id, day, day type, score, new flag, org names, name and sort) as separate classes with no
 * shared supertype, so an entry from one list cannot be stored in another without copying field by
 * field. Common repeats those nine fields and is the one type here that overrides equals and
 * hashCode, so only its instances compare by value.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Top-level wrapper; error_code reads 0 and message and data read null until their setters run.
 */
public class ITSRankListOutputBean {

    private int error_code;
    private String message;
    /**
     * Null until set; My and the three lists are all reached through it.
     */
    private Data data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole Data reference; earlier lists are not merged.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance; each list field stays null, not
     * empty, when never set.
     */
    public static class Data {

        /**
         * A single record rather than a list, typed My, whose fields mirror each entry in the
         * lists.
         */
        private My my;
        /**
         * Getters for all, red and black return the stored ArrayList itself, so changes a caller
         * makes to it show up in this Data.
         */
        private ArrayList<All> all;
        private ArrayList<Red> red;
        private ArrayList<Black> black;

        public My getMy() {
            return my;
        }

        public void setMy(My my) {
            this.my = my;
        }

        public ArrayList<All> getAll() {
            return all;
        }

        public void setAll(ArrayList<All> all) {
            this.all = all;
        }

        public ArrayList<Red> getRed() {
            return red;
        }

        public void setRed(ArrayList<Red> red) {
            this.red = red;
        }

        public ArrayList<Black> getBlack() {
            return black;
        }

        public void setBlack(ArrayList<Black> black) {
            this.black = black;
        }
    }

      /**
       * Nine mutable fields with plain accessors; equals is the inherited identity check, so two
       * My objects with identical values are not equal.
       */
      public static class My {
        private int org_id;
        private String day;
        private String day_type;
        /**
         * The score is a String, so sorting by it as text puts "100" before "95"; numeric ordering
         * needs a parse first.
         */
        private String score;
        /**
         * An int flag; with no setter call it reads 0.
         */
        private int is_new;
        private String org_name;
        private String regional_org_name;
        private String truename;
        /**
         * An int stored as given; no member checks it against the position of the record in any
         * list.
         */
        private int sort;

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay_type() {
            return day_type;
        }

        public void setDay_type(String day_type) {
            this.day_type = day_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getRegional_org_name() {
            return regional_org_name;
        }

        public void setRegional_org_name(String regional_org_name) {
            this.regional_org_name = regional_org_name;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Plain assignment; no range is enforced, so negative or zero values are kept.
         */
        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same nine fields as My, in a separate class; entries of type All use identity equality, so
     * contains or remove on the all list matches only the same object.
     */
    public static class All {
        private int org_id;
        private String day;
        private String day_type;
        private String score;
        private int is_new;
        private String org_name;
        private String regional_org_name;
        private String truename;
        private int sort;

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay_type() {
            return day_type;
        }

        public void setDay_type(String day_type) {
            this.day_type = day_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getRegional_org_name() {
            return regional_org_name;
        }

        public void setRegional_org_name(String regional_org_name) {
            this.regional_org_name = regional_org_name;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Field-for-field copy of All for the red list; an All instance cannot be added to that list
     * without building a new Red.
     */
    public static class Red {
        private int org_id;
        private String day;
        private String day_type;
        private String score;
        private int is_new;
        private String org_name;
        private String regional_org_name;
        private String truename;
        private int sort;

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay_type() {
            return day_type;
        }

        public void setDay_type(String day_type) {
            this.day_type = day_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getRegional_org_name() {
            return regional_org_name;
        }

        public void setRegional_org_name(String regional_org_name) {
            this.regional_org_name = regional_org_name;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same layout again for the black list, with the same identity-based equals as All and Red.
     */
    public static class Black {

        private int org_id;
        private String day;
        private String day_type;
        private String score;
        private int is_new;
        private String org_name;
        private String regional_org_name;
        private String truename;
        private int sort;

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay_type() {
            return day_type;
        }

        public void setDay_type(String day_type) {
            this.day_type = day_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getRegional_org_name() {
            return regional_org_name;
        }

        public void setRegional_org_name(String regional_org_name) {
            this.regional_org_name = regional_org_name;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Same nine fields as the others but with value-based equals and hashCode, so two separately
     * built Common objects holding equal values compare equal and collapse to one entry in a
     * HashSet.
     */
    public static class Common {

        private int org_id;
        private String day;
        private String day_type;
        private String score;
        private int is_new;
        private String org_name;
        private String regional_org_name;
        private String truename;
        private int sort;

        @Override
        public boolean equals(Object o) {
            // Same reference short-cuts to true before any field is read.
            if (this == o) return true;
            // getClass rather than instanceof, so a subclass instance never equals a plain Common,
            // which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) return false;
            Common common = (Common) o;
            // Ints compare with ==, Strings with Objects.equals, which treats two nulls as equal.
            // Example: both day fields null and all else equal gives true; score "90" against
            // "90.0" gives false, since Strings are compared as text.
            return org_id == common.org_id && is_new == common.is_new && sort == common.sort && Objects.equals(day, common.day) && Objects.equals(day_type, common.day_type) && Objects.equals(score, common.score) && Objects.equals(org_name, common.org_name) && Objects.equals(regional_org_name, common.regional_org_name) && Objects.equals(truename, common.truename);
        }

        @Override
        public int hashCode() {
            // Hashes the same nine fields equals reads, so equal objects get equal codes; nulls
            // add 0. Changing any field after storing the object in a hash set or map changes its
            // code, and lookups can no longer find the entry.
            return Objects.hash(org_id, day, day_type, score, is_new, org_name, regional_org_name, truename, sort);
        }

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay_type() {
            return day_type;
        }

        public void setDay_type(String day_type) {
            this.day_type = day_type;
        }

        public String getScore() {
            return score;
        }

        /**
         * Any setter here alters what equals and hashCode read, so mutate a Common only while it
         * is not a key in a hash-based collection.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getRegional_org_name() {
            return regional_org_name;
        }

        public void setRegional_org_name(String regional_org_name) {
            this.regional_org_name = regional_org_name;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
