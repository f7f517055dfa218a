/*
 * Shows a paged list of balance entries and the current balance, both fetched from the
 * /task/balance endpoint. onCreate builds the view binding, initView wires the adapter and the
 * refresh and load-more callbacks, and loadData then requests the page held in pageNumber. Each
 * reply goes through onDataLoaded, which replaces or appends rows depending on the page, and then
 * through updateEmptyState, which picks the empty or the content view. pageNumber is shared state:
 * the callbacks change it before a request, and the reply handler reads it again to decide whether
 * the reply still applies.
 */
package com.ellatia.solmera.page.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.util.StatusBarUtils;
import com.ellatia.solmera.bean.TaskBalanceBean;
import com.ellatia.solmera.binding.ActivityGoldInfoBinding;
import com.ellatia.solmera.view.RefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

/** 魔豆-收支明细 */
@Route(path = "/ellatia/gold_info")
public class GoldInfoActivity extends AppCompatActivity {

  public ActivityGoldInfoBinding binding;
  public GoldInfoAdapter adapter;

  // 页码
  public int pageNumber = 1;
  // 每页数量
  public int pageSize = 20;

  /**
   * The binding must exist before initView runs, and the adapter must exist before loadData,
   * because the first reply writes to both.
   */
  @Override
  @SuppressLint("SetTextI18n")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtils.applyStatusBarStyle(this, true);
    binding = ActivityGoldInfoBinding.inflate(LayoutInflater.from(this));
    setContentView(binding.getRoot());
    initView();
    loadData();
  }

  private void onBackClick(View view) {
    finish();
  }

  public final void initView() {
    adapter = new GoldInfoAdapter(null);
    binding.back.setOnClickListener(this::onBackClick);

    // 设置列表
    binding.refreshRecycleView.getRecycleView().setLayoutManager(new LinearLayoutManager(getBaseContext()));
    binding.refreshRecycleView.getRecycleView().setAdapter(adapter);

    binding.refreshRecycleView.setCallBack(
            new RefreshRecycleView.LoadListener() {
              @Override
              public void onRefresh() {
                // Reset before loading so that the reply for page 1 replaces the whole list
                // instead of appending to it.
                pageNumber = 1;
                loadData();
              }

              @Override
              public void onLoadMore() {
                // Advanced before the request, so the request and the later check in the reply
                // both see the new page.
                pageNumber++;
                loadData();
              }
            });
  }

  // 加载数据
  public final void loadData() {
    // Captured at send time for the check in the reply. If load-more asks for page 3 and a refresh
    // then sets pageNumber to 1, the page 3 reply compares 3 against 1 and is ignored.
    final int requestPage = pageNumber;
    List<RequestParam> paramsList = new ArrayList<>();
    paramsList.add(new RequestParam("page", pageNumber));
    paramsList.add(new RequestParam("page_size", pageSize));
    HttpClient.getInstance().requestWithParams(TaskBalanceBean.class, "/task/balance", paramsList, new ResponseCallback<TaskBalanceBean>() {
              @Override
              @SuppressLint("SetTextI18n")
              public void onResponse(int status, String message, String response, TaskBalanceBean onResponseBean) {
                super.onResponse(status, message, response, onResponseBean);
                // A reply for a page that is no longer current is dropped.
                if (requestPage != pageNumber) return;

                // Stopped for every reply that is still current, whether it succeeded or not, so a
                // failed refresh does not leave the spinner running.
                binding.refreshRecycleView.getRefLayout().setRefreshing(false);
                if (status == 0 && onResponseBean != null) {
                  binding.tvBalance.setText("当前魔豆余额：" + onResponseBean.getBalance());
                  // A successful but empty page clears the list on page 1 and ends paging.
                  if (onResponseBean.getData() != null && onResponseBean.getData().size() > 0) {
                    onDataLoaded(onResponseBean.getData());
                  } else {
                    if (pageNumber == 1) {
                      adapter.setNewData(new ArrayList<>());
                    }
                    onDataLoaded(null);
                  }
                } else {
                  // A failed reply, or one without a body, passes null and takes the same path as
                  // an empty page.
                  onDataLoaded(null);
                }

                // 更新界面
                updateEmptyState();
              }
            });
  }

  public final void onDataLoaded(List<TaskBalanceBean.DataBean> dataList) {
    if (dataList != null && dataList.size() > 0) {
      // 第一页替换列表，其余页追加
      if (pageNumber == 1) {
        adapter.setNewData(dataList);
      } else {
        adapter.addData(dataList);
      }
      // A short page is taken as the last one. With pageSize 20, a page of 13 rows ends paging,
      // while exactly 20 rows keeps load-more on until an empty next page ends it.
      if (dataList.size() < pageSize) {
        binding.refreshRecycleView.setLoadingMore(true);
      } else {
        binding.refreshRecycleView.setLoadingMore(false);
      }
    } else {
      binding.refreshRecycleView.setLoadingMore(true);
    }
  }

  /** 更新UI状态 */
  public final void updateEmptyState() {
    // Counts every row the adapter holds, not just the last page, so an empty load-more page keeps
    // the earlier rows on screen.
    if (adapter.getData().size() <= 0) {
      binding.refreshRecycleView.showEmpty();
    } else {
      binding.refreshRecycleView.showContent();
    }
  }
}
