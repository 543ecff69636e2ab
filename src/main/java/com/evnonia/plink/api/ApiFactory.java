/*
 * Builds and caches the app's HTTP clients: three Plink Retrofit services that differ only in
 * timeout, a URL service, a Giphy service, and the socket manager and socket API. The Plink and
 * URL clients send every request through ApiKeyInterceptor with the settings from
 * SettingsInstance, and the Plink services also pass failures through
 * ErrorHandlingCallAdapterFactory. Callers use the singleton from getInstance, or the provider
 * from provideServices, which forwards the requested Mode to getPlinkService. Each object is built
 * on first request and then reused; asking for the socket API also creates the socket manager it
 * wraps.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.api.ws.ISocketsManager;
import com.evnonia.plink.api.ws.SocketsApi;
import com.evnonia.plink.api.ws.SocketsManager;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton APIFactory
 * Provides retrofit and socket instances
 */
public final class ApiFactory {

    /**
     * Must stay declared above PROVIDER: static fields initialise in order, and binding the method
     * reference below evaluates INSTANCE, which would still be null and throw if the two were
     * swapped.
     */
    private static final ApiFactory INSTANCE = new ApiFactory();

    private static final IServiceProvider PROVIDER = INSTANCE::getPlinkService;

    /**
     * One Gson shared by the Plink and URL converters and the socket API; the Giphy client builds
     * its own.
     */
    private final Gson gson = new GsonBuilder().create();

    private UrlService urlService;

    /**
     * Volatile so the double-checked locking in the getters publishes a fully built service; each
     * field caches the service for one Mode.
     */
    private volatile PlinkService service;
    private volatile PlinkService uploadOnlyService;
    private volatile PlinkService bigTimeoutService;

    /**
     * Static, and guarded by the ApiFactory.class lock rather than the instance monitor used for
     * the Plink services.
     */
    private static volatile SocketsManager socketsManagerInstance;

    private static volatile ISocketsApi socketsApi;

    private ApiFactory() {
    }

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    public static IServiceProvider provideServices() {
        return PROVIDER;
    }

    public static IGiphyService giphy() {
        return GiphyLazyHolder.INTSANCE;
    }

    public PlinkService getPlinkService() {
        return getPlinkService(Mode.NORMAL);
    }

    public ISocketsManager getSocketsManager() {
        // The unlocked null test keeps the common path free of locking, and the second test inside
        // the lock stops two threads that both saw null from building two managers.
        if (socketsManagerInstance == null) {
            synchronized (ApiFactory.class) {
                if (socketsManagerInstance == null) {
                    socketsManagerInstance = new SocketsManager(SettingsInstance.get());
                }
            }
        }

        return socketsManagerInstance;
    }

    public ISocketsApi getSocketsApi() {
        if (socketsApi == null) {
            synchronized (ApiFactory.class) {
                if (socketsApi == null) {
                    // Calls getSocketsManager while holding the class lock; the monitor is
                    // reentrant, so this nests without blocking and binds the socket API to the
                    // shared manager.
                    socketsApi = new SocketsApi(gson, getSocketsManager());
                }
            }
        }
        return socketsApi;
    }

    /**
     * Creates service with selected mode
     */
    public PlinkService getPlinkService(Mode mode) {
        // Example: BIG_TIMEOUT returns the 60-second service; NORMAL and any value without its own
        // case get the 30-second one.
        switch (mode) {
            case UPLOAD:
                return getUploadServiceInstance();
            case BIG_TIMEOUT:
                return getBigTimeoutServiceInstance();
            case NORMAL:
            default:
                return getNormalServiceInstance();
        }
    }

    /**
     * get service to make request to URL
     */
    public UrlService getUrlService() {
        // Plain null check without a lock; the client has the same 30-second timeouts and key
        // interceptor as the normal service, but its Retrofit lacks the error-conversion adapter,
        // so HTTP failures reach callers as Retrofit's own exceptions.
        if (urlService == null) {
            OkHttpClient client = createClient(SettingsInstance.get(),
                    30, new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
            );

            urlService = getRetrofit(client).create(UrlService.class);
        }
        return urlService;
    }

    /**
     * service with a 30 second timeout.
     */
    private PlinkService getNormalServiceInstance() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE);
                    OkHttpClient client = createClient(SettingsInstance.get(), 30,
                            loggingInterceptor);

                    service = getPlinkRetrofit(client).create(PlinkService.class);
                }
            }
        }
        return service;
    }

    /**
     * service with a big (60 second) timeout.
     */
    private PlinkService getBigTimeoutServiceInstance() {
        // The lock is the single factory instance, so the normal, upload and big-timeout services
        // share one monitor.
        if (bigTimeoutService == null) {
            synchronized (this) {
                if (bigTimeoutService == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE);

                    // The 60 seconds apply separately to connecting, reading and writing, not as a
                    // limit on the whole call.
                    OkHttpClient client = createClient(SettingsInstance.get(), 60,
                            loggingInterceptor);

                    bigTimeoutService = getPlinkRetrofit(client).create(PlinkService.class);
                }
            }
        }
        return bigTimeoutService;
    }

    /**
     * service with upload (120 second) timeout.
     */
    private PlinkService getUploadServiceInstance() {
        if (uploadOnlyService == null) {
            synchronized (this) {
                if (uploadOnlyService == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.NONE);
                    OkHttpClient client = createClient(SettingsInstance.get(),
                            120,
                            loggingInterceptor);

                    uploadOnlyService = getPlinkRetrofit(client).create(PlinkService.class);
                }
            }
        }
        return uploadOnlyService;
    }

    /**
     * Retrofit without error conversion
     */
    private Retrofit getRetrofit(OkHttpClient client) {
        // Base URL comes from the plink.api.url system property with a built-in fallback; Retrofit
        // rejects a base URL that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("plink.api.url", "https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Retrofit that converts HTTP errors into detailed exceptions.
     */
    private Retrofit getPlinkRetrofit(OkHttpClient client) {
        // Factory order matters: Retrofit asks call adapter factories in order, and the error
        // factory claims every return type and hands the real work to the Rx factory through
        // nextCallAdapter; listed after it, the Rx factory would answer first and errors would
        // never be converted.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("plink.api.url", "https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new ErrorHandlingCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient createClient(ISettings settings, int timeoutSeconds,
                                             Interceptor... interceptors) {
        // The key interceptor is added first, so interceptors passed in, such as logging, run
        // after it and see the headers it adds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(ApiKeyInterceptor.create(settings));
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    public enum Mode {
        NORMAL,
        UPLOAD,
        BIG_TIMEOUT
    }

    /**
     * The JVM initialises this holder only when giphy() first reads INTSANCE, once and under its
     * class-init lock, so the Giphy client is built lazily without explicit synchronisation.
     */
    private static final class GiphyLazyHolder {
        static final IGiphyService INTSANCE;

        static {
            // Bare client with OkHttp's default timeouts and no key interceptor, so Plink headers
            // and the token never reach Giphy.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            Retrofit r = new Retrofit.Builder()
                    .baseUrl(System.getProperty("plink.giphy.url", "https://api.giphy.com/"))
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            INTSANCE = r.create(IGiphyService.class);
        }
    }
}
