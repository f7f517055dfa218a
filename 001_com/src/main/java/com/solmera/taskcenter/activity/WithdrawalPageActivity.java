package com.solmera.taskcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solmera.taskcenter.bean.WithDrawBean;
import com.ellatia.baselibrary.router.RouterManger;

import lib.task.ui.adapter.WithdrawItemAdapter;
import lib.task.ui.databinding.ActivityWithdrawalBinding;
import lib.task.ui.dialog.WithdrawHelpDialog;
import lib.base.core.AppAnalytics;
import lib.base.core.LogUtil;
import lib.base.core.net.HttpClient;
import lib.base.core.net.RequestParam;
import lib.base.core.net.HttpCallback;
import lib.base.core.stats.StatsTracker;
import lib.base.core.user.UserManager;
import lib.base.core.util.ActivityUtils;
import lib.base.core.util.ClickUtils;
import lib.base.core.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/task/withdraw")
public class WithdrawalPageActivity extends AppCompatActivity {

  public TextView balanceText;

  public TextView nicknameText;

  public WithdrawHelpDialog withdrawDialog;

  public RecyclerView itemList;

  public WithdrawItemAdapter itemAdapter;

  public WithDrawBean withdrawBean;

  public ActivityWithdrawalBinding binding;

  public static WithdrawHelpDialog getWithdrawDialog(com.solmera.taskcenter.activity.WithdrawalPageActivity activity) {
    return activity.withdrawDialog;
  }

  public static WithdrawHelpDialog setWithdrawDialog(com.solmera.taskcenter.activity.WithdrawalPageActivity activity, WithdrawHelpDialog withdrawDialog) {
    activity.withdrawDialog = withdrawDialog;
    return withdrawDialog;
  }

  public static WithDrawBean getWithdrawBean(com.solmera.taskcenter.activity.WithdrawalPageActivity activity) {
    return activity.withdrawBean;
  }

  public static WithDrawBean setWithdrawBean(com.solmera.taskcenter.activity.WithdrawalPageActivity activity, WithDrawBean withdrawBean) {
    activity.withdrawBean = withdrawBean;
    return withdrawBean;
  }

  public static void updateWithdrawData(com.solmera.taskcenter.activity.WithdrawalPageActivity activity, WithDrawBean withDrawBean) {
    activity.showWithdrawData(withDrawBean);
  }

  private void onBackClicked(View v) {
    finish();
  }

  public final void initView() {
    ImageView backButton = binding.backButton;
    TextView withdrawLink = binding.withdrawLink;
    balanceText = binding.balanceText;
    itemList = binding.itemList;
    nicknameText = binding.nicknameText;

    // Three-column grid. Until the first load finishes, the adapter starts with no items, a zero
    // balance and an unbound account.
    itemList.setLayoutManager(new GridLayoutManager(this, 3));
    itemAdapter = new WithdrawItemAdapter(null);
    itemAdapter.setAccountInfo(this, 0d, null, false);
    itemList.setAdapter(itemAdapter);

    // Tapping the balance starts the Alipay binding flow.
    balanceText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openBindAlipay();
      }
    });
    backButton.setOnClickListener(this::onBackClicked);
    withdrawLink.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same pattern as the benefits help dialog: built on the current foreground activity,
        // skipped if that activity is not valid, then reused.
        Activity activity = AppAnalytics.getInstance().getCurrentActivity();
        if (!ActivityUtils.isValid(activity)) {
          return;
        }

        if (getWithdrawDialog(WithdrawalPageActivity.this) == null) {
          setWithdrawDialog(WithdrawalPageActivity.this, new WithdrawHelpDialog(activity));
        }
        getWithdrawDialog(WithdrawalPageActivity.this).show();
      }
    });

  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setLightMode(this, true);
    binding = ActivityWithdrawalBinding.inflate(this.getLayoutInflater());
    setContentView(binding.getRoot());
    initView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume. BindAlipayActivity is opened with startActivity, so its 119/120
    // result codes never arrive here; the refreshed data is what shows the new bind state and
    // nickname.
    loadWithdrawData();
  }

  /**
   * Taps are debounced with ClickUtils.isFastClick. Logged-out users are sent to "/my/login"
   * instead of the bind page.
   */
  public void openBindAlipay() {
    if (ClickUtils.isFastClick()) {
      return;
    }
    if (UserManager.getInstance().isLoggedOut()) {
      RouterManger.route("/my/login");
      return;
    }
    Intent intent = new Intent(this, BindAlipayActivity.class);

    startActivity(intent);
  }

  /**
   * Only withdraw_ways entries of type "alipay" update the adapter and nickname. If several match,
   * the last one wins, and each match sends event "713". bean.coins must be non-null, and
   * item_list is applied even when there are no ways.
   */
  public final void showWithdrawData(WithDrawBean bean) {
    List<WithDrawBean.WithdrawWays> withdrawWaysList = bean.withdraw_ways;
    if (withdrawWaysList != null && withdrawWaysList.size() > 0) {
      for (int i = 0; i < bean.withdraw_ways.size(); i++) {
        if (TextUtils.equals(bean.withdraw_ways.get(i).type, "alipay")) {
          itemAdapter.setAccountInfo(
              this, bean.coins.balance, bean.withdraw_ways.get(i).nickname,
              bean.withdraw_ways.get(i).bind);
          // An empty nickname hides the "提现至" label entirely.
          if (TextUtils.isEmpty(bean.withdraw_ways.get(i).nickname)) {
            nicknameText.setVisibility(View.GONE);
          } else {
            nicknameText.setVisibility(View.VISIBLE);
            nicknameText.setText("提现至" + bean.withdraw_ways.get(i).nickname);
          }

          // 标记：提现页面
          Map<String, String> paraMap = new HashMap<>();
          paraMap.put("isBind", String.valueOf(bean.withdraw_ways.get(i).bind));
          StatsTracker.onEvent("713", paraMap);
        }
      }
    }
    itemAdapter.setNewData(bean.item_list);
    balanceText.setText(String.valueOf(bean.coins.balance));
  }

  public void loadWithdrawData() {
    List<RequestParam> params = new ArrayList<>();
    HttpClient.getInstance().request(WithDrawBean.class, "/order/v2/list", params, new HttpCallback<WithDrawBean>() {
      @Override
      public void onResponse(int status, String message, String response, WithDrawBean onResponseBean) {
        super.onResponse(status, message, response, onResponseBean);
        LogUtil.log("status: " + status + "...message: " + message + "...onResponseBean:" + onResponseBean + "...response:" + response);
        // A non-zero status or a null bean leaves the page as it was.
        if (status == 0 && onResponseBean != null) {
          withdrawBean = onResponseBean;
          updateWithdrawData(WithdrawalPageActivity.this, withdrawBean);
        }
      }
    });
  }

}
