/*
 * Keeps one process-wide session that holds the auth token, the current User, and lookup maps of
 * that user's favorites, artist favorites and ratings. Building the session reads the token from
 * preferences and the cached user from the cache directory, then asks the server for the current
 * user; a successful answer replaces the model and rewrites the cached copy. Rating and
 * artist-favorite changes update the in-memory map first, then send a PUT through WebService and
 * log an analytics event when an event id is stored. signIn only records the token, while signOut
 * clears the token, the user, the cached file and the Facebook login.
 */
package com.selvatec.festivalsandroid.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.models.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSession {
    /**
     * Replaced, together with the static logger, whenever with() rebuilds the session.
     */
    private static UserSession sInstance;

    /**
     * Held weakly so the session does not keep the context alive; once it is collected, the next
     * with() call builds a fresh session, which re-reads the disk and refetches the user.
     */
    private final WeakReference<Context> mContextRef;

    private User userModel;
    private String mAuthToken;
    /**
     * Keyed by schedule id and filled only by setFav from a user's fav array.
     */
    private final Map<String, User.Favorite> favoriteMappings;
    /**
     * Keyed by artist id and filled only by addArtistFavorite during this process, never from the
     * user model.
     */
    private final Map<String, User.ArtistFavorite> artistFavoriteMappings;
    /**
     * Keyed by schedule id, so a schedule holds at most one rating.
     */
    private final Map<String, User.Feedback> feedbackMappings;

    private static AppEventsLogger logger;


    /**
     * The context is stored as passed, not converted to the application context as WebService
     * does, so the session lives only as long as that context.
     */
    public static UserSession with(Context context) {
        if (sInstance == null || sInstance.mContextRef.get() == null) {
            sInstance = new UserSession(context);
            logger = AppEventsLogger.newLogger(context);
        }

        return sInstance;
    }

    private UserSession(Context context) {
        mContextRef = new WeakReference<>(context);

        favoriteMappings = new HashMap<>();
        artistFavoriteMappings = new HashMap<>();
        feedbackMappings = new HashMap<>();

        // Null when the user never signed in or after signOut.
        mAuthToken = AppPreferences.with(mContextRef.get()).getString("key-auth-token", null);

        // The cached user is assigned directly without loadUser, so the favorite and feedback maps
        // stay empty until a fetch or setUser fills them.
        userModel = readUserFromDisk();

        getUserFromInternet(new UserCallback() {
            @Override
            public void onSuccess(User user) {
                setUser(user);
            }

            @Override
            public void onError(String error) {
                // When signed in, the cached user is loaded so the maps are filled offline; when
                // signed out, the model from the earlier disk read is left in place.
                if (mAuthToken != null) {
                    User user = readUserFromDisk();
                    loadUser(user);
                }
            }
        });
    }

    /**
     * A null user clears favorites and feedback but leaves artist favorites; a user whose arrays
     * are null keeps the earlier map contents, because setFav and setFeedback return early on
     * null.
     */
    private void loadUser(User user) {
        userModel = user;
        if (user == null) {
            clearFav();
            clearFeedback();
        } else {
            setFav(userModel.getFav());
            setFeedback(userModel.getFeedback());
        }
    }

    private void clearFav(){
        favoriteMappings.clear();
    }

    private void clearFeedback(){
        feedbackMappings.clear();
    }

    /**
     * The file holds a Java-serialized User; a missing file, a class mismatch or a failed cast is
     * logged and yields null.
     */
    private User readUserFromDisk() {
        User user = null;
        // Both streams close however the read ends.
        try (FileInputStream file = new FileInputStream(new File(mContextRef.get().getCacheDir(), "user.json"));
             ObjectInputStream obj = new ObjectInputStream(file)) {
            user = (User) obj.readObject();
            if (user == null) {
                Log.i("UserSession", " readUserFromDisk --> usuario nulo");
            } else {
                Log.i("UserSession", user.toString());
            }
        } catch (Exception e) {
            Log.e("UserSession", e.toString());
        }

        return user;
    }

    /**
     * The request is queued asynchronously and a server failure is only logged, so the local map
     * keeps the new value either way.
     */
    private void putArtistFavorite(final User.ArtistFavorite favorite) {
        WebService.with(mContextRef.get()).cached.updateArtistFavorite(favorite).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Log.e("UserSession", response.message());
                    return;
                }

                Log.d("UserSession", "Updated artist favorite: " + favorite.toString());
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                Log.e("UserSession", String.valueOf(t.getMessage()));
            }
        });

        // Saves in analytics
        String eventId = AppPreferences.with(mContextRef.get()).getString("key-event-id", null);
        // The analytics event is logged right after queuing, whatever the server later answers,
        // and only when an event id is stored.
        if (eventId == null) return;
        Bundle params = new Bundle();
        params.putString("event", eventId);
        params.putString("artist", favorite.artist);
        params.putBoolean("fav", favorite.value);
        logger.logEvent("artist_fav", params);
    }

    private void putFeedback(final User.Feedback feedback) {
        WebService.with(mContextRef.get()).cached.updateFeedback(feedback).enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Log.e("UserSession", response.message());
                    return;
                }

                Log.d("UserSession", "Updated feedback: " + feedback.toString());
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                Log.e("UserSession", String.valueOf(t.getMessage()));
            }
        });
        String eventId = AppPreferences.with(mContextRef.get()).getString("key-event-id", null);
        if (eventId == null) return;
        Bundle params = new Bundle();
        params.putString("event", eventId);
        params.putString("session", feedback.schedule);
        // The rating is sent as the int "rate" parameter.
        params.putInt("rate", feedback.value);
        logger.logEvent("session_rate", params);
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public void addArtistFavorite(Artist artist) {
        String eventId = AppPreferences.with(mContextRef.get()).getString("key-event-id", null);
        // if eventId is not set, dont save anything
        if (eventId == null) return;
        // The favorite is tied to the event stored in preferences; adding the same artist again
        // replaces the earlier entry.
        User.ArtistFavorite favorite = new User.ArtistFavorite(artist._id, eventId, true);

        artistFavoriteMappings.put(artist._id, favorite);
        putArtistFavorite(favorite);
    }

    public void removeArtistFavorite(Artist artist) {
        // Only artists added in this process are found; for any other artist no request is sent.
        User.ArtistFavorite favorite = artistFavoriteMappings.get(artist._id);
        if (favorite != null) {
            // The shared entry is flipped to false rather than removed, so it stays in the map
            // with value false.
            favorite.value = false;
            putArtistFavorite(favorite);
        }
    }

    public void addRating(User.Feedback feedback) {
        // Replaces any earlier rating for the same schedule id before sending.
        feedbackMappings.put(feedback.schedule, feedback);
        putFeedback(feedback);
    }

    public int getRating(Schedule schedule) {
        User.Feedback feedback = feedbackMappings.get(schedule._id);
        // An unrated schedule returns 0.
        return feedback != null ? feedback.value : 0;
    }

    public boolean hasFavorite(Schedule schedule) {
        User.Favorite favorite = favoriteMappings.get(schedule._id);
        // True only for an entry whose value is true; a stored false reads the same as no entry.
        return favorite != null && favorite.value;
    }

    /**
     * Looks up the schedule's artist through UserFavoritesHelper for the current user, not through
     * the in-memory maps.
     */
    public boolean hasScheduleFavorite(Schedule schedule) {
        return getArtistFavorite(schedule.artist) != null;
    }

    public boolean hasCommodityFavorite(Commodity commodity) {
        return getCommodityFavorite(commodity) != null;
    }

    public Favorite getArtistFavorite(Artist artist) {
        return UserFavoritesHelper.with(mContextRef.get())
                .getUserFavoriteByArtistId(currentUser(), artist);
    }

    public Favorite getCommodityFavorite(Commodity commodity) {
        return UserFavoritesHelper.with(mContextRef.get())
                .getUserFavoriteByCommodityId(currentUser(), commodity);
    }

    public void setFav(User.Favorite[] fav) {
        if (fav == null) {
            return;
        }
        // Duplicate schedule ids keep the last entry in the array.
        favoriteMappings.clear();
        for (User.Favorite favorite: fav) {
            favoriteMappings.put(favorite.schedule, favorite);
        }
    }

    public void setFeedback(User.Feedback[] feedback) {
        if (feedback == null) {
            return;
        }

        feedbackMappings.clear();
        for (User.Feedback feedbackValue: feedback) {
            feedbackMappings.put(feedbackValue.schedule, feedbackValue);
        }
    }


    private void saveUserToDisk(User user) {
        try {
            FileOutputStream file = new FileOutputStream(new File(mContextRef.get().getCacheDir(), "user.json"));
            ObjectOutputStream obj = new ObjectOutputStream(file);
            // A null user is written as a null object, which readUserFromDisk reports as a null
            // user.
            obj.writeObject(user);
            obj.close();
            Log.d("UserSession", "Saved local user.");
        } catch (Exception e) {
            Log.e("UserSession", e.toString());
        }
    }


    public User currentUser() {
        return userModel;
    }

    public void setUser(User user) {
        // Memory is updated before disk, so readers see the new user even if the write fails.
        loadUser(user);
        saveUserToDisk(user);
    }

    public boolean deleteUserFromDisk() {
        File userFile = new File(mContextRef.get().getCacheDir(), "user.json");

        // Returns true when there was no file or when it was deleted.
        return !userFile.exists() ? true : userFile.delete();
    }

    public void getUserFromInternet(final UserCallback callback) {
        WebService.with(mContextRef.get()).cached.getCurrentUser().enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Any non-2xx status goes to onError with the HTTP status message; a 401 has also
                // already signed the user out in WebService's network interceptor.
                if (!response.isSuccessful() || response.code() == 401) {
                    callback.onError(response.message());
                    return;
                }

                // The user is stored in memory and on disk before the callback sees it.
                setUser(response.body());
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public String toString() {
        // Reads every field from userModel, so a user must be loaded.
        return "User{"
                + "name='" + userModel.getName() + '\''
                + ", dateBirth='" + userModel.getDateBirth() + '\''
                + ", email='" + userModel.getEmail() + '\''
                + ", gender='" + userModel.getGender() + '\''
                + ", country=" + userModel.getCountry()
                + ", newsNotfication=" + userModel.isNewsNotification()
                + '}';
    }

    public boolean isSignedIn() {
        // Depends on the token only, not on whether a user was fetched.
        return mAuthToken != null;
    }

    public void signOut() {
        AppPreferences preferences = AppPreferences.with(mContextRef.get());
        if (preferences != null) {
            preferences.remove("key-auth-token");
            // The Facebook SDK logout runs only when the Facebook login flag was stored.
            if(preferences.contains("key-facebook-login")){
                preferences.remove("key-facebook-login");
                LoginManager.getInstance().logOut();
            }
        }
        mAuthToken = null;
        // setUser(null) writes a null object to the cache file, and the following delete removes
        // that file.
        setUser(null);
        deleteUserFromDisk();
        WebService.with(mContextRef.get()).cached.getEventListRefresh();
    }

    public void signIn(String authToken, Boolean fb) {
        AppPreferences preferences = AppPreferences.with(mContextRef.get());
        if (preferences != null) {
            preferences.putBoolean("key-facebook-login",fb);
            preferences.putString("key-auth-token", authToken);
        }
        // Does not fetch the user or change userModel; the token takes effect for the next request
        // through WebService.
        mAuthToken = authToken;
    }

    public interface UserCallback {
        void onSuccess(User user);

        /**
         * Receives the HTTP status message or the throwable's message, which may be null.
         */
        void onError(String error);
    }
}
