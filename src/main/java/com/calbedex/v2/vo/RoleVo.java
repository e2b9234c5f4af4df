/*
 * Holds a role's id, name, type, sex, level, VPERATIONTYPE and an extra string, with no accessors,
 * so the names must not change.
 */
package com.calbedex.v2.vo;

/**
 * A role created or changed.
 * Uri2BeanObject sets the fields by name, AssembleHandler reads them by name.
 */
public class RoleVo {
    private String iRoleId;
    private String vRoleName;
    private int vRoleType;
    private String vRoleSex;
    private int vRoleLevel;
    private int VPERATIONTYPE;
    private String extStr1;
}
