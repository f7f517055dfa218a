package com.ellatia.baselibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A route's page as ARouter's route table names it, with the extras a navigation would carry. (ARouter itself
 * starts pages through the handler and context of the first test's application only, so tests build the intent
 * here and start the page themselves.)
 */
public final class TestRoutes {

    private TestRoutes() {
    }

    public static Intent intentFor(Context context, String path, Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(path).with(extras);
        LogisticsCenter.completion(postcard);
        return new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
    }
}
