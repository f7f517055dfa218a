/*
 * Builds the series page from the series_id argument. It wires the play button and a six-column
 * episode grid, then requests the episode list and fills the title, update text, summary, cover
 * and grid from the reply. Tapping an episode routes to the detail tabs with that episode's
 * 1-based number and the caller's pos, then sends the same bus signal as the play button. A reply
 * is dropped on a non-zero code, a missing body or series info, or when the fragment is no longer
 * added.
 */
package com.ellatia.solmera.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatia.baselibrary.bean.VideoInfoBean;
import com.ellatia.baselibrary.bean.VideoPlayBean;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.router.RouterManger;
import com.ellatia.baselibrary.util.ImageLoader;
import com.ellatia.solmera.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The series page of the detail tabs: cover, title, state and summary of series series_id, and its
 * episodes. "Play" turns back to the play page; an episode opens the detail tabs at that episode.
 */
public class VideoIntroFragment extends Fragment {

    /**
     * Each cell shows the episode's zero-based index plus one, so index 0 reads "1".
     */
    private final BaseQuickAdapter<VideoPlayBean, BaseViewHolder> episodes =
            new BaseQuickAdapter<VideoPlayBean, BaseViewHolder>(R.layout.video_intro_episode_item) {
                @Override
                protected void convert(BaseViewHolder helper, VideoPlayBean item) {
                    helper.setText(R.id.video_intro_episode, String.valueOf(item.getIndex() + 1));
                }
            };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_intro_fragment, container, false);
        // With no arguments an empty bundle is used, so seriesId falls back to "-1" and pos to an
        // empty string.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String seriesId = args.getString("series_id", "-1");
        root.findViewById(R.id.video_intro_play).setOnClickListener(v -> showPlayPage());
        RecyclerView list = root.findViewById(R.id.video_intro_episodes);
        list.setLayoutManager(new GridLayoutManager(getContext(), 6));
        list.setAdapter(episodes);
        episodes.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("series_id", seriesId);
            // The grid position plus one, sent as a string: the third cell (position 2) sends "3".
            bundle.putString("play_no", String.valueOf(position + 1));
            bundle.putString("pos", args.getString("pos", ""));
            RouterManger.route("/ellatia/video_detail_tab", bundle);
            showPlayPage();
        });
        load(root, seriesId);
        return root;
    }

    private void showPlayPage() {
        // Posts 0 on the VideoDetailTabActivity_key channel. Both the play button and an episode
        // tap send this same value.
        LiveEventBus.get("VideoDetailTabActivity_key", Integer.class).post(0);
    }

    private void load(View root, String seriesId) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("series_id", seriesId));
        HttpClient.getInstance().request(VideoInfoBean.class, "/feed/episodeList", null, params,
                new ResponseCallback<VideoInfoBean>() {
                    @Override
                    public void onResponse(int code, String message, String result, VideoInfoBean info) {
                        // isAdded stops a late reply from writing into the views of a fragment
                        // that has already been removed.
                        if (code != 0 || info == null || info.getSeries_info() == null || !isAdded()) {
                            return;
                        }
                        VideoInfoBean.SeriesInfoBean series = info.getSeries_info();
                        ((TextView) root.findViewById(R.id.video_intro_title)).setText(series.getTitle());
                        ((TextView) root.findViewById(R.id.video_intro_update)).setText(series.getUpdate_text());
                        ((TextView) root.findViewById(R.id.video_intro_summary)).setText(series.getSub_title());
                        ImageLoader.getInstance().load(root.findViewById(R.id.video_intro_cover), series.getCover(), 6);
                        // Replaces the grid's data as a whole, so loading again does not append
                        // the episodes a second time.
                        episodes.setNewData(info.getEpisode_list());
                    }
                }, false);
    }
}
