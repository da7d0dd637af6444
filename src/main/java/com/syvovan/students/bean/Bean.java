package com.syvovan.students.bean;

import java.util.List;

/**
 * The content of a choice item in the enrollment form is a JSON object holding its choices.
 */
public class Bean {

    /**
     * Parsed from the content string of a choice item; choices keep the order of the JSON array.
     */
    public static class ContentBean {
        private List<String> choices;

        public List<String> getChoices() {
            return choices;
        }

        public void setChoices(List<String> choices) {
            this.choices = choices;
        }
    }
}
