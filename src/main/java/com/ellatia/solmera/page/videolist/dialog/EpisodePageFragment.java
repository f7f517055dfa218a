/*
 * One tab page of the episode dialog, showing a three-column grid of a slice of the episode list.
 * The slice starts at the page index times pageSize and holds the count passed as FEED_ID.
 * loadEpisodes runs once from onViewCreated and again whenever EpisodeListDialog.refreshData calls
 * it. The first call builds the adapter; later calls only replace its data.
 */
package com.ellatia.solmera.page.videolist.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ellatia.baselibrary.util.DisplayUtils;
import com.ellatia.solmera.binding.ChooseVideoBinding;
import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.EpisodeUnlockManager;

import java.util.List;

public class EpisodePageFragment extends Fragment {
    ChooseVideoBinding binding;
    private int episodeCount;
    private int position;
    private EpisodeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChooseVideoBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRootLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // The number of episodes on this page: pageSize for a full page, or the remainder for the
        // last page.
        episodeCount = args.getInt("FEED_ID");
        position = args.getInt("FragmentPagerItem:Position");

        loadEpisodes();
    }

    void loadEpisodes() {

        // Any failure leaves the grid as it was and only logs the error. Examples are missing
        // video info, or a list that became shorter than the slice.
        try {
            // 截取当前页的剧集项
            List<VideoInfoBean.EpisodeListBean> episodes =
                    EpisodeUnlockManager.getInstance().getVideoInfo().getEpisode_list().subList(position * EpisodeUnlockManager.getInstance().pageSize,
                            position * EpisodeUnlockManager.getInstance().pageSize + episodeCount);

            // The first load sets the layout manager, the adapter and the footer. Later loads skip
            // this block, so the footer is added only once.
            if (binding.recyclerView.getAdapter() == null) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                adapter = new EpisodeAdapter(episodes);
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.setNestedScrollingEnabled(false);


                // A blank footer 20 dp tall that leaves space below the last row.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(20.0F)));
                adapter.addFooterView(frameLayout);

            }
            // Runs on every load, including the first, so a refresh also rebinds each cell's lock
            // and highlight state.
            adapter.setNewData(episodes);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
