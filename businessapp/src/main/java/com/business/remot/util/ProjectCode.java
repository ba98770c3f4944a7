/*
 * Lists subsystems under codes such as SYS00, each with a Chinese display name, a project name and
 * an id prefix. The code is the constant name, so is, map and contains all compare against or key
 * on that name, while getIdPrefix hands out the prefix string.
 */
package com.business.remot.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目模块编号 枚举
 *
 */
public enum ProjectCode {
    SYS00("存储发布系统", "businessPublish", "SAIC_PUB_"),
    SYS01("业务受理子系统", "businessLicence", "SAIC_LICENCE_"),
    SYS02("业务验证子系统", "businessManager", "SAIC_AUTHEN_"),
    SYS03("业务查询子系统", "businessQuery", "SAIC_REQUEST_"),
    SYS04("业务签发子系统", "caconsole", "SAIC_SERVER_"),
    SYS06("亮照系统", "businessShow", "SAIC_SHOW_"),
    SYS07("验照系统", "businessCheck", "SAIC_CHECK_"),
    ;

    private String name;
    private String project;
    private String idPrefix;

    ProjectCode(String name, String project, String idPrefix) {
        this.name = name;
        this.project = project;
        this.idPrefix = idPrefix;
    }

    public String getCode() {
        return this.toString();
    }

    public String getName() {
        return this.name;
    }

    public String getProject() {
        return project;
    }

    public String getIdPrefix() {
        return idPrefix;
    }

    /**
     * A null argument returns false, since equals(null) is false.
     */
    public boolean is(String projectCode) {
        return this.getCode().equals(projectCode);
    }

    /**
     * Builds a new map on each call, keyed by constant name, e.g. "SYS04" maps to SYS04; "SYS05"
     * is absent, so get returns null for it.
     */
    public static Map<String, ProjectCode> map() {
        Map<String, ProjectCode> map = new HashMap<>();
        for (ProjectCode projectCode : values()) {
            map.put(projectCode.getCode(), projectCode);
        }
        return map;
    }

    public static List<ProjectCode> list() {
        return Arrays.asList(ProjectCode.values());
    }

    /**
     * Unknown names and null both make valueOf throw; the exception is caught and false is
     * returned.
     */
    public static boolean contains(String value) {
        boolean flag = false;
        try{
            valueOf(value);
            flag = true;
        }catch (Exception ex) {
        }
        return flag;
    }
}
