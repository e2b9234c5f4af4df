/*
 * Groups the compliance, society, payment, login and questionnaire sections of one online
 * configuration into a single holder. Each getter returns the stored reference itself, so changes
 * made through it alter the object held here. Any section that was never set stays null, so
 * callers must check a section before reading its fields.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

public class ServiceConfigBean {
    private MsComplianceBean idsCompliance;
    private MsSocietyBean societyBean;
    private IdsPaymentBean idsPayment;
    private IdsLoginBean idsLogin;
    private QuestionnaireBean questionnaire;

    public MsComplianceBean getIdsCompliance() {
        return idsCompliance;
    }

    public void setIdsCompliance(MsComplianceBean  idsCompliance) {
        this.idsCompliance = idsCompliance;
    }

    public MsSocietyBean getSocietyBean() {
        return societyBean;
    }

    public void setSocietyBean(MsSocietyBean  societyBean) {
        this.societyBean = societyBean;
    }

    public IdsPaymentBean getIdsPayment() {
        return idsPayment;
    }

    public void setIdsPayment(IdsPaymentBean idsPayment) {
        this.idsPayment = idsPayment;
    }

    public IdsLoginBean getIdsLogin() {
        return idsLogin;
    }

    public void setIdsLogin(IdsLoginBean idsLogin) {
        this.idsLogin = idsLogin;
    }

    public QuestionnaireBean getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(QuestionnaireBean questionnaire) {
        this.questionnaire = questionnaire;
    }
}
