package com.syvovan.students.https.entity;

/**
 * Reply of /app/OfflineController/checkUserRain: the user's enrolment state in a training and the
 * shift he is in (empty while none is assigned).
 */
public class CheckTrainInfoBean extends BaseBean<CheckTrainInfoBean.Data> {

    public static class Data {
        private String status;
        /**
         * Empty while no shift is assigned, and null if the reply omits the key, so test for both.
         */
        private String shift;

        public String getStatus() {
            return status;
        }

        public String getShift() {
            return shift;
        }
    }
}
