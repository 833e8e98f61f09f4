/*
 * Builds one shared Retrofit instance on first use and caches it: an OkHttp client with fixed
 * timeouts, retry on connection failure, a cookie jar and a User-Agent interceptor, pointed at the
 * build's base URL with Gson parsing and RxJava Observables. Any service interface created from
 * it, such as ApiStores, shares that client and its cookies.
 */
package com.melrolio.mobile.network;

import com.melrolio.mobile.base.App;
import com.jalvotro.winetas.AppUtils;
import com.jalvotro.winetas.BuildConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {

  private static Retrofit mRetrofit;
  /**
   * Timeouts are in seconds and apply per read, write or connect step, not to a whole call.
   */
  private static final int READ_TIMEOUT = 30;
  private static final int WRITE_TIMEOUT = 15;
  private static final int CONNECT_TIMEOUT = 15;

  private AppClient() {
  }


  /**
   * synchronized lets the null check and build run only once even when threads race; later calls
   * return the cached instance, so settings changed here take effect only in a new process.
   */
  public static synchronized Retrofit retrofit() {
    if (mRetrofit == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.addInterceptor(new MyInterceptor())
              .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
              .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
              .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
              .retryOnConnectionFailure(true)
              .cookieJar(new OkHttpCookieManger(App.getInstance()));
      OkHttpClient okHttpClient = builder.build();
      mRetrofit = new Retrofit.Builder()
              .baseUrl(BuildConfig.BASE_URL)
              .addConverterFactory(GsonConverterFactory.create())
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .client(okHttpClient)
              .build();
    }
    return mRetrofit;
  }


  // Adds the app's User-Agent header with the current version name to every request.
  private static class MyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Request originalRequest = chain.request();
      // addHeader appends rather than replaces; OkHttp inserts its own default User-Agent only
      // when none is present, so this value is the one sent.
      Request.Builder requestBuilder = originalRequest.newBuilder()
              .addHeader("User-Agent", "OKYIPIN-APP v_android_" + AppUtils.getVersionName(App.getInstance()));
      Request request = requestBuilder.build();
      return chain.proceed(request);
    }
  }
}
