package com.norvarel.qu.open.single.questionnaire;

/**
 * Told when the user chooses to leave the unfinished questionnaire (QuestionnaireInterceptDialog).
 */
public interface QuestionnaireCallBack {

    void canBack();
}
