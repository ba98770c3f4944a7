/*
 * Holds one menu record as plain mutable properties: each getter returns the field as stored and
 * each setter overwrites it with no checks or conversion. Numeric fields use Long wrappers, so an
 * unset value is null rather than 0, and unboxing one into a primitive long throws
 * NullPointerException.
 */
package com.framework.core.xml.menu;

/**
 * @Package com.framework.core.xml.menu
 */
public class MenuConfig {
    private Long id;
    private String menuName;
    private String classes;
    /**
     * Same Long type as id, but nothing here compares the two or stops a record from naming its
     * own id.
     */
    private Long parent;
    private String operUrl;
    /**
     * Kept as a String rather than a boolean, so whatever text a caller passes is returned
     * unchanged and any reading of it happens elsewhere.
     */
    private String isAction;
    private Long menuType;
    private Long orgPid;
    private String orgType;
    private Long menuRank;
    private String roleContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public Long getParent() {
        return parent;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }

    public String getOperUrl() {
        return operUrl;
    }

    public void setOperUrl(String operUrl) {
        this.operUrl = operUrl;
    }

    public String getIsAction() {
        return isAction;
    }

    public void setIsAction(String isAction) {
        this.isAction = isAction;
    }

    public Long getMenuType() {
        return menuType;
    }

    public void setMenuType(Long menuType) {
        this.menuType = menuType;
    }

    public Long getOrgPid() {
        return orgPid;
    }

    public void setOrgPid(Long orgPid) {
        this.orgPid = orgPid;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public Long getMenuRank() {
        return menuRank;
    }

    public void setMenuRank(Long menuRank) {
        this.menuRank = menuRank;
    }

    public String getRoleContent() {
        return roleContent;
    }

    public void setRoleContent(String roleContent) {
        this.roleContent = roleContent;
    }
}
