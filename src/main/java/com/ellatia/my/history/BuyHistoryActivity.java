/*
 * Lists the user's purchase history ten orders per page in a vertical list. onCreate inflates the
 * layout, then calls initView and loadData; refresh sets page to 1 and load-more increments it
 * before calling loadData again. Each reply goes to populateList, which replaces rows for page 1
 * and appends them for later pages, and then refreshEmptyState chooses between the default empty
 * view and the list from the adapter's row count.
 */
package com.ellatia.my.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.view.RefreshRecycleView;
import com.ellatia.my.bean.HistoryBean;

import app.core.base.net.HttpCallback;
import app.core.base.net.HttpClient;
import app.core.base.net.HttpParam;
import app.core.base.util.StatusBarUtils;
import app.core.mine.databinding.ActivityHistoryListBinding;
import app.core.mine.history.BuyHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买历史
 */
@Route(path = "/my/buy_history")
public class BuyHistoryActivity extends AppCompatActivity {
    public ActivityHistoryListBinding binding;
    public BuyHistoryAdapter adapter;
    /**
     * One-based page number sent as the page parameter; the refresh and load-more callbacks change
     * it before each reload.
     */
    public int page = 1;

    private void onBackClick(View view) {
        finish();
    }

    public final void initView() {
        adapter = new BuyHistoryAdapter(null);
        binding.back.setOnClickListener(this::onBackClick);
        binding.refreshView.getRecycleView().setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.refreshView.getRecycleView().setAdapter(adapter);
        binding.refreshView.setCallBack(new RefreshRecycleView.RefreshCallback() {
            @Override
            public void onLoadMore() {
                page = page + 1;
                loadData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
        binding = ActivityHistoryListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        loadData();
    }

    public final void loadData() {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("page", page));
        params.add(new HttpParam("page_size", 10));
        HttpClient.getInstance().request(HistoryBean.class, "/order/purchaseList", params, new HttpCallback<HistoryBean>() {
            @Override
            public void onResult(int failType, String code, String message, HistoryBean data) {
                super.onResult(failType, code, message, data);
                binding.refreshView.getRefLayout().setRefreshing(false);
                // Success with a non-empty list goes to populateList. A successful but empty first
                // page clears the adapter here, because populateList(null) leaves rows untouched;
                // a failed request keeps whatever rows were already shown.
                if (failType == 0 && data != null && data.getList() != null && data.getList().size() > 0) {
                    populateList(data.getList());
                } else {
                    if (failType == 0 && page == 1) {
                        adapter.setNewData(new ArrayList<>());
                    }
                    populateList(null);
                }
                // Runs after every reply, so the empty view reflects the adapter after this page
                // has been applied.
                refreshEmptyState();
            }
        });
    }

    public final void refreshEmptyState() {
        if (adapter.getData().size() <= 0) {
            binding.refreshView.showDefaultEmpty();
        } else {
            binding.refreshView.showRecycleView();
        }
    }

    /**
     * On a null or empty list the adapter keeps its rows (an empty first page was cleared before
     * this). Only load-more is ended.
     */
    public final void populateList(List<HistoryBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // A short page ends load-more: 7 rows ends it, while exactly 10 keeps it enabled, so a
            // final page of exactly 10 needs one more empty reply before load-more stops.
            if (list.size() < 10) {
                binding.refreshView.setLoadEndState(true);
            } else {
                binding.refreshView.setLoadEndState(false);
            }
        } else {
            binding.refreshView.setLoadEndState(true);
        }
    }
}
