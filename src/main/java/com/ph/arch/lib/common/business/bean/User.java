/*
 * Holds a user's profile as plain fields with getters and setters: identity, business, department
 * and position names, a token, default shopfloor values and role data. Two helpers turn the string
 * accountRole into booleans by exact comparison with "1" and "2". The separate superRole flag
 * plays no part in either helper. Nothing is validated or derived beyond those two checks.
 */
package com.ph.arch.lib.common.business.bean;

public class User {
    private String id;
    private String businessName;
    private String positionName;
    private String phoneNo;
    private String businessId;
    private String personId;
    private String deptName;
    private String personName;
    /**
     * getCurrentDept returns the stored DeptInfo object itself, so changes made through it are
     * seen by this User.
     */
    private DeptInfo currentDept;
    private String personCode;

    private String token;

    private String accountRole; //1, "账套主管" 2, "超级用户"

    /**
     * Independent of phoneNo; each has its own accessors, and setting one leaves the other
     * unchanged.
     */
    private String phone;

    /**
     * A boxed Boolean, so it is null when never set, and unboxing a null getSuperRole() result
     * into a boolean throws NullPointerException.
     */
    private Boolean superRole;

    private String defaultShopfloorCode;

    private String defaultShopfloorId;

    private String defaultShopfloorName;

    public Boolean getSuperRole() {
        return superRole;
    }

    public void setSuperRole(Boolean superRole) {
        this.superRole = superRole;
    }

    public String getDefaultShopfloorCode() {
        return defaultShopfloorCode;
    }

    public void setDefaultShopfloorCode(String defaultShopfloorCode) {
        this.defaultShopfloorCode = defaultShopfloorCode;
    }

    public String getDefaultShopfloorId() {
        return defaultShopfloorId;
    }

    public void setDefaultShopfloorId(String defaultShopfloorId) {
        this.defaultShopfloorId = defaultShopfloorId;
    }

    public String getDefaultShopfloorName() {
        return defaultShopfloorName;
    }

    public void setDefaultShopfloorName(String defaultShopfloorName) {
        this.defaultShopfloorName = defaultShopfloorName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(String accountRole) {
        this.accountRole = accountRole;
    }

    /**
     * True only when accountRole is exactly "1"; a null role gives false instead of throwing,
     * because equals is called on the literal.
     */
    public boolean isBoss() {
        return "1".equals(accountRole);
    }

    /**
     * True only for "2", so isBoss and isAdministrator are never both true, and both are false for
     * null or any other code.
     */
    public boolean isAdministrator() {
        return "2".equals(accountRole);
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getBusinessName() {
        return businessName;
    }


    public String getPositionName() {
        return positionName;
    }


    public String getPhoneNo() {
        return phoneNo;
    }


    public String getBusinessId() {
        return businessId;
    }


    public String getDeptName() {
        return deptName;
    }


    public String getPersonName() {
        return personName;
    }


    public DeptInfo getCurrentDept() {
        return currentDept;
    }


    public String getPersonCode() {
        return personCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setCurrentDept(DeptInfo currentDept) {
        this.currentDept = currentDept;
    }

    public void setPersonCode(String personCode) {
        this.personCode = personCode;
    }
}
