/*
 * Shows a paged three-column grid of liked series, split into 今天, 昨天 and 更早 sections. onCreate
 * inflates the layout, initView wires the grid, the refresh callbacks and the empty view, then
 * loadData fetches the current page. Pull-to-refresh sets page to 1 and load-more increments it;
 * both call loadData, whose reply goes to populateList. The page field and the three header flags
 * are shared state: populateList reads page to choose between replacing and appending, and the
 * flags carry across pages so each section title is added at most once per refreshed list.
 */
package com.ellatia.my.heart;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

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
import com.ellatia.my.bean.MyHeartBean;

import app.core.mine.databinding.ActivityHeartBinding;
import app.core.mine.heart.HeartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱心
 */
@Route(path = "/my/heart")
public class HeartActivity extends AppCompatActivity {

    public ActivityHeartBinding binding;
    public RefreshRecycleView refreshRecycleView;
    public HeartAdapter adapter;
    public QkConstraintLayout emptyView;



    /**
     * Set once the matching section title row has been added; populateList clears all three
     * whenever page is 1.
     */
    public  boolean  todayheader=false;
    public  boolean  yesterdayheader=false;
    public  boolean  historyheader=false;

    /**
     * One-based page number sent to the server, changed only by the refresh and load-more
     * callbacks before they call loadData.
     */
    public int page = 1;

    private void onBackClick(View view) {
        finish();
    }


    public final void initView() {
        binding.back.setOnClickListener(this::onBackClick);
        refreshRecycleView = binding.refreshView;
        emptyView = binding.emptyView;
        refreshRecycleView.getRecycleView().setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        refreshRecycleView.getRecycleView().setLayoutManager(gridLayoutManager);
        // A blank view is used as the end-of-list footer, so nothing visible appears once
        // load-more is ended.
        binding.refreshView.setLoadEndView(new View(HeartActivity.this));

        refreshRecycleView.getRecycleView().setLayoutManager(gridLayoutManager);
        adapter = new HeartAdapter(null);
        // Title rows return the full span count so a heading fills its own row, while each content
        // item takes one of the three columns.
        adapter.setSpanSizeLookup((gridLayoutManager1, position) -> {
            int type = adapter.getData().get(position).getItemType();
            if (type == MyHeartBean.TITLE) { // 标题占满一行
                return 3; // 3是SpanCount
            }
            return 1; // 内容项只占用一列
        });
        refreshRecycleView.getRecycleView().setAdapter(adapter);

        refreshRecycleView.setCallBack(new RefreshRecycleView.RefreshCallback() {
            @Override
            public void onLoadMore() {
                HeartActivity.this.page = HeartActivity.this.page + 1;
                loadData();
            }

            @Override
            public void onRefresh() {
                HeartActivity.this.page = 1;
                loadData();
            }
        });

        // Tapping the empty state routes to the main tab.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManger.routeJumpToMain(TabBarModel.TAB_MAIN);
            }
        });
        Analytics.report("1105",null);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBarStyle(this, true);
        binding = ActivityHeartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        loadData();
    }

    public final void loadData() {

        // Captures the page this request is for. Example: page 2 is in flight and the user
        // refreshes, setting page to 1; the page-2 reply then sees 2 != 1 and is ignored.
        final int requestPage = page;
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("page", page));
        params.add(new RequestParam("page_size", 15));
        params.add(new RequestParam("position_name", "Mine"));
        params.add(new RequestParam("field_name", "Like"));
        HttpClient.getInstance().request(CollectBean.class, "/feedV2/seriesList", params, new ResponseCallback<CollectBean>() {
            @Override
            public void onResult(int code, String message, String result, CollectBean data) {
                super.onResult(code, message, result, data);
                // A reply for a page that is no longer current is dropped.
                if (requestPage != page) return;
                binding.refreshView.getRefLayout().setRefreshing(false);
                // A non-zero code, a missing body or an empty list all go to populateList(null),
                // which ends load-more and, on page 1, clears the grid.
                if (code == 0 && data != null && data.list != null && data.list.size() > 0) {
                    populateList(data.list);
                } else {
                    populateList(null);
                }
            }
        });
    }

    public final void populateList(List<CollectBean.CollectList> list) {
        // A full page of 15 keeps load-more enabled; 14 or fewer, or null, marks the list as
        // ended, so 9 items ends it and exactly 15 asks for another page.
        if (list != null && list.size() >= 15) {
            binding.refreshView.setLoadEndState(false);
        } else {
            binding.refreshView.setLoadEndState(true);
        }

        List<MyHeartBean> myheartList = new ArrayList<>();

        // Reset on page 1 so a refreshed list gets its section titles again.
        if(page==1){
            todayheader=false;
            yesterdayheader=false;
            historyheader=false;
        }

        // Three passes regroup the page by date_tag in the order 1, 2, 3, keeping server order
        // within each group; items with any other tag get no row. Example: tags [2,1,2] on page 1
        // give title 今天, item, title 昨天, item, item. Each title row also carries the first item of
        // its group.
        if (list != null) {
            for(int n= 0 ;n<list.size();n++){
                if(list.get(n).date_tag==1){
                    if(!todayheader){
                        myheartList.add(new MyHeartBean(MyHeartBean.TITLE,"今天", list.get(n)));
                        todayheader=true;
                    }
                    myheartList.add(new MyHeartBean(MyHeartBean.CONTENT,"今天", list.get(n)));

                }
            }
            for(int n= 0 ;n<list.size();n++){
                if(list.get(n).date_tag==2){
                    if(!yesterdayheader){
                        myheartList.add(new MyHeartBean(MyHeartBean.TITLE,"昨天", list.get(n)));
                        yesterdayheader=true;
                    }
                    myheartList.add(new MyHeartBean(MyHeartBean.CONTENT,"昨天", list.get(n)));

                }
            }
            for(int n= 0 ;n<list.size();n++){
                if(list.get(n).date_tag==3){
                    if(!historyheader){
                        myheartList.add(new MyHeartBean(MyHeartBean.TITLE,"更早", list.get(n)));
                        historyheader=true;
                    }
                    myheartList.add(new MyHeartBean(MyHeartBean.CONTENT,"更早", list.get(n)));
                }
            }
        }
        // Page 1 replaces the adapter data; later pages append, so a section already titled on an
        // earlier page continues without a new heading.
        if (page == 1) {
            adapter.setNewData(myheartList);
        } else {
            adapter.addData(myheartList);
        }

        // Visibility follows the adapter's total rows, not just this page, so an empty later page
        // leaves the grid shown.
        if (adapter.getData().size() > 0) {
            refreshRecycleView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshRecycleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

}
