/*
 * Carries the config-file response for a training: a list of Data requirements plus one Meta. Each
 * Data links to its training through training_id and holds two lists of Example_resource_info, one
 * for example resources and one for the shop's uploaded files. Meta holds Training_data, which
 * nests Org_training_data, and a list of MaterialData. Example_resource_info is the only type with
 * setters, for id, url and is_example, so its entries can be edited or built after loading. Every
 * other type here is read-only.
 */
package com.syvovan.students.https.entity;

import java.util.ArrayList;

/**
 * Files, forms and pictures a training asks of a shop (data) and the training's own settings and materials (meta).
 */
public class ITTCenterConfigFileOutputBean {

    private int error_code;
    private String message;
    private ArrayList<Data> data;
    private Meta meta;

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Data {
        private int id;
        private int training_id;
        private int type;
        private String title;
        private String detail;
        /**
         * num, is_upload, is_out_upfile_time and org_upfile_log_id are ints, so any of them left
         * unwritten reads as 0.
         */
        private int num;
        private int is_upload;
        private int is_out_upfile_time;
        private int org_upfile_log_id;
        /**
         * Both resource lists use the same element type and stay null unless filled, so callers
         * check each one before iterating.
         */
        private ArrayList<Example_resource_info> example_resource_info;
        private ArrayList<Example_resource_info> org_upfile_resource_info;

        public int getId() {
            return id;
        }

        public int getTraining_id() {
            return training_id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public int getNum() {
            return num;
        }

        public int getIs_upload() {
            return is_upload;
        }

        public int getIs_out_upfile_time() {
            return is_out_upfile_time;
        }

        public int getOrg_upfile_log_id() {
            return org_upfile_log_id;
        }

        public ArrayList<Example_resource_info> getExample_resource_info() {
            return example_resource_info;
        }

        public ArrayList<Example_resource_info> getOrg_upfile_resource_info() {
            return org_upfile_resource_info;
        }
    }

    /**
     * type has no setter, so an entry made with new keeps type 0 while its id, url and is_example
     * can be set.
     */
    public static class Example_resource_info {
        private int id;
        private int type;
        private String url;
        private int is_example;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_example() {
            return is_example;
        }

        public void setIs_example(int is_example) {
            this.is_example = is_example;
        }
    }

    /**
     * Reached through the top-level meta field. material_data here is separate from the
     * per-requirement files listed in Data.
     */
    public static class Meta {
        private Training_data training_data;
        private ArrayList<MaterialData> material_data;

        public Training_data getTraining_data() {
            return training_data;
        }

        public ArrayList<MaterialData> getMaterial_data() {
            return material_data;
        }
    }

    public static class Training_data {
        private int is_subjective;
        private int subjective_score;
        private String training_feedback;
        /**
         * budget_yuan is a String rather than a number, so any arithmetic on it needs a parse by
         * the caller.
         */
        private String budget_yuan;
        private Org_training_data org_training_data;

        public int getIs_subjective() {
            return is_subjective;
        }

        public int getSubjective_score() {
            return subjective_score;
        }

        public String getTraining_feedback() {
            return training_feedback;
        }

        public String getBudget_yuan() {
            return budget_yuan;
        }

        public Org_training_data getOrg_training_data() {
            return org_training_data;
        }
    }

    public static class Org_training_data {
        /**
         * show_manager_btn is an int flag that reads 0 when unset.
         */
        private int show_manager_btn;

        public int getShow_manager_btn() {
            return show_manager_btn;
        }
    }

    public static class MaterialData {
        private int id;
        private int type;
        private String title;
        private String file_name;
        private String url;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
