/*
 * Plays a series as a vertically paged list whose adapter comes from the presenter. onCreate
 * builds a VideoListPresenterImpl, hands it the intent and asks it to load. The presenter then
 * calls showVideoList, which takes over the adapter, wires the pager and moves to the play
 * position. A new intent repeats the handleIntent and loadVideo pair on the same presenter.
 * Lifecycle events reach the adapter once it exists, and back presses go to the presenter first.
 */
package com.solmera.homepage.plus.videolist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.innotech.innotechpush.InnotechPushManager;
import com.ellatia.baselibrary.bean.VideoInfoBean;

import d.f.a.a.a.b_2;
import app.home.core.databinding.DramaVideoListBinding;
import app.home.core.drama.list.VideoListAdapter;
import app.home.core.drama.list.VideoListPresenter;
import app.home.core.drama.list.VideoListPresenterImpl;
import app.home.core.drama.list.VideoListView;
import app.base.core.stats.StatsTracker;
import app.base.core.utils.StatusBarUtils;
import app.base.core.utils.ToastUtils;

public class VideoListActivity extends AppCompatActivity implements VideoListView {
    public DramaVideoListBinding binding;
    public VideoListAdapter adapter;
    public VideoListPresenter presenter;

    private void onPagerChanged(int position) {
        adapter.setCurrentPosition(position);
    }

    @Override
    public void showVideoList(VideoInfoBean infoBean, b_2 adapter) {
        if (infoBean != null && infoBean.getSeries_info() != null) {
            // The argument is cast to VideoListAdapter and replaces the field, so the lifecycle
            // methods below use the presenter's adapter from here on.
            this.adapter = (VideoListAdapter) adapter;
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(), 1));
            binding.recyclerView.setAdapter(this.adapter);
            this.adapter.bindToRecyclerView(binding.recyclerView);
            binding.recyclerView.setOnPagerChangeListener(this::onPagerChanged);
            // A resume index above 1 triggers a toast naming the saved play_no. Otherwise, a
            // positive pending episode number from the presenter overrides play_no before the
            // scroll.
            if (infoBean.getSeries_info().getPlayIndex() > 1) {
                ToastUtils.show("上次播放至" + infoBean.getSeries_info().getPlay_no() + "集，继续观看");
            } else if (presenter.getPendingPlayNo() > 0) {
                infoBean.getSeries_info().setPlay_no(presenter.getPendingPlayNo());
            }
            // Scrolls to getPlayIndex after any play_no change made above.
            binding.recyclerView.setOnPagerPosition(infoBean.getSeries_info().getPlayIndex());
        }
    }

    @Override
    public void onBackPressed() {
        // The event is reported on every back press, even when the presenter consumes it.
        StatsTracker.report("300", null);
        if (presenter.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this, true);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DramaVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // adapter is still null at this point, so the presenter receives null and supplies its own
        // adapter later through showVideoList.
        presenter = new VideoListPresenterImpl(this, binding.recyclerView, adapter, this);
        presenter.handleIntent(getIntent());
        presenter.loadVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
        // Runs on every resume, not only the first.
        InnotechPushManager.getInstance().requestOppoNotificationPermission(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new series is loaded in place, so the same presenter and view handle it.
        presenter.handleIntent(intent);
        presenter.loadVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
