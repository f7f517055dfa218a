/*
 * Hosts a TXCloudVideoView with a play icon, a seek bar and current and total time labels, and
 * drives a TXVodPlayer the owner hands in through setVodPlayer. A tap on the video flips between
 * two modes. Paused shows the icon and a thick bar; playing hides the icon and shows a thin bar.
 * setPlayState keeps the icon image and the loading spin in step with the mode. Progress pushed in
 * through updateProgress also ends the loading state, but it is ignored while the user drags, and
 * releasing the bar seeks the player in seconds.
 */
package com.solmera.homepage.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.SeekBar;

import com.solmera.homepage.R;
import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.home.main.databinding.SolmeRaPlayerViewBinding;
import app.home.main.callback.VideoViewCallBack;
import app.home.main.player.listener.PlayerCallback;
import app.base.common.LogUtil;
import app.base.common.util.DensityUtils;

public class SolmeRaPlayerView extends QkConstraintLayout {

    public SolmeRaPlayerViewBinding binding;
    /**
     * Null until setVodPlayer is called; seekTo and setPlaying skip player calls while it is null.
     */
    public TXVodPlayer vodPlayer;
    public PlayerCallback playerCallback;

    /**
     * Holds one of the codes listed above setPlayState, and is 0 before the first call.
     */
    public int playState;
    // 是否正在手动拖动进度条
    public boolean isSeeking = false;
    public VideoViewCallBack videoViewCallBack;
    /**
     * True while the rotate animation runs, so stopLoadingAnimation does nothing when no spin is
     * active.
     */
    public boolean isRotating = false;

    public SolmeRaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public int getSeekBarProgress() {
        return binding.seekBar.getProgress();
    }


    public TXCloudVideoView getVideoView() {
        return binding.videoView;
    }

    public TXVodPlayer getmVodPlayer() {
        return this.vodPlayer;
    }


    // 1：暂停，2：播放，3：加载中，4：加载结束
    public final void setPlayState(int playState) {
        // The previous state is kept so that case 4 leaves a paused player's controls and icon
        // as they are. Otherwise hiding depends only on the icon's visibility.
        int previousState = this.playState;
        this.playState = playState;
        // Codes outside 1 to 4 are stored without touching the icon.
        switch (playState) {
            case 1:
                binding.playIcon.setImageResource(R.mipmap.ic_player_play);
                break;
            case 2:
                binding.playIcon.setImageResource(R.mipmap.ic_player_pause);
                break;
            case 3:
                binding.playIcon.setImageResource(R.mipmap.ic_player_loading);
                binding.playIcon.setVisibility(VISIBLE);
                startLoadingAnimation();
                break;
            case 4:
                // Example: while paused (1), a progress tick calls setLoading(false), which passes
                // 4. The state is put back to 1 and the icon keeps its play image, so progress
                // updates cannot undo a pause.
                if (previousState == 1) {
                    this.playState = 1;
                    break;
                }
                // Coming from loading (3), the icon was made visible, so this hides it and returns
                // the bar to its thin form. An icon that is already hidden skips that work.
                if (binding.playIcon.getVisibility() != INVISIBLE && previousState != 1) {
                    resetSeekBarVisuals();
                    binding.playIcon.setVisibility(INVISIBLE);
                }
                binding.playIcon.setImageResource(R.mipmap.ic_player_pause);
                stopLoadingAnimation();
                break;
        }
    }

    public void setPlayerCallback(PlayerCallback callback) {
        playerCallback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(Context context) {
        // Inflated without a parent and then added with match-parent size, so the layout fills
        // this view.
        binding = SolmeRaPlayerViewBinding.inflate(LayoutInflater.from(context));
        View root = binding.getRoot();
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // SeekBar 事件监听
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress is taken as seconds, so 125 shows as 02:05. %02d sets only a minimum width,
            // so 6000 s or more gives three-digit minutes.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度变化时显示当前时间
                binding.currentTime.setText(String.format("%02d", progress / 60) + ":" + String.format("%02d", progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting isSeeking first stops updateProgress from moving the thumb under the
                // finger. updateSeekBarUi(false) shows the time labels and thick bar, and it also
                // calls the callback's playPause.
                isSeeking = true;
                updateSeekBarUi(false);
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSeekingChanged(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.debug("onStopTrackingTouch: " + seekBar.getProgress());
                // The seek uses the dropped position before isSeeking clears. The bar then returns
                // to its thin form and the labels hide.
                seekTo(seekBar.getProgress());
                isSeeking = false;
                resetSeekBarVisuals();
                if (videoViewCallBack != null) {
                    videoViewCallBack.onSeekingChanged(false);
                }
            }
        });
        // Touches on the overlay go to forwardTouchToSeekBar, and its return value decides whether
        // the overlay consumes them.
        binding.touchOverlay.setOnTouchListener((view, event) -> {
            return forwardTouchToSeekBar(view, event);
        });
        binding.videoView.setOnClickListener((view) -> {
            onVideoClick(view);
        });
    }

    private boolean forwardTouchToSeekBar(View view, MotionEvent event) {
        Rect seekBarBounds = new Rect();
        binding.seekBar.getHitRect(seekBarBounds);
        // 1. 核心逻辑：判断手指 Y 轴是否在 SeekBar 附近（上下容差各500像素）
        // 即使手指没点准 SeekBar 的细线，只要在它的上下 500px 范围内，都算作选中
        int touchToleranceY = 500;
        boolean isYInRange = event.getY() >= (seekBarBounds.top - touchToleranceY) &&
                event.getY() <= (seekBarBounds.bottom + touchToleranceY);
        if (!isYInRange) {
            return false; // 不在范围内，不处理该事件
        }
        // 2. 坐标转换：为了保证滑动条在容差区也能跟手
        // 将手指的 Y 轴坐标强制修正为 SeekBar 的中心线，保证视觉上“绝对在线上”

        // 计算 SeekBar 的中心 Y 坐标
        float targetY = seekBarBounds.top + (seekBarBounds.height() / 2);
        // X 轴坐标转换为相对 SeekBar 左侧的位置
        float translatedX = event.getX() - seekBarBounds.left;

        // 限制 X 坐标范围不要溢出 SeekBar 的左右两端
        if (translatedX < 0) translatedX = 0;
        // Example: with the bar's left edge at 40 and a width of 600, a touch at x 700 gives 660,
        // which is clamped to 600, the right end.
        if (translatedX > seekBarBounds.width()) translatedX = seekBarBounds.width();
        // 3. 构造一个新的 MotionEvent 交给 SeekBar
        // 这个新事件的坐标根据 SeekBar 的坐标系做微调
        MotionEvent seekBarEvent = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                translatedX, // 使用矫正后的 X
                targetY,     // 使用矫正后的 Y (始终在滑块中线)
                event.getMetaState()
        );
        // The seek bar's return value is passed back, so the overlay consumes the event only when
        // the seek bar handles it.
        return binding.seekBar.onTouchEvent(seekBarEvent);
    }

    private void onVideoClick(View view) {
        // A visible icon means paused, so a tap resumes; otherwise it pauses. The callback gets
        // the negation of the new icon visibility: true after resuming, false after pausing.
        boolean currentVisibility = isControlsVisible();
        setPlaying(!currentVisibility);

        if (videoViewCallBack != null) {
            videoViewCallBack.onVisibilityChanged(!isControlsVisible());
        }
    }

    public boolean isControlsVisible() {
        return binding.playIcon.getVisibility() == VISIBLE;
    }

    /**
     * 刷新进度条及时间文本的显示状态
     *
     * @param flag true 隐藏
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateSeekBarUi(Boolean flag) {
        if (playerCallback != null) {
            // playPause is reported on every call, whichever way the flag points, including when a
            // drag starts.
            playerCallback.playPause();
        }
        // Example: progress 125 and max 1500 give 02:05 and 25:00.
        int currentMinutes = (int) (binding.seekBar.getProgress() / 60.0);
        int currentSeconds = binding.seekBar.getProgress() % 60;
        int totalMinutes = (int) (binding.seekBar.getMax() / 60.0);
        int totalSeconds = binding.seekBar.getMax() % 60;
        binding.currentTime.setVisibility(flag ? INVISIBLE : VISIBLE);
        binding.timeSeparator.setVisibility(flag ? INVISIBLE : VISIBLE);
        binding.totalTime.setVisibility(flag ? INVISIBLE : VISIBLE);
        binding.currentTime.setText(String.format("%02d", currentMinutes) + ":" + String.format("%02d", currentSeconds));
        binding.totalTime.setText(String.format("%02d", totalMinutes) + ":" + String.format("%02d", totalSeconds));

        // ProgressBar's setMinHeight and setMaxHeight exist from API 29 on, so older devices only
        // get the label changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

        // The bar becomes 8 dp tall with a thumb; resetSeekBarVisuals turns it back to 2 dp with
        // no thumb.
        binding.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_seekbar_progress_thick, null));
        binding.seekBar.setThumb(getResources().getDrawable(R.drawable.player_seekbar_thumb, null));
        binding.seekBar.setMaxHeight(DensityUtils.dp2px(getContext(), 8));
        binding.seekBar.setMinHeight(DensityUtils.dp2px(getContext(), 8));
        binding.seekBar.invalidate();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void resetSeekBarVisuals() {
        // Labels hide on every API level, but the bar shape resets only from API 29 on, as in
        // updateSeekBarUi.
        binding.currentTime.setVisibility(INVISIBLE);
        binding.timeSeparator.setVisibility(INVISIBLE);
        binding.totalTime.setVisibility(INVISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

        binding.seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.player_seekbar_progress_thin, null));
        binding.seekBar.setThumb(null);
        binding.seekBar.setMaxHeight(DensityUtils.dp2px(getContext(), 2));
        binding.seekBar.setMinHeight(DensityUtils.dp2px(getContext(), 2));
        binding.seekBar.invalidate();
    }

    /**
     * 更新 SeekBar 进度
     *
     * @param progress          当前进度
     * @param secondaryProgress 缓冲进度
     * @param max               最大值
     */
    public void updateProgress(int progress, int secondaryProgress, int max) {
        // During a drag, player progress is dropped so the thumb follows the finger. Otherwise
        // each update ends the loading state through setLoading(false). Max is set before progress
        // because setProgress clamps to the current max.
        if (!isSeeking) {
            setLoading(false);
            binding.seekBar.setMax(max);
            binding.seekBar.setProgress(progress);
            binding.seekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    /**
     * 跳转到指定播放位置
     *
     * @param position 播放位置（秒）
     */
    public void seekTo(int position) {
        if (vodPlayer == null) {
            return;
        }
        // A seek on a paused player also resumes it, without changing playState or the icon.
        vodPlayer.seek(position);
        if (!vodPlayer.isPlaying()) {
            vodPlayer.resume();
        }
    }

    public void setSeekBarVisible(int visibility) {
        binding.seekBar.setVisibility(visibility);
    }

    public void setVideoViewCallBack(VideoViewCallBack videoViewCallBack) {
        this.videoViewCallBack = videoViewCallBack;
    }

    public void setVodPlayer(TXVodPlayer vodPlayer) {
        this.vodPlayer = vodPlayer;
    }

    public final void startLoadingAnimation() {
        // Spins the icon about its own center, one turn per second, restarting each turn until
        // stopLoadingAnimation clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        binding.playIcon.startAnimation(rotateAnimation);
        isRotating = true;
    }

    public void setLoading(boolean loading) {
        // true maps to loading (3), and false maps to loading finished (4).
        setPlayState(loading ? 3 : 4);
    }

    /**
     * isVisible true means the controls are to show, which pauses the player; false hides them and
     * resumes.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setPlaying(boolean isVisible) {
        if (isVisible) {
            // The thick bar shows while paused, but the time labels stay hidden.
            updateSeekBarUi(true);
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
            setPlayState(1);
            stopLoadingAnimation();
        } else {
            resetSeekBarVisuals();
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
            if (playerCallback != null) {
                playerCallback.playResume();
            }
            setPlayState(2);

        }
        // The icon's visibility is set after setPlayState, and isControlsVisible reads it on the
        // next tap.
        binding.playIcon.setVisibility(isVisible ? VISIBLE : INVISIBLE);

        if (playState != 3) {
            stopLoadingAnimation();
        }
    }

    public final void stopLoadingAnimation() {
        if (!isRotating) return;

        // The rotation property is also reset to 0 so that the still icon shows upright.
        binding.playIcon.clearAnimation();
        binding.playIcon.setRotation(0);
        isRotating = false;
    }

}
