/*
 * Builds a Retrofit client on Constants.HOST_API with a Gson converter, using settings stored by
 * fluent setters that each return this. Setters must run before setRetrofit(), which builds a new
 * OkHttpClient on every call. Only mInterceptorListener is read per request, so swapping it later
 * still affects an already built client. Dates use a quoted 'Z', which is matched as a literal, so
 * times are read in the device's time zone.
 */
package cn.brilelix.partybuild.net;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    private int mConnectTimeout;
    private int mReadTimeout;
    private Retrofit retrofit;
    /**
     * Defaults to false, so setting a listener alone never installs it; setInterceptor(true) is
     * also needed.
     */
    private boolean isInterceptor;
    /** * 获取自定义的 Gson 实例 */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Because both methods return false, this strategy excludes nothing beyond
                    // Gson's defaults.
                    return false;
                } @Override public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }
            )
            .create();
    private IInterceptorListener mInterceptorListener;

    /**
     * 设置拦截回调
     */
    public RetrofitUtil addIInterceptorListener(IInterceptorListener listener) {
        mInterceptorListener = listener;
        return this;
    }

    public Retrofit setRetrofit() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The listener takes over the exchange, and under OkHttp's rules for network
                // interceptors it must call chain.proceed once.
                if (mInterceptorListener != null) {
                    return mInterceptorListener.setResponse(chain);
                }
                return chain.proceed(chain.request());
            }
        };
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        // Zero keeps OkHttp's default. Values are in milliseconds, so 15000 gives 15 seconds.
        if (mConnectTimeout != 0) {
            okHttp.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS);
        }
        if (mReadTimeout != 0) {
            okHttp.readTimeout(mReadTimeout, TimeUnit.MILLISECONDS);
        }
        //按需添加自定义拦截器
        if (isInterceptor){
            okHttp.addNetworkInterceptor(interceptor);
        }
        // 日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // This is added after the custom interceptor, so it logs the request that the custom
        // interceptor passes on.
        okHttp.addNetworkInterceptor(httpLoggingInterceptor);
        OkHttpClient client = okHttp.build();
        // Retrofit requires a base URL ending in '/', which HOST_API has.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API) // 设置网络请求的Url地址
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        return retrofit;
    }

    public interface IInterceptorListener {
        Response setResponse(Interceptor.Chain chain) throws IOException;
    }

    /**
     * 设置是否给请求增加拦截器
     */
    public RetrofitUtil setInterceptor(boolean isInterceptor) {
        this.isInterceptor = isInterceptor;
        return this;
    }

    /**
     * 设置连接超时时间
     */
    public RetrofitUtil setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
        return this;
    }

    /**
     * 设置读取超时时间
     */
    public RetrofitUtil setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
        return this;
    }

}
