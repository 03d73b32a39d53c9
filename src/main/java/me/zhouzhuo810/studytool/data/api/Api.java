/*
 * Builds Retrofit services with RxJava2 call adapters and Gson conversion. The default service is
 * cached and rebuilt when the address setting changes; services for other addresses are built
 * fresh on every call.
 */
package me.zhouzhuo810.studytool.data.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit services. The backend, the translation service and the FAQ page all live at
 * one address, read from the system property {@link #SETTING} (default: this machine, port 8088).
 */
public class Api {

    /**
     * The one setting for every server address of the app; its value ends with a slash.
     */
    public static final String SETTING = "studytool.api";

    public static final String DEFAULT_URL = "http://127.0.0.1:8088/";

    /**
     * Free translation of a word, appended to {@link #baseUrl()} with the encoded word.
     */
    public static final String TRANSLATE_PATH = "translate?doctype=json&type=EN2ZH_CN&i=";

    private static ApiService api;
    private static String apiUrl;

    public static String baseUrl() {
        return System.getProperty(SETTING, DEFAULT_URL);
    }

    /**
     * The service at {@link #baseUrl()}; built again when the setting has changed since.
     */
    public static synchronized ApiService getApi() {
        String url = baseUrl();
        // Example: when the property moves away from the default, the next call sees url differ
        // from apiUrl and builds a new service, and later calls reuse that one.
        if (api == null || !url.equals(apiUrl)) {
            api = getApi(url);
            apiUrl = url;
        }
        return api;
    }

    /**
     * A service at another address, e.g. the old phone's backup server.
     */
    public static ApiService getApi(String baseUrl) {
        // Retrofit rejects a base URL that does not end in a slash, so addresses passed here need
        // one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getTranslateApi() {
        // The translation endpoint shares the default service, so it follows the same setting.
        return getApi();
    }
}
