/*
 * A layout that holds the video surface, a seek bar and one center icon, which serves as the play
 * button, the pause icon and the spinning loading indicator. A player is attached through
 * setVodPlayer. The seek bar and taps on the video drive that player, while the owning code
 * reports progress and buffering back through updateProgress and setBuffering. The seeking flag is
 * shared between the seek listener and updateProgress, so incoming progress does not move the
 * thumb while the user drags it. The icon's visibility doubles as the paused state, and tapping
 * the video toggles on it.
 */
package com.ellatia.solmera.player;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.ellatia.solmera.R;
import com.ellatia.solmera.binding.PlayerViewBinding;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SolmeRaPlayerView extends QkConstraintLayout {
    private PlayerViewBinding binding;
    private TXVodPlayer vodPlayer;
    private boolean seeking = false;
    private AnimatorSet loadingAnimator;
    private int state;

    public SolmeRaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setVodPlayer(TXVodPlayer vodPlayer) {
        this.vodPlayer = vodPlayer;
    }

    private void initView(Context context) {
        // Inflated here, then added with match-parent params so the bound root fills this layout.
        binding = PlayerViewBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRootLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set on touch so updateProgress leaves the bar alone until the drag ends.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.log("onStopTrackingTouch: " + seekBar.getProgress());
                // The bar holds whole seconds, because updateProgress divides milliseconds by
                // 1000, so its progress is passed on as seconds.
                seekTo(seekBar.getProgress());
                // Cleared only after the seek, so the next progress tick redraws the bar from the
                // new position.
                seeking = false;
            }
        });

        binding.videoView.setOnClickListener(v -> onPlayButtonClick(v));
    }

    private void onPlayButtonClick(View v) {
        // The icon is also shown while buffering, so a tap during buffering resumes rather than
        // pauses.
        if (isPlayButtonVisible()) {
            setPaused(false);
        } else {
            setPaused(true);
        }
    }

    public void setSeekBarVisible(int visibility) {
        binding.seekBar.setVisibility(visibility);
    }

    public void seekTo(int progress) {
        // Nothing happens until a player is attached; a seek on a paused player also resumes it.
        if (vodPlayer == null) {
            return;
        }
        vodPlayer.seek(progress);
        if (!vodPlayer.isPlaying()) {
            vodPlayer.resume();
        }
    }

    // 1: paused, 2: playing, 3: buffering started, 4: buffering ended
    private void applyState(int state) {
        // Stored before the switch so setPaused can tell whether buffering (3) is the current
        // state.
        this.state = state;
        switch (state) {
            case 1:
                binding.playerNormal.setImageResource(R.mipmap.superplayer_ic_vod_play_normal);
                break;
            case 2:
                binding.playerNormal.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal);
                break;
            // Buffering start swaps in the loading image, forces it visible and spins it.
            case 3:
                binding.playerNormal.setImageResource(R.mipmap.superplayer_loading_image);
                binding.playerNormal.setVisibility(VISIBLE);
                startLoadingAnimation();
                break;
            // Buffering end hides the icon and resets it to the pause image, which matches the
            // playing state.
            case 4:
                binding.playerNormal.setVisibility(INVISIBLE);
                binding.playerNormal.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal);
                stopLoadingAnimation();
            default:
                break;
        }
    }

    private void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        // The rotation is reset to 0 so the icon does not stay tilted at the angle where the spin
        // was cancelled.
        binding.playerNormal.clearAnimation();
        binding.playerNormal.setRotation(0);
    }

    private void startLoadingAnimation() {
        // The previous set is cancelled so two rotations never run at once when buffering starts
        // twice.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        loadingAnimator = new AnimatorSet();
        // One full turn per second, repeated until stopLoadingAnimation cancels it.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(binding.playerNormal, View.ROTATION, 0, 360).setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        loadingAnimator.play(rotate);
        loadingAnimator.start();
    }

    public TXCloudVideoView getVideoView() {
        return binding.videoView;
    }

    public void updateProgress(int progress, int max) {
        // Ticks are ignored while the user drags. Any other tick ends the buffering state (icon
        // hidden, spin stopped) and sets the bar, e.g. max 120 and progress 30 for 30 s into a
        // two-minute clip.
        if (!seeking) {
            setBuffering(false);
            stopLoadingAnimation();
            binding.seekBar.setMax(max);
            binding.seekBar.setProgress(progress);
        }
    }

    public void setPaused(boolean isPaused) {
        if (isPaused) {
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
            applyState(1);// paused: show play icon
            stopLoadingAnimation();
        } else {
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
            applyState(2);// playing: show pause icon
        }
        // Visibility is set after applyState, because the paused state is shown by a visible play
        // icon and playing by a hidden one.
        binding.playerNormal.setVisibility(isPaused ? VISIBLE : INVISIBLE);
        if (state != 3) {
            stopLoadingAnimation();
        }
    }

    /**
     * Read by the tap handler as the paused state.
     */
    public boolean isPlayButtonVisible() {
        return binding.playerNormal.getVisibility() == VISIBLE;
    }

    public void setBuffering(boolean isBuffering) {
        if (isBuffering) {
            applyState(3);//buffer start
        } else {
            applyState(4);//buffer end
        }
    }

    /**
     * Destroys only the video surface; the player is stopped by its owner's release.
     */
    public void release() {
        getVideoView().onDestroy();
    }
}
