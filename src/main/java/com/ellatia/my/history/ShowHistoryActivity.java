/*
 * Lists the user's watch history from the historyList endpoint, ten items per page, in a vertical
 * list. onCreate inflates the layout, sets its title and the navigation bar color, then calls
 * initView and loadData; refresh sets page to 1 and load-more increments it before reloading. Each
 * reply goes to populateList, which replaces rows for page 1 and appends them for later pages, and
 * refreshEmptyState then chooses between the default empty view and the list from the adapter's
 * row count.
 */
package com.ellatia.my.history;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.bean.EllaTiaItemBean;
import com.ellatia.baselibrary.bean.EllaTiaListBean;
import com.ellatia.baselibrary.view.RefreshRecycleView;

import app.core.base.net.HttpCallback;
import app.core.base.net.HttpClient;
import app.core.base.net.HttpParam;
import app.core.base.util.StatusBarUtils;
import app.core.mine.databinding.ActivityHistoryListBinding;
import app.core.mine.history.ShowHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史
 */
@Route(path = "/my/show_history")
public class ShowHistoryActivity extends AppCompatActivity {
    public ActivityHistoryListBinding binding;
    public ShowHistoryAdapter adapter;
    public int page = 1;

    private void onBackClick(View view) {
        finish();
    }

    public final void initView() {
        adapter = new ShowHistoryAdapter(null);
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
        // The list layout is the same binding the purchase history screen uses, so this screen
        // sets its own title text.
        binding.title.setText("观看历史");
        setContentView(binding.getRoot());
        // Window.setNavigationBarColor exists only from API 21, hence the version check before
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //   设置导航栏颜色
            getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        }
        initView();
        loadData();
    }


    public final void loadData() {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("page", page));
        params.add(new HttpParam("page_size", 10));
        HttpClient.getInstance().request(EllaTiaListBean.class, "/feed/historyList", params, new HttpCallback<EllaTiaListBean>() {
            @Override
            public void onResult(int failType, String code, String message, EllaTiaListBean data) {
                super.onResult(failType, code, message, data);
                binding.refreshView.getRefLayout().setRefreshing(false);
                // The list is nested inside a history wrapper; a missing wrapper, a missing list
                // or an empty list all count as empty.
                if (failType == 0 && data != null && data.getHistoryBean()!=null && data.getHistoryBean().getList()!=null && data.getHistoryBean().getList().size() > 0) {
                    populateList(data.getHistoryBean().getList());
                } else {
                    // A successful but empty first page clears the adapter here, because
                    // populateList(null) leaves rows untouched; a failed request keeps whatever
                    // rows were shown.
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
     * On a null or empty list the adapter keeps its existing rows (an empty first page was cleared
     * before this). Only load-more is ended.
     */
    public final void populateList(List<EllaTiaItemBean> list) {
        if (list != null && list.size() > 0) {
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // A short page ends load-more: 4 rows ends it, while exactly 10 keeps it enabled until
            // a later reply comes back empty.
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
