/*
 * Shows the user's liked videos as a one-column pager with a floating layer above it. onStart
 * builds the adapter, loads the liked list from CollectRepository and jumps to the episode given
 * in the EpisodeId extra. It also schedules the float window, which onStop dismisses and drops, so
 * each start creates a new one. Pause goes to the repository and the adapter, resume only to the
 * repository, and destroy releases the adapter.
 */
package com.ellatia.solmera.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.util.StatusBarUtils;
import com.ellatia.solmera.binding.VideoDetailLikedBinding;

@Route(path = "/ellatia/video_detail_like")
public class VideoDetailLikedActivity extends AppCompatActivity {

    public VideoDetailLikedBinding binding;
    public VideoLikedAdapter adapter;
    public FloatLayerView floatWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBarStyle(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = VideoDetailLikedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CollectRepository.getInstance().pause();
        if (null != adapter) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CollectRepository.getInstance().resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        initAdapter();
        showFloatWindowDelayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != floatWindow) {
            floatWindow.dismiss();
            floatWindow = null;
        }
    }

    public final void initAdapter() {
        // A restart with data already loaded keeps the existing adapter and page. An adapter with
        // an empty list is rebuilt.
        if (null != adapter && adapter.getData().size() > 0) {
            return;
        }
        binding.pagerRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new VideoLikedAdapter(this, null);
        binding.pagerRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.pagerRecyclerView);
        binding.pagerRecyclerView.setOnPagerChangeListener(this::selectPosition);

        // The intent must carry extras; the episode id picks the starting page.
        int episodeId = getIntent().getExtras().getInt("EpisodeId");
        CollectRepository.getInstance().loadLikedList(this).subscribe(list -> {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Every item here is liked, so each is marked before reaching the adapter. The
                    // last item whose id equals episodeId becomes the current page.
                    list.get(i).setLike(1);
                    if (episodeId == list.get(i).id) {
                        adapter.setCurrentPosition(i);
                        binding.pagerRecyclerView.setOnPagerPosition(i);
                    }
                }
                adapter.setNewData(list);
            }
        }, e -> {

        });
    }

    public final void showFloatWindowDelayed() {
        try {
            // Posting defers showFloatWindow until the content view's message queue runs it, after
            // the current start-up work.
            binding.contentLayout.post(() -> {
                showFloatWindow();
            });
        } catch (Throwable e) {
        }
    }

    private void showFloatWindow() {
        // Saved float position is stored as "x/y"
        String[] floatLP = DeviceInfoStore.getString("floatLayoutParams", "").split("/");
        boolean hasFloatLP = floatLP.length > 0 && !TextUtils.isEmpty(floatLP[0]) && !TextUtils.isEmpty(floatLP[1]);
        // A saved "120/480" places the window at x=120, y=480; with nothing saved both are -1.
        int x = hasFloatLP ? Integer.parseInt(floatLP[0]) : -1;
        int y = hasFloatLP ? Integer.parseInt(floatLP[1]) : -1;
        // A window kept from an earlier call is only shown again. The adapter receives the window
        // only when it is created.
        if (null == floatWindow) {
            floatWindow = new FloatLayerView(this);
            adapter.setFloatLayerView(floatWindow);
            floatWindow.setPosition(x, y);
        }
        floatWindow.show(0, "");
    }

    private void selectPosition(int newPosition) {
        adapter.onPageChanged(newPosition);
    }
}
