/*
 * Shows the user's watch history from the series feed as a vertical list, ten per page, with a
 * date label on the first item of each 今天, 昨天 and 更早 group. onCreate calls initView and then
 * loadData; refresh sets page to 1, load-more increments it, and both reload. loadData drops
 * replies whose page no longer matches, and populateList turns each item into one row, replacing
 * the list for page 1 and appending otherwise. The three header flags persist across pages so each
 * label is set at most once per refreshed list.
 */
package com.ellatia.my.history;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.analytics.Analytics;
import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.ellatia.baselibrary.bean.CollectBean;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.router.RouterManger;
import com.ellatia.baselibrary.util.StatusBarUtils;
import com.ellatia.baselibrary.view.RefreshRecycleView;
import com.ellatia.baselibrary.view.tab.TabBarModel;
import com.ellatia.my.bean.MyHistoryBean;

import app.core.mine.databinding.ActivityHistoryBinding;
import app.core.mine.history.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史
 */
@Route(path = "/my/show_history_v2")
public class HistoryActivity extends AppCompatActivity {

    public ActivityHistoryBinding binding;
    public RefreshRecycleView refreshRecycleView;
    public HistoryAdapter adapter;
    public QkConstraintLayout emptyView;



    /**
     * Set once the matching date label has been given to an item; populateList clears all three
     * whenever page is 1.
     */
    public  boolean  todayheader=false;
    public  boolean  yesterdayheader=false;
    public  boolean  historyheader=false;

    public int page = 1;

    private void onBackClick(View view) {
        finish();
    }

    public final void initView() {
        binding.back.setOnClickListener(this::onBackClick);
        refreshRecycleView = binding.refreshView;
        emptyView = binding.emptyView;

        // A blank view is used as the end-of-list footer, so nothing visible marks the end of the
        // list.
        binding.refreshView.setLoadEndView(new View(HistoryActivity.this));

        refreshRecycleView.getRecycleView().setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new HistoryAdapter(null);

        refreshRecycleView.getRecycleView().setAdapter(adapter);
        refreshRecycleView.setCallBack(new RefreshRecycleView.RefreshCallback() {
            @Override
            public void onLoadMore() {
                HistoryActivity.this.page = HistoryActivity.this.page + 1;
                loadData();
            }

            @Override
            public void onRefresh() {
                HistoryActivity.this.page = 1;
                loadData();
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManger.routeJumpToMain(TabBarModel.TAB_MAIN);
            }
        });
        Analytics.report("1104",null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBarStyle(this, true);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        loadData();
    }

    public final void loadData() {
        // Captures the page this request is for. Example: page 2 is requested and the user
        // refreshes to page 1 before it returns; the page-2 reply sees 2 != 1 and is ignored.
        final int requestPage = page;
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("page", page));
        params.add(new RequestParam("page_size", 10));
        params.add(new RequestParam("position_name", "Favorite"));
        params.add(new RequestParam("field_name", "History"));
        HttpClient.getInstance().request(CollectBean.class, "/feedV2/seriesList", params, new ResponseCallback<CollectBean>() {
            @Override
            public void onResult(int code, String message, String result, CollectBean data) {
                super.onResult(code, message, result, data);
                // A reply for a page that is no longer current is dropped.
                if (requestPage != page) return;
                binding.refreshView.getRefLayout().setRefreshing(false);
                // A non-zero code, a missing body or an empty list go to populateList(null), which
                // ends load-more and, on page 1, clears the list.
                if (code == 0 && data != null && data.list != null && data.list.size() > 0) {
                    populateList(data.list);
                } else {
                    populateList(null);
                }
            }
        });
    }

    public final void populateList(List<CollectBean.CollectList> list) {
        // Ten or more items keep load-more enabled; fewer, or null, end it.
        if (list != null && list.size() >= 10) {
            binding.refreshView.setLoadEndState(false);
        } else {
            binding.refreshView.setLoadEndState(true);
        }

        List<MyHistoryBean> myhistoryList = new ArrayList<>();

        // Reset on page 1 so a refreshed list labels its groups again.
        if(page==1){
            historyheader=false;
            yesterdayheader=false;
            todayheader=false;
        }

        if (list != null) {
            // The label is carried by the item itself: headTime stays empty except on the first
            // item of a date group not yet labelled. Example: tags [1,1,2] on page 1 give labels
            // 今天, empty, 昨天; a page-2 item tagged 2 then gets an empty label. Items with any other
            // tag still get a row with an empty label, and server order is kept.
            for(int n= 0 ;n<list.size();n++){
              String headTime="";

                if(list.get(n).date_tag==1){
                    if(!todayheader){
                        headTime="今天";
                        todayheader=true;
                    }
                }else if(list.get(n).date_tag==2){
                    if(!yesterdayheader){
                        headTime="昨天";
                        yesterdayheader=true;
                    }

                }else if(list.get(n).date_tag==3){
                    if(!historyheader){
                        headTime="更早";
                        historyheader=true;
                    }

                }
                myhistoryList.add(new MyHistoryBean(list.get(n), headTime));

            }
        }
        // Page 1 replaces the adapter data; later pages append to it.
        if (page == 1) {
            adapter.setNewData(myhistoryList);
        } else {
            adapter.addData(myhistoryList);
        }

        // Visibility follows the adapter's total rows, so an empty later page leaves the list
        // shown.
        if (adapter.getData().size() > 0) {
            refreshRecycleView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshRecycleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

}
