/*
 * Carries a reply whose data object holds one tel string. Read the number as getData().getTel()
 * only after checking that getData() is not null, since it stays null until set.
 */
package com.syvovan.students.https.entity;

/**
 * 客服电话
 */
public class TelPhoneOutputBean {

    /**
     * code : 200
     * msg : 成功
     * data : {"tel":"400-000-0000"}
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Single-field payload; tel is a string, so dashes and separators stay exactly as received.
     */
    public static class DataBean {
        private String tel;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
