package com.ellatia.solmera.plus;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatia.baselibrary.bean.CollectBean;
import com.ellatia.solmera.R;
import com.ellatia.solmera.player.PlayerCallback;
import com.ellatia.solmera.player.SolmeRaPlayerView;
import com.ellatia.solmera.player.VodPlayerManager;

import java.util.List;

/**
 * The pages of the liked-videos pager, one liked series each: its video, title and episode. The
 * current page plays; once it has played to the end, the float layer shows its title at full
 * progress, until another page plays.
 */
public class VideoLikedAdapter extends BaseQuickAdapter<CollectBean.CollectList, BaseViewHolder> {

    private int currentPosition;
    /** Set by new data: the current page plays as soon as it is bound. */
    private boolean playPending;
    private FloatLayerView floatLayerView;

    public VideoLikedAdapter(Context context, List<CollectBean.CollectList> data) {
        super(R.layout.video_liked_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean.CollectList item) {
        helper.setText(R.id.video_liked_title, item.title);
        helper.setText(R.id.video_liked_episode, item.episode_no_text);
        if (playPending && getData().indexOf(item) == currentPosition) {
            playPending = false;
            play(helper.getView(R.id.video_liked_player), item);
        }
    }

    @Override
    public void setNewData(List<CollectBean.CollectList> data) {
        playPending = data != null && !data.isEmpty();
        super.setNewData(data);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setFloatLayerView(FloatLayerView floatLayerView) {
        this.floatLayerView = floatLayerView;
    }

    /** The pager settled on another page: it plays. */
    public void onPageChanged(int position) {
        currentPosition = position;
        SolmeRaPlayerView view = (SolmeRaPlayerView) getViewByPosition(position, R.id.video_liked_player);
        if (view != null && position < getData().size()) {
            play(view, getData().get(position));
        }
    }

    private void play(SolmeRaPlayerView view, CollectBean.CollectList item) {
        if (floatLayerView != null) {
            floatLayerView.show(0, "");
        }
        VodPlayerManager.getInstance().play(mContext, view, true, item.video_url, new PlayerCallback() {
            @Override
            public void onFinished() {
                if (floatLayerView != null) {
                    floatLayerView.show(100, item.title);
                }
            }
        });
    }

    /** Pauses the playing page; it shows the play button, a tap on it plays on. */
    public void pause() {
        SolmeRaPlayerView view = (SolmeRaPlayerView) getViewByPosition(currentPosition, R.id.video_liked_player);
        if (view != null) {
            view.setPaused(true);
        }
    }

    public void release() {
        VodPlayerManager.getInstance().release();
    }
}
