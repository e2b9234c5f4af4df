/*
 * Read-only holder of the questionnaire switch and address; both are Strings, the switch included.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * "questionnaire" section: isQuestionnaire "1" = open, and the questionnaire's address.
 */
public class QuestionnaireBean {
    private String isQuestionnaire;
    private String questionnaireUrl;

    public String getIsQuestionnaire() {
        return isQuestionnaire;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }
}
