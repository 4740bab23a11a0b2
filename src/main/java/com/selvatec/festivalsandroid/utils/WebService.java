/*
 * Builds one shared Retrofit client for the festival API on top of OkHttp with a 30 MiB disk
 * cache, short connect and read timeouts and a Gson converter using a fixed date pattern. Each
 * call first passes the application interceptor, which adds a default max-age when the call sets
 * no Cache-Control and retries with max-stale if the request throws. Calls that reach the network
 * then pass the network interceptor, which adds the bearer token from UserSession and signs the
 * user out on any 401. Many GET endpoints in ApiInterface have a Refresh twin whose header makes
 * the call go to the server instead of the cache.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;

import com.bnn.hipnosis.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Benefit;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.FAQ;
import com.selvatec.festivalsandroid.models.LineUp;
import com.selvatec.festivalsandroid.models.NewVenue;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.SponsorContainer;
import com.selvatec.festivalsandroid.models.User;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public class WebService {
    private static WebService sInstance;

    /**
     * Holds the application context; getString and the rebuild check in with() depend on it still
     * being reachable.
     */
    private final WeakReference<Context> mContextRef;
    public final OkHttpClient httpClient;
    /**
     * Every endpoint goes through this proxy; the per-call Cache-Control headers in ApiInterface
     * decide whether the cache is used.
     */
    public final ApiInterface cached;

    public static WebService with(Context context) {
        // Each rebuild creates a new OkHttp client and cache over the same responses directory.
        if (sInstance == null || sInstance.mContextRef.get() == null) {
            synchronized (WebService.class) {
                // Make sure that we always use the application context to avoid context leaking.
                sInstance = new WebService(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    private WebService(final Context context) {
        mContextRef = new WeakReference<>(context);
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");

        // 30 * 1024 * 1024 = 31,457,280 bytes, which OkHttp may use before it evicts entries.
        int cacheSize = 30 * 1024 * 1024; // 30 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.cache(cache);

        // Three-second connect and read timeouts make a stalled network fail quickly, which sends
        // the call to the max-stale retry below.
        okHttpClientBuilder.connectTimeout(3, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(3, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(15, TimeUnit.SECONDS);

        // Receive authToken and insert into any requests made through OkHttpClient.
        // Also, this interceptor signs user out upon any 401 error
        // (deleting locally saved data if available)

        okHttpClientBuilder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // As a network interceptor this runs only for requests that reach the server, so
                // answers served from the cache skip it.
                UserSession session = UserSession.with(context);

                // The token is read on every request, so signIn and signOut take effect on the
                // next call.
                String authToken = session.getAuthToken();

                // Without a token the request is sent with no Authorization header.
                if (authToken != null) {
                    String auth = "Bearer " + authToken;

                    request = request.newBuilder()
                            .header("Authorization", auth)
                            .build();
                }

                Response response = chain.proceed(request);

                // A 401 from any endpoint clears the session, and the 401 response is still passed
                // back to the caller.
                if (response.code() == 401) {
                    UserSession.with(context).signOut();
                }

                return response.newBuilder().build();
            }
        });
        // Insert "max-age" header as a middleware with the request in order to keep that cache
        // in force, unless the call sets its own Cache-Control (the Refresh and user calls); falls
        // back to allowing stale responses if the request fails.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                Response response;
                try {
                    // Example: getEventList carries no Cache-Control, so it gets "public,
                    // max-age=5000" and a cached copy under 5000 seconds old is used;
                    // getEventListRefresh keeps its "no-cache" header.
                    Request request = chain.request();
                    response = chain.proceed(request.header("Cache-Control") != null ? request
                            : request.newBuilder().header("Cache-Control", "public, max-age=" + 5000).build());
                } catch (Exception e) {
                    // Triggered by exceptions such as timeouts or no connectivity; header()
                    // replaces any existing Cache-Control, so max-stale lets the cache answer with
                    // a stored copy of any age, and if the retry also throws, the exception
                    // reaches the caller.
                    response = chain.proceed(chain.request().newBuilder().header("Cache-Control", "public, max-stale").build());
                }
                return response;
            }
        });


        // Built after both interceptors are registered, since the client does not pick up later
        // changes to the builder.
        httpClient = okHttpClientBuilder.build();

        // Create a very custom gson object to parse dates in a specific format

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();



        // Relative paths in ApiInterface resolve against this base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        cached = retrofit.create(ApiInterface.class);


    }

    private String getString(int id) {
        // Requires the context to still be reachable.
        return mContextRef.get().getString(id);
    }


    /**
     * Plain GETs use the default max-age from the application interceptor. "no-cache" variants
     * revalidate with the server, and "no-cache, no-store" variants also keep the response out of
     * the cache. User and write calls always carry "no-cache, no-store".
     */
    public interface ApiInterface {
        @POST("users")
        @Headers("Cache-Control: no-cache, no-store")
        Call<User> addUser(@Body User user);

        @GET("events")
        Call<List<Event>> getEventList();

        @GET("events")
        @Headers("Cache-Control: no-cache")
        Call<List<Event>> getEventListRefresh();

        @GET("events/{itemId}/info")
        Call<List<EventInfo>> getEventInfo(@Path("itemId") String itemId);

        @GET("events/{itemId}/info")
        @Headers("Cache-Control: no-cache")
        Call<List<EventInfo>> getEventInfoRefresh(@Path("itemId") String itemId);

        /**
         * The full URL passed in replaces the base URL; with Object as the type, Gson yields
         * generic maps and lists.
         */
        @GET
        Call<Object> getMap(@Url String url);

        /**
         * UserSession calls this on every session build, and the header keeps the answer out of
         * the cache so the server is asked each time.
         */
        @GET("users/me")
        @Headers("Cache-Control: no-cache, no-store")
        Call<User> getCurrentUser();

        // Favs Routes

        @PUT("users/fav")
        @Headers("Cache-Control: no-cache, no-store")
        Call<okhttp3.ResponseBody> updateFavorite(@Body User.Favorite value);

        /**
         * Used by UserSession.putArtistFavorite; the body is serialized with the Gson instance
         * above.
         */
        @PUT("users/artist")
        @Headers("Cache-Control: no-cache, no-store")
        Call<okhttp3.ResponseBody> updateArtistFavorite(@Body User.ArtistFavorite value);

        // Feedback Routes

        @PUT("users/feedback")
        @Headers("Cache-Control: no-cache, no-store")
        Call<okhttp3.ResponseBody> updateFeedback(@Body User.Feedback value);

        // Event Routes

        @GET("events/{id}")
        Call<Event> getEvent(@Path("id") String id);

        @GET("events/{id}")
        @Headers("Cache-Control: no-cache")
        Call<Event> getEventRefresh(@Path("id") String id);

        /**
         * The cached schedule list, kept for up to 5000 seconds through the default max-age.
         */
        @GET("events/{eventId}/schedule")
        Call<List<Schedule>> scheduleList(@Path("eventId") String eventId);

        @GET("events/{eventId}/schedule")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<Schedule>> scheduleListRefresh(@Path("eventId") String eventId);

        /**
         * Both ids fill path segments, so the schedule is per artist within one event.
         */
        @GET("artists/{eventId}/{artistId}/schedule")
        Call<List<Schedule>> getArtistSchedule(@Path("eventId") String eventId, @Path("artistId") String artistId);

        @GET("artists/{eventId}/{artistId}/schedule")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<Schedule>> getArtistScheduleRefresh(@Path("eventId") String eventId, @Path("artistId") String artistId);

        @GET("events/{eventId}/artist")
        Call<List<Artist>> artistList(@Path("eventId") String eventId);

        @GET("events/{eventId}/artist")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<Artist>> artistListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/newvenues")
        Call<List<NewVenue>> venueList(@Path("eventId") String eventId);

        @GET("events/{eventId}/newvenues")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<NewVenue>> venueListRefresh(@Path("eventId") String eventId);

        /**
         * This has no cached twin, so every call goes to the server, and the body is parsed into
         * Gson's generic types.
         */
        @GET("events/{eventId}/whatsHappening")
        @Headers("Cache-Control: no-cache, no-store")
        Call<Object> happeningNow(@Path("eventId") String eventId);

        @GET("events/{eventId}/sponsors")
        Call<List<SponsorContainer>> sponsorList(@Path("eventId") String eventId);

        @GET("events/{eventId}/sponsors")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<SponsorContainer>> sponsorListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/news")
        Call<List<News>> newsList(@Path("eventId") String eventId);

        @GET("events/{eventId}/news")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<News>> newsListRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/news/{newsId}")
        Call<News> getNews(@Path("eventId") String eventId, @Path("newsId") String newsId);

        @GET("events/{eventId}/news/{newsId}")
        @Headers("Cache-Control: no-cache, no-store")
        Call<News> getNewsRefresh(@Path("eventId") String eventId, @Path("newsId") String newsId);

        @GET("events/{eventId}/commodities")
        Call<List<Commodity>> commodityList(@Path("eventId") String eventId);

        @GET("events/{eventId}/commodities")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<Commodity>> commodityListRefresh(@Path("eventId") String eventId);

        /**
         * The Refresh twin below uses "no-cache" only, so its answer may still be stored and then
         * served by this plain call.
         */
        @GET("events/{id}/lineup")
        Call<List<LineUp>> getLineUp(@Path("id") String id);

        @GET("events/{id}/lineup")
        @Headers("Cache-Control: no-cache")
        Call<List<LineUp>> getLineUpRefresh(@Path("id") String id);

        @GET("events/{eventId}/newfaqs")
        Call<List<FAQ>> getFaq(@Path("eventId") String eventId);

        @GET("events/{eventId}/newfaqs")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<FAQ>> getFaqRefresh(@Path("eventId") String eventId);

        @GET("events/{eventId}/benefits")
        Call<List<Benefit>> getBenefits(@Path("eventId") String eventId);

        @GET("events/{eventId}/benefits")
        @Headers("Cache-Control: no-cache, no-store")
        Call<List<Benefit>> getBenefitsRefresh(@Path("eventId") String eventId);
    }
}
