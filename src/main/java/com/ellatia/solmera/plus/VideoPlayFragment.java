package com.ellatia.solmera.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellatia.baselibrary.bean.VideoInfoBean;
import com.ellatia.baselibrary.bean.VideoPlayBean;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.router.RouterManger;
import com.ellatia.solmera.R;
import com.ellatia.solmera.player.SolmeRaPlayerView;
import com.ellatia.solmera.player.VodPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The play page of the detail tabs: plays episode play_no of series series_id (both strings in the
 * extras; play_no 0 or none: where the user left off). A locked episode is not played: its tip shows,
 * and a tap on it opens the series' episode player, where it is unlocked.
 */
public class VideoPlayFragment extends Fragment {

    public Controller controller;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_play_fragment, container, false);
        controller = new Controller(root);
        controller.updateExtras(getArguments());
        controller.refresh();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // the pager turned to or away from this page
        if (controller != null && isResumed()) {
            if (isVisibleToUser) {
                VodPlayerManager.getInstance().resume();
            } else {
                VodPlayerManager.getInstance().pause();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VodPlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            VodPlayerManager.getInstance().resume();
        }
    }

    /** Loads the series of the extras and plays the episode they name. */
    public class Controller {
        private final SolmeRaPlayerView playerView;
        private final TextView title;
        private final TextView lockTip;
        private String seriesId;
        private int playNo;
        private String pos;
        /** The episode shown (1-based), 0 before the series is loaded. */
        public int episodeNo;

        Controller(View root) {
            playerView = root.findViewById(R.id.video_play_player);
            title = root.findViewById(R.id.video_play_title);
            lockTip = root.findViewById(R.id.video_play_lock);
            lockTip.setOnClickListener(v -> RouterManger.routeJumpToVideo(seriesId, episodeNo, pos));
        }

        public void updateExtras(Bundle extras) {
            Bundle args = extras == null ? new Bundle() : extras;
            seriesId = args.getString("series_id", "-1");
            pos = args.getString("pos", "");
            try {
                playNo = Integer.parseInt(args.getString("play_no", "0"));
            } catch (NumberFormatException e) {
                playNo = 0;
            }
        }

        public void refresh() {
            List<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("series_id", seriesId));
            // not cancelled by the intro page's request for the same series
            HttpClient.getInstance().request(VideoInfoBean.class, "/feed/episodeList", null, params,
                    new ResponseCallback<VideoInfoBean>() {
                        @Override
                        public void onResponse(int code, String message, String result, VideoInfoBean info) {
                            if (code == 0 && info != null && info.getSeries_info() != null && info.getEpisode_list() != null
                                    && isAdded()) {
                                show(info);
                            }
                        }
                    }, false);
        }

        private void show(VideoInfoBean info) {
            List<VideoPlayBean> episodes = info.getEpisode_list();
            int index = playNo > 0 ? playNo - 1 : info.getSeries_info().getPlayIndex();
            if (episodes.isEmpty()) {
                return;
            }
            index = Math.min(index, episodes.size() - 1);
            VideoPlayBean episode = episodes.get(index);
            episodeNo = index + 1;
            title.setText(info.getSeries_info().getTitle() + " " + episode.getEpisode_no_text());
            // isUnlock() is true for an episode still to unlock
            if (episode.isUnlock()) {
                VodPlayerManager.getInstance().stop();
                lockTip.setText(episode.getLock_tips());
                lockTip.setVisibility(View.VISIBLE);
            } else {
                lockTip.setVisibility(View.GONE);
                VodPlayerManager.getInstance().play(getContext(), playerView, true, episode.getVideo_url(), null);
            }
        }
    }
}
