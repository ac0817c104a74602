/*
 * Platform model for a coupon, with its id and name, tied to a branch through branchId; the server
 * key is inherited from BaseModel.
 */
package com.norletro.api.model.platform;

public class BranchCouponInfo extends BaseModel{
    private String id;
    /**
     * Id of the branch this coupon is attached to.
     */
    private String branchId;
    private String name;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getBranchId() {
        return branchId;
    }
    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
