package com.norrenia.modulecommon;

import android.app.Activity;

import com.norrenia.modulecommon.liveshop.ILiveshopService;
import com.norrenia.modulehub.ModuleContext;

/** The routers that modules register in ModuleContext. */
public class RouteCenter {

    public interface HomeRouter {
        /** True for the app's main activity. */
        boolean isMain(Activity activity);
    }

    public interface CmsRouter {
        /** Loads the embed system's columns once its API address is known. */
        void initEmbedColumn();
    }

    public static HomeRouter homeRouter() {
        return ModuleContext.getInstance().getServiceInstanceByType(HomeRouter.class);
    }

    public static ILiveshopService liveshopService() {
        return ModuleContext.getInstance().getServiceInstanceByType(ILiveshopService.class);
    }

    public static CmsRouter cmsRouter() {
        return ModuleContext.getInstance().getServiceInstanceByType(CmsRouter.class);
    }
}
