/*
 * Models one news item with pictures, texts, a publication date and an optional external link, and
 * formats that date as hour, day/month and a Spanish "days ago" label. The formatters are static,
 * so every News instance shares them. getNews picks a cached or refresh endpoint, enqueues the
 * call and passes the body to a GetNewsInterface.
 */
package com.selvatec.festivalsandroid.models;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.utils.WebService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class News implements Serializable {
    /**
     * hourFormat keeps the device default time zone, and the static block gives dayMonthFormat the
     * same zone, so the day and the hour always agree.
     */
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd/MM", Locale.US);

    static {
        // dd/MM is rendered in the hour's zone. For example, 23:30 on 1 March at UTC-6 prints
        // "01/03".
        dayMonthFormat.setTimeZone(hourFormat.getTimeZone());
    }

    public Picture mainImg;
    public Picture[] pictures;
    public ShareFacebook shareFacebook;
    public String title;
    public String brief;
    public String description;
    public String event;
    public String _id;
    public Date publicationDate;
    public boolean isSpecial;
    public ExternalUrl externalUrl;

    /**
     * Returns "" when there is no date; otherwise the 24-hour time, so 9:05 in the evening prints
     * "21:05".
     */
    public String getHour() {
        if (publicationDate == null) {
            return "";
        }
        return hourFormat.format(publicationDate);
    }

    public String getDayMonth() {
        if (publicationDate == null) {
            return "";
        }
        return dayMonthFormat.format(publicationDate);
    }

    /**
     * Counts whole 24-hour spans since publication, using division that truncates, rather than
     * calendar days: 23 hours ago gives 0 and "Hoy", 36 hours gives "Hace 1 día" and 72 hours
     * gives "Hace 3 días". A date less than a day in the future also truncates to 0 and "Hoy";
     * further ahead the count is negative and "" is returned.
     */
    public String getDaysAgo() {
        if (publicationDate == null) {
            return "";
        }

        Date currentDate = new Date();
        int daysAgo = Long.valueOf((currentDate.getTime() - publicationDate.getTime()) / DateUtils.DAY_IN_MILLIS).intValue();

        if (daysAgo == 0) {
            return "Hoy";
        } else if (daysAgo == 1) {
            return "Hace " + daysAgo + " día";
        } else if (daysAgo > 1) {
            return "Hace " + daysAgo + " días";
        }

        return "";
    }

    /**
     * Chooses the endpoint like getEvent, passing newsId to both. It returns void, so callers hold
     * no Call to cancel.
     */
    public static void getNews(final Context context, final GetNewsInterface callback, String eventId, String newsId, boolean refresh) {
        Call<News> callRetrofit;

        if (!refresh) {
            callRetrofit = WebService.with(context).cached.getNews(eventId, newsId);
        } else {
            callRetrofit = WebService.with(context).cached.getNewsRefresh(eventId, newsId);
        }

        callRetrofit.enqueue(new Callback<News>() {
            @Override
            public void onResponse(Call<News> call, Response<News> response) {
                // As in Event.getEvent, an unsuccessful response is logged but the callback still
                // runs with the null body; a failure only logs and shows a toast.
                if (!response.isSuccessful()) {
                    Log.e("News Class", response.message());
                }
                callback.getNewCB(response.body());
            }

            @Override
            public void onFailure(Call<News> call, Throwable t) {
                Log.e("News Class", String.valueOf(t.getMessage()));
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();

            }
        });
    }

    public interface GetNewsInterface {
        void getNewCB(News news);
    }
}
