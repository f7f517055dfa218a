/*
 * Shows the coin balance and a paged history list from /task/balance, with pull-to-refresh and
 * load-more. page is the shared cursor: refresh resets it to 1, load-more increments it, and
 * loadBalance sends its current value. Each response updates the balance text and goes through
 * bindBalanceList, which replaces or appends rows and sets the end state. updateEmptyState then
 * chooses between the empty view and the list.
 */
package com.solmera.homepage.task;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solmera.homepage.bean.TaskBalanceBean;
import com.ellatia.baselibrary.view.RefreshRecycleView;

import app.home.core.databinding.GoldInfoBinding;
import app.home.core.task.BalanceAdapter;
import app.base.core.http.HttpCallback;
import app.base.core.http.HttpClient;
import app.base.core.http.HttpParam;
import app.base.core.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/gold_info")
public class GoldInfoActivity extends AppCompatActivity {
    public GoldInfoBinding binding;
    public BalanceAdapter adapter;
    /**
     * 1-based cursor, read both by the request and by bindBalanceList to decide between replacing
     * and appending rows.
     */
    public int page = 1;
    /**
     * Also the last-page threshold: a page with fewer rows than this ends loading.
     */
    public int pageSize = 20;

    private void onBackClicked(View view) {
        finish();
    }

    public final void initView() {
        adapter = new BalanceAdapter(null);
        binding.backView.setOnClickListener(this::onBackClicked);
        binding.refreshRecycleView.getRecycleView().setLayoutManager(new LinearLayoutManager(getBaseContext()));
        binding.refreshRecycleView.getRecycleView().setAdapter(adapter);
        binding.refreshRecycleView.setCallBack(new RefreshRecycleView.RefreshCallback() {
            @Override
            public void onLoadMore() {
                // The cursor advances before the request and is not rolled back if the request
                // fails; a failed page only sets the end state.
                page++;
                loadBalance();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadBalance();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightMode(this, true);
        binding = GoldInfoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        // First load with page 1.
        loadBalance();
    }

    public final void updateEmptyState() {
        // Runs after every response, so a cleared page 1 shows the empty view.
        if (adapter.getData().size() <= 0) {
            binding.refreshRecycleView.showDefaultEmpty();
        } else {
            binding.refreshRecycleView.showRecycleView();
        }
    }

    public final void loadBalance() {
        List<HttpParam> params = new ArrayList<>();
        params.add(new HttpParam("page", page));
        params.add(new HttpParam("page_size", pageSize));
        HttpClient.getInstance().post(TaskBalanceBean.class, "/task/balance", params, new HttpCallback<TaskBalanceBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResult(int status, String message, String response, TaskBalanceBean responseBean) {
                super.onResult(status, message, response, responseBean);
                // The refresh spinner stops on every response, success or not.
                binding.refreshRecycleView.getRefLayout().setRefreshing(false);
                if (status != 0 || responseBean == null) {
                    // A failure passes null, which marks the end and leaves the current rows in
                    // place.
                    bindBalanceList(null);
                } else {
                    binding.balanceText.setText("当前魔豆余额：" + responseBean.getBalance());
                    // A successful but empty page ends loading; on page 1 it also clears the rows.
                    if (page == 1 && (responseBean.getData() == null || responseBean.getData().size() <= 0)) {
                        adapter.setNewData(new ArrayList<>());
                    }
                    bindBalanceList(responseBean.getData());
                }
                updateEmptyState();
            }
        });
    }

    public final void bindBalanceList(List<TaskBalanceBean.DataBean> list) {
        if (list == null || list.size() <= 0) {
            binding.refreshRecycleView.setLoadEndState(true);
        } else {
            if (page == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // With pageSize 20, a page of 20 rows leaves load-more open, while a page of 7 marks
            // the end.
            if (list.size() < pageSize) {
                binding.refreshRecycleView.setLoadEndState(true);
            } else {
                binding.refreshRecycleView.setLoadEndState(false);
            }
        }
    }
}
