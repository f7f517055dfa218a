/*
 * Fetches the liked-series list as a one-shot Observable and gates its delivery on a pause flag
 * shared by every caller through one lazily created instance. A successful response goes through
 * deliver, which either emits at once or chains the emission onto held. Resume clears the flag and
 * runs whatever was chained, in arrival order. Errors skip this gate and are emitted at once, even
 * while paused.
 */
package com.ellatia.solmera.plus;

import android.content.Context;

import com.ellatia.baselibrary.bean.CollectBean;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's liked series for the liked-videos pager. While the pager is paused, a list that
 * arrives is held and handed on when it resumes, so nothing starts playing behind another screen.
 */
public class CollectRepository {

    private static CollectRepository instance;
    private boolean paused;
    /**
     * The emissions that arrived while paused, chained into one Runnable; null when nothing is
     * waiting.
     */
    private Runnable held;

    /**
     * Synchronized so that concurrent first calls still build a single instance, since the pause
     * flag and held chain live on it.
     */
    public static synchronized CollectRepository getInstance() {
        if (instance == null) {
            instance = new CollectRepository();
        }
        return instance;
    }

    /** One request for up to 300 liked series; a failed one ends in an error. */
    public Observable<List<CollectBean.CollectList>> loadLikedList(Context context) {
        return Observable.create(emitter -> {
            List<RequestParam> params = new ArrayList<>();
            params.add(new RequestParam("page", 1));
            params.add(new RequestParam("page_size", 300));
            params.add(new RequestParam("position_name", "Mine"));
            params.add(new RequestParam("field_name", "Like"));
            HttpClient.getInstance().post(CollectBean.class, "/feedV2/seriesList", params, new ResponseCallback<CollectBean>() {
                @Override
                public void onResponse(int code, String message, String result, CollectBean bean) {
                    // A non-zero code or missing body fails the stream right here rather than
                    // through deliver, so an error is never held back by pause.
                    if (code != 0 || bean == null) {
                        emitter.onError(new IOException("liked list not loaded: " + code + " " + message));
                        return;
                    }
                    // A missing list becomes an empty one, so subscribers always receive a
                    // non-null list.
                    List<CollectBean.CollectList> list = bean.list == null ? new ArrayList<>() : bean.list;
                    deliver(() -> {
                        emitter.onNext(list);
                        emitter.onComplete();
                    });
                }
            });
        });
    }

    private void deliver(Runnable answer) {
        if (paused) {
            Runnable previous = held;
            // Wraps the earlier chain, so answers A then B held in turn run as A then B on resume.
            held = previous == null ? answer : () -> {
                previous.run();
                answer.run();
            };
        } else {
            answer.run();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        Runnable answer = held;
        // Cleared before running, so the chain runs once and any later deliver starts a new chain.
        held = null;
        if (answer != null) {
            answer.run();
        }
    }
}
