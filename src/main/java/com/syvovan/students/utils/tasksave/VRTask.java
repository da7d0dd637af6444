/*
 * Row model stored through LitePal; each instance pairs a VR item id string with a long time
 * value, exposed through plain getters and setters.
 */
package com.syvovan.students.utils.tasksave;

import org.litepal.crud.LitePalSupport;

public class VRTask extends LitePalSupport {

    //VR课件id
    private String vrId;

    private long time;

    public String getVrId() {
        return vrId;
    }

    public void setVrId(String vrId) {
        this.vrId = vrId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
