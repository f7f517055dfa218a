/*
 * Renders each episode of a series as a cell with a lock view and a title. The cell for the
 * episode EpisodeUnlockManager reports as current gets the highlighted style. Tapping any other
 * cell asks the manager to play that episode. The highlight is worked out when a cell is bound, so
 * a new current episode only shows after the list is rebound.
 */
package com.ellatia.solmera.page.videolist.dialog;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;
import com.ellatia.solmera.bean.VideoInfoBean;
import com.ellatia.solmera.page.videolist.EpisodeUnlockManager;

import java.util.List;

public class EpisodeAdapter extends BaseQuickAdapter<VideoInfoBean.EpisodeListBean, BaseViewHolder> {


    public EpisodeAdapter(List<VideoInfoBean.EpisodeListBean> list) {
        super(R.layout.adapter_choose_item_list, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, final VideoInfoBean.EpisodeListBean item) {

        // 是否为选中样式
        boolean isChoose = item.getId() == EpisodeUnlockManager.getInstance().getCurrentEpisode().getId();

        helper.setGone(R.id.tv_choose_dialog_item_lock, item.isUnlock());

        // The current episode gets red text on a white background with no stroke. Every other
        // episode gets grey text on a dark background with a stroke of width 1.
        helper.setText(R.id.tv_choose_dialog_item_title, item.getEpisode_no_text())
                .setTextColor(R.id.tv_choose_dialog_item_title, Color.parseColor(isChoose ? "#EF1818" : "#999999"));
        ((QkTextView) helper.getView(R.id.tv_choose_dialog_item_title))
                .getHelper()
                .setStrokeWidth(!isChoose ? 1.0F : 0.0F)
                .setBackgroundColor(Color.parseColor(isChoose ? "#ffffff" : "#161315"))
                .apply();


        helper.getView(R.id.tv_choose_dialog_item_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChoose is the value captured when the cell was bound, so tapping the cell that
                // was current at bind time does nothing.
                if (isChoose) {
                    return;
                }

                //播放选中集数
                EpisodeUnlockManager.getInstance().playEpisode(item);

            }
        });

    }


}
