/*
 * Downloads a skin as a string from a full address and stores it in the preferences under
 * KEY_THEME for later reads.
 */
package com.norrenia.core.common_components.theme;

import com.ds.http.RxHttpUtils;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.utils.SPUtils;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Fetches the server's skin and keeps it in the preferences under "theme". */
public class ThemeMgr {
    public static final String KEY_THEME = "theme";

    interface ThemeApi {
        @GET
        Observable<String> getTheme(@Url String url);
    }

    public static void requestThemeFromServer(String url) {
        RxHttpUtils.createApi("", ThemeApi.class).getTheme(url).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(String theme) {
                        // The raw response string is stored as received. A failed request leaves
                        // the stored value untouched.
                        SPUtils.put(KEY_THEME, theme);
                    }
                });
    }
}
