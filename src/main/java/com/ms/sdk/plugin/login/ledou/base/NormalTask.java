package com.ms.sdk.plugin.login.ledou.base;

/**
 * 界面流程里传递的任务: 手机号, 换绑的新手机号, 手机号用途 (TaskIdConsts 的 "bind", "replace"...) 和任务码.
 */
public class NormalTask extends BaseTask {

    private String phone;
    private String newPhone;
    private String phoneType;
    private int code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
