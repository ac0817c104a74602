/*
 * Platform model that pairs one branch id with its typed list of StampInfo entries; the server key
 * is inherited from BaseModel.
 */
package com.norletro.api.model.platform;

import java.util.List;

public class BranchStampInfo extends BaseModel{
    private String branchId;
    private List<StampInfo> stamps;
    
    public String getBranchId() {
        return branchId;
    }
    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
    public List<StampInfo> getStamps() {
        return stamps;
    }
    public void setStamps(List<StampInfo> stamps) {
        this.stamps = stamps;
    }
}
