/*
 * This binds the welfare list's four row kinds, each registered with its own layout, and passes
 * taps back to TaskCenterPresenter. convert dispatches on the row's item type: task rows bind
 * their text and button state and call doTask, and the sign row rebuilds its day strip on every
 * bind and calls sign.
 */
package com.solmera.taskcenter.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmera.taskcenter.R;
import com.solmera.taskcenter.TaskCenterPresenter;
import com.solmera.taskcenter.bean.TaskCenterBean;
import com.solmera.taskcenter.bean.TaskListBean;
import com.solmera.taskcenter.bean.WelfareTaskListBean;
import com.solmera.taskcenter.view.SignItemView;

import java.util.List;

/** 福利页列表: section titles, the sign-in row, the tasks and the gaps between sections. */
public class TaskCenterAdapter extends BaseMultiItemQuickAdapter<TaskCenterBean, BaseViewHolder> {

    private final TaskCenterPresenter presenter;

    public TaskCenterAdapter(List<TaskCenterBean> data, TaskCenterPresenter presenter) {
        super(data);
        this.presenter = presenter;
        addItemType(TaskCenterBean.Companion.getITEM_TYPE_TITLE(), R.layout.item_task_center_title);
        addItemType(TaskCenterBean.Companion.getITEM_TYPE_SIGN(), R.layout.item_task_center_sign);
        addItemType(TaskCenterBean.Companion.getITEM_TYPE_TASK(), R.layout.item_task_center_task);
        addItemType(TaskCenterBean.Companion.getITEM_TYPE_LINE(), R.layout.item_task_center_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean item) {
        int type = item.getItemType();
        // LINE rows match no branch, since their layout needs no binding.
        if (type == TaskCenterBean.Companion.getITEM_TYPE_TITLE()) {
            helper.setText(R.id.tv_section_title, item.getTask_item_title());
        } else if (type == TaskCenterBean.Companion.getITEM_TYPE_SIGN()) {
            convertSign(helper, item.getSignItem());
        } else if (type == TaskCenterBean.Companion.getITEM_TYPE_TASK()) {
            TaskListBean task = item.getTaskItem();
            helper.setText(R.id.tv_task_title, task.getTitle())
                    .setText(R.id.tv_task_coins, task.getRewardDesc())
                    .setText(R.id.tv_task_sub_title, task.getSubTitle())
                    .setText(R.id.tv_task_button, task.getBtnTitle());
            // A status of 1 marks a finished task: the button is greyed, and doTask ignores the
            // tap.
            helper.getView(R.id.tv_task_button).setBackgroundResource(task.getStatus() == 1 ? R.color.task_done : R.color.task_accent);
            // The listener is replaced on every bind, so a recycled holder calls doTask with the
            // task it now shows.
            helper.getView(R.id.tv_task_button).setOnClickListener(v -> presenter.doTask(task));
        }
    }

    private void convertSign(BaseViewHolder helper, WelfareTaskListBean.Sign sign) {
        // When signed today, the button shows the signed text and colour, and sign ignores the
        // tap.
        boolean signed = sign.getToday_has_sign() == 1;
        helper.setText(R.id.tv_sign_title, sign.getTitle())
                .setText(R.id.tv_sign_sub_title, sign.getSub_title())
                .setText(R.id.tv_sign_button, mContext.getString(signed ? R.string.task_signed : R.string.task_sign_now));
        helper.getView(R.id.tv_sign_button).setBackgroundResource(signed ? R.color.task_done : R.color.task_accent);
        helper.getView(R.id.tv_sign_button).setOnClickListener(v -> presenter.sign(sign));
        LinearLayout days = helper.getView(R.id.layout_sign_days);
        // Holders are recycled, so the old day views must go before new ones are added; otherwise
        // days would pile up on each bind.
        days.removeAllViews();
        if (sign.getList() == null) {
            return;
        }
        for (int i = 0; i < sign.getList().size(); i++) {
            WelfareTaskListBean.Sign.SignListBean day = sign.getList().get(i);
            SignItemView view = new SignItemView(mContext, null);
            // Days are numbered from 1, so list index 0 reads as day 1, with its reward title
            // below.
            view.setText(mContext.getString(R.string.task_sign_day, i + 1) + "\n" + day.getRewardTitle());
            view.setAlpha(day.getStatus() == 1 ? 0.4f : 1f);
            // Width 0 with weight 1 splits the strip evenly: seven days get a seventh each.
            days.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
