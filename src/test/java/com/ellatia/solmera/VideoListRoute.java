package com.ellatia.solmera;

import android.app.Activity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ellatia.baselibrary.router.RouterConstant;

/**
 * The series taps of these screens go to /ellatia/video_list, whose screen comes into the build
 * with the video list; where it isn't in yet, the route leads to a bare activity, so a test reads
 * the intent all the same.
 */
public final class VideoListRoute {

    private VideoListRoute() {
    }

    public static void ensure() {
        String path = RouterConstant.SOLMERA_VIDEO_LIST;
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException e) {
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                    RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, "ellatia", null, -1, Integer.MIN_VALUE)));
        }
    }
}
