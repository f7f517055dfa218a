/*
 * Dialog that asks the user to finish a questionnaire, showing the coin reward still to be earned.
 * The exit button hands control to the caller's callback, and the continue button just closes the
 * dialog. Each click is reported together with the page key, title and URL given to setCoin.
 */
package com.norvarel.qu.open.single.questionnaire;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ellatia.baselibrary.util.AppContextHolder;
import com.ellatia.baselibrary.util.span.StyledBuilder;
import com.norvarel.qu.open.R;
import com.norvarel.qu.open.utlis.ReportUtil;

public class QuestionnaireInterceptDialog extends Dialog {
  private TextView textContent;
  private Context context;
  private String mWebKey;
  private String mWebTitle;
  private String mOriginUrl;
  private QuestionnaireCallBack mCallBack;

  public QuestionnaireInterceptDialog(Context context) {
    this(context, R.style.q_AlphaDialog);
  }


  public QuestionnaireInterceptDialog(Context context, int themeResId) {
    super(context, themeResId);
    onCreateView();
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    this.context = context;

  }

  private void onCreateView() {
    setContentView(R.layout.q_questionnaire_dialog);

    textContent = findViewById(R.id.dialog_title);

    // The dialog does not close itself on exit; the callback's canBack decides what happens next.
    // The report fields stay null until setCoin has been called.
    findViewById(R.id.q_exit_btn).setOnClickListener(v -> {
      if(mCallBack != null) {
        mCallBack.canBack();
      }
      String clickType = "questionnaire_intercept_exit";
      ReportUtil.reportTimeForWeb(AppContextHolder.get(),
              mWebKey, 100017, 0L, mWebTitle, mOriginUrl, clickType);
    });

    findViewById(R.id.q_continue_btn).setOnClickListener(v -> {
      dismiss();

      String clickType = "questionnaire_intercept_continue";
      ReportUtil.reportTimeForWeb(AppContextHolder.get(),
              mWebKey, 100017, 0L, mWebTitle, mOriginUrl, clickType);

    });
  }

  /**
   * The title is built as one styled text, with the coin amount between two fixed phrases. The
   * values stored here are the ones later sent with the click reports.
   */
  public void setCoin(String webKey,String webTitle ,String originUrl ,String coin ,QuestionnaireCallBack callBack) {

    mWebKey = webKey;
    mWebTitle = webTitle;
    mOriginUrl = originUrl;
    mCallBack = callBack;

    StyledBuilder title = StyledBuilder.builder().append("您尚未完成任务，").append(coin).size(24).textColor(Color.parseColor("#FF5D00")).append("金币\n差一点就到手啦").build();
    textContent.setText(title);
  }
}
