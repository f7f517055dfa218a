/*
 * Shows the user's liked series in a one-column paged list and opens it at the episode named in
 * the launch extras. onStart calls initView, which builds the adapter once and subscribes to
 * observeLikeList. That stream either replays the cached likeList or posts one request and caches
 * a non-empty result, after which selectEpisode moves to the matching id and loads the rows.
 * onStart also posts creation of a float window; onStop dismisses and clears it, so the next
 * onStart builds a new one at the stored position. Pause, resume and destroy go to the adapter,
 * and pause also stops shared playback.
 */
package com.solmera.homepage.plus.videolike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.bean.CollectBean;

import app.home.core.databinding.VideoDetailLikedBinding;
import app.home.core.player.PlaybackManager;
import app.home.core.drama.floating.FloatWindow;
import app.home.core.drama.liked.LikedVideoAdapter;
import app.base.core.storage.DeviceInfoUtils;
import app.base.core.http.HttpCallback;
import app.base.core.http.HttpClient;
import app.base.core.http.HttpParam;
import app.base.core.utils.StatusBarUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/video_detail_like")
public class VideoDetailLikedActivity extends AppCompatActivity {
    public VideoDetailLikedBinding binding;
    public FloatWindow floatWindow;
    public LikedVideoAdapter adapter;
    /**
     * Null until the first non-empty response arrives; after that, each subscription emits this
     * list without sending a request.
     */
    public List<CollectBean.CollectList> likeList;

    // Emits the cached list, or fetches the liked series once and caches it
    private void loadLikeList(ObservableEmitter<List<CollectBean.CollectList>> emitter) throws Throwable {
        if (likeList != null) {
            emitter.onNext(likeList);
            emitter.onComplete();
            return;
        }
        List<HttpParam> params = new ArrayList<>();
        // A single request for page 1 with up to 300 items; no further pages are ever requested.
        params.add(new HttpParam("page", 1));
        params.add(new HttpParam("page_size", 300));
        params.add(new HttpParam("position_name", "Mine"));
        params.add(new HttpParam("field_name", "Like"));
        HttpClient.getInstance().post(CollectBean.class, "/feedV2/seriesList", params, new HttpCallback<CollectBean>() {
            @Override
            public void onResult(int status, String message, String response, CollectBean responseBean) {
                super.onResult(status, message, response, responseBean);
                // On a failed or empty response the stream completes without a list, so
                // selectEpisode is not called.
                if (status != 0 || responseBean == null) {
                    emitter.onComplete();
                    return;
                }
                // An empty list is not cached, so the next subscription sends the request again.
                if (responseBean.list != null && responseBean.list.size() > 0) {
                    likeList = responseBean.list;
                    emitter.onNext(likeList);
                }
                emitter.onComplete();
            }
        });
    }

    public Observable<List<CollectBean.CollectList>> observeLikeList(Context context) {
        // Each subscription runs loadLikeList anew, and the context argument is not used.
        return Observable.create(this::loadLikeList);
    }

    @SuppressLint("CheckResult")
    public final void initView() {
        // onStart runs on every return to the activity, so this early return keeps a filled list
        // and its position from being rebuilt and reset.
        if (adapter != null && adapter.getData().size() > 0) {
            return;
        }
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new LikedVideoAdapter(this, null);
        binding.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setOnPagerChangeListener(this::onPagerChanged);
        // getExtras() must not be null here, and a missing EpisodeId key gives 0.
        int episodeId = getIntent().getExtras().getInt("EpisodeId");
        // The empty error handler swallows any error from the stream.
        observeLikeList(this).subscribe(collectLists -> selectEpisode(episodeId, collectLists), throwable -> {});
    }

    private void onPagerChanged(int position) {
        adapter.setCurrentPosition(position);
    }

    private void selectEpisode(int episodeId, List<CollectBean.CollectList> list) throws Throwable {
        if (list != null && list.size() > 0) {
            // Linear search by id. For example, episodeId 42 found at index 3 selects row 3 and
            // moves the pager there before setNewData. With no match, the selection and pager
            // position are left as they were, but the list still loads.
            for (int j = 0; j < list.size(); j++) {
                if (episodeId == list.get(j).id) {
                    adapter.setSelectedIndex(j);
                    binding.recyclerView.setOnPagerPosition(j);
                    break;
                }
            }
            adapter.setNewData(list);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulling the field makes showFloatWindow create and position a fresh window on the next
        // onStart.
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
    }

    public final void postShowFloatWindow() {
        try {
            // Posting waits until the container has been laid out; anything thrown while posting
            // is ignored.
            binding.container.post(this::showFloatWindow);
        } catch (Throwable throwable) {
        }
    }

    // Restores the saved "x/y" position of the float window, -1 when none is stored
    private void showFloatWindow() {
        String[] strings = DeviceInfoUtils.getString("floatLayoutParams", "").split("/");
        // A stored "120/340" gives x 120 and y 340. An empty store splits into a single empty
        // element, so the check fails on that element and both values become -1.
        boolean existsLayout = strings.length > 0 && !TextUtils.isEmpty(strings[0]) && !TextUtils.isEmpty(strings[1]);
        int x = existsLayout ? Integer.parseInt(strings[0]) : -1;
        int y = existsLayout ? Integer.parseInt(strings[1]) : -1;
        // The position is applied only when the window is created; later calls just show the
        // existing window.
        if (floatWindow == null) {
            floatWindow = new FloatWindow(this);
            adapter.setFloatWindow(floatWindow);
            floatWindow.setPosition(x, y);
        }
        floatWindow.show(0, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = VideoDetailLikedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared player is paused even when the adapter was never created.
        PlaybackManager.getInstance().pause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initView();
        postShowFloatWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
    }
}
