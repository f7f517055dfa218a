package app.home.main.drama;

import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.EpisodeAdapter;

/**
 * The screen a VideoListPresenter shows a series on.
 */
public interface VideoListView {

    /** The series loaded, and the pager's adapter already holding its episodes. */
    void showVideoInfo(VideoInfoBean videoInfoBean, EpisodeAdapter videoListAdapter);
}
