package rs.evvalix.app.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    public static String BASE_URL = "https://www.listings.example/";

    /**
     * Builds a new Retrofit instance on each call and logs full request and response bodies. Paths
     * resolve against BASE_URL, which must end with a slash. Callbacks run on the main thread.
     */
    public static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new Retrofit.Builder().baseUrl(BASE_URL).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient.Builder().addInterceptor(logging).build()).build();
    }
}
