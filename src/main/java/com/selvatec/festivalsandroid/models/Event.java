/*
 * Models a festival event with its texts, pictures, layout colors, FAQ, dates and info entries,
 * and fetches one event from the server through WebService. The no-argument constructor and the
 * field initializers give every field a non-null default, so a new Event holds empty strings,
 * empty arrays and lists, blank pictures and false flags. getEvent picks a cached or a refresh
 * endpoint, enqueues the call asynchronously and hands the parsed body to a GetEventCallback.
 */
package com.selvatec.festivalsandroid.models;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.utils.WebService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Event implements Serializable {
    public final String _id;
    public final String name;
    public final String brief;
    public final String description;
    public final String telephone;
    public final ShareFacebook shareFacebook;
    @SuppressWarnings("CanBeFinal")
    public final List<FAQ> faq;
    @SuppressWarnings("CanBeFinal")
    public final SocialNetwork[] socialNetworks;
    public final Picture mainImg;
    @SuppressWarnings("CanBeFinal")
    public final Picture[] pictures;
    public final Picture infoIcon;
    public final Picture schedulePlaceholder;
    public final Picture mapFile;
    public final MapJson mapJson;
    public final boolean visible;
    /**
     * dates starts as an empty array instead of null, so toString prints "[]" for it on a new
     * Event.
     */
    public DateInfo[] dates = new DateInfo[0];
    public final EventInfo[] info;
    public List<Picture> gridView;
    @SuppressWarnings("CanBeFinal")
    public final String mapType;
    public final boolean concierge;
    public final boolean hasSchedule;
    @SuppressWarnings("CanBeFinal")
    public final String[] stages;

    public final Picture[] icons;
    /**
     * bannerImg and layout are built here rather than in the constructor, so they also start with
     * empty picture data and black colors.
     */
    public final Picture bannerImg = new Picture();
    public final LayoutColor layout = new LayoutColor();


    /**
     * As a non-static inner class, each MapJson is tied to an enclosing Event instance; its url
     * and name default to empty strings.
     */
    public class MapJson implements Serializable {
        public final String url;
        public final String name;

        public MapJson() {
            this.url = "";
            this.name = "";
        }
    }


    public Event() {
        _id = "";
        name = "";
        brief = "";
        description = "";
        telephone = "";
        shareFacebook = new ShareFacebook();
        faq = new ArrayList<>();
        socialNetworks = new SocialNetwork[0];
        mainImg = new Picture();
        pictures = new Picture[0];
        infoIcon = new Picture();
        schedulePlaceholder = new Picture();
        info = new EventInfo[0];
        mapFile = new Picture();
        icons = new Picture[0];
        visible = false;
        mapJson = new MapJson();
        gridView = new ArrayList<>();
        concierge = false;
        mapType = "";
        hasSchedule = false;
        stages = new String[0];
    }

    /**
     * Prints only some fields; faq prints each entry through FAQ.toString, while mainImg and
     * shareFacebook fall back to Object.toString because Picture and ShareFacebook define none.
     */
    public String toString() {
        return "Event{" +
                "_id='" + _id + '\'' +
                ", name='" + name + '\'' +
                ", brief='" + brief + '\'' +
                ", description='" + description + '\'' +
                ", dates='" + Arrays.toString(dates) + '\'' +
                ", telephone='" + telephone + '\'' +
                ", faq=" + faq +
                ", mainImg=" + mainImg +
                ", socialNetworks=" + Arrays.toString(socialNetworks) +
                ", shareFacebook=" + shareFacebook +
                '}';
    }


    /*
     * Methods
     * -----------------------------------------------------------------------------------------
     */

    public static Call<Event> getEvent(final Context context, final GetEventCallback getEventCallback, String eventId, boolean refresh) {
        Call<Event> callRetrofit;
        // refresh false uses the cached endpoint and true uses getEventRefresh; both receive the
        // same eventId.
        if (!refresh) {
            callRetrofit = WebService.with(context).cached.getEvent(eventId);
        } else {
            callRetrofit = WebService.with(context).cached.getEventRefresh(eventId);
        }

        callRetrofit.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // An unsuccessful HTTP response is only logged; the callback still runs, and
                // Retrofit's body() is null in that case, so the callback receives null.
                if (!response.isSuccessful()) {
                    Log.e("Event Class", response.message());
                }
                getEventCallback.getEvent(response.body());
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                // On a network or parsing failure the callback is not called at all; the user gets
                // a toast instead, and String.valueOf turns a null message into "null" for the
                // log.
                Log.e("Event Class", String.valueOf(t.getMessage()));
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();

            }
        });

        // The enqueued Call is returned so the caller can cancel it, for example when its screen
        // closes.
        return callRetrofit;
    }

    /**
     * Receives the parsed event, or null after an unsuccessful response; it is not invoked when
     * the request fails.
     */
    public interface GetEventCallback {
        void getEvent(Event event);
    }
}
