/*
 * Maps binding layouts to their generated binding classes and back, for DataBindingUtil.
 * getLayoutId turns a root view's layout tag into a layout id, and getDataBinder builds the
 * matching binding class over that view; convertBrIdToString names the variable ids the bindings
 * use. Both switches list the same eighteen layouts and must change together: a layout known to
 * only one of them gets either no id or no binding.
 */
package android.databinding;

import android.view.View;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.databinding.ActivityArtistDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityBenefitDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityCommodityDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityEventDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityNewsDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityProfileBinding;
import com.selvatec.festivalsandroid.databinding.FragmentArtistScheduleBinding;
import com.selvatec.festivalsandroid.databinding.FragmentFavoriteItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentFeedbackItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentLineupItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentNewsImageItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentNewsItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentNewsTextItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentProfileLoggedInBinding;
import com.selvatec.festivalsandroid.databinding.FragmentScheduleBreakBinding;
import com.selvatec.festivalsandroid.databinding.FragmentScheduleItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentVenueItemBinding;
import com.selvatec.festivalsandroid.databinding.PopupNowItemBinding;

/**
 * What a data-binding compiler would generate: maps each binding layout to the project's own
 * binding class in com.selvatec.festivalsandroid.databinding, for DataBindingUtil.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    // Variable ids in alphabetical order of the variable names, as the binding classes use them.
    private static final String[] BR_NAMES = {"_all", "artist", "benefit", "commodity", "containerObject",
            "event", "favorite", "news", "schedule", "user", "venue", "whatsHappeningSchedule"};

    /**
     * Builds the binding for a layout whose root is a single view. An id that matches none of the
     * eighteen cases, including 0 from getLayoutId, falls through to null, so the caller gets no
     * binding rather than an exception.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // Each case pairs a layout id with its binding class; for example
            // R.layout.fragment_venue_item gives a FragmentVenueItemBinding built over the given
            // view with the given component.
            case R.layout.activity_artist_detail:
                return new ActivityArtistDetailBinding(bindingComponent, view);
            case R.layout.activity_benefit_detail:
                return new ActivityBenefitDetailBinding(bindingComponent, view);
            case R.layout.activity_commodity_detail:
                return new ActivityCommodityDetailBinding(bindingComponent, view);
            case R.layout.activity_event_detail:
                return new ActivityEventDetailBinding(bindingComponent, view);
            case R.layout.activity_news_detail:
                return new ActivityNewsDetailBinding(bindingComponent, view);
            case R.layout.activity_profile:
                return new ActivityProfileBinding(bindingComponent, view);
            case R.layout.fragment_artist_schedule:
                return new FragmentArtistScheduleBinding(bindingComponent, view);
            case R.layout.fragment_favorite_item:
                return new FragmentFavoriteItemBinding(bindingComponent, view);
            case R.layout.fragment_feedback_item:
                return new FragmentFeedbackItemBinding(bindingComponent, view);
            case R.layout.fragment_lineup_item:
                return new FragmentLineupItemBinding(bindingComponent, view);
            case R.layout.fragment_news_image_item:
                return new FragmentNewsImageItemBinding(bindingComponent, view);
            case R.layout.fragment_news_item:
                return new FragmentNewsItemBinding(bindingComponent, view);
            case R.layout.fragment_news_text_item:
                return new FragmentNewsTextItemBinding(bindingComponent, view);
            case R.layout.fragment_profile_logged_in:
                return new FragmentProfileLoggedInBinding(bindingComponent, view);
            case R.layout.fragment_schedule_break:
                return new FragmentScheduleBreakBinding(bindingComponent, view);
            case R.layout.fragment_schedule_item:
                return new FragmentScheduleItemBinding(bindingComponent, view);
            case R.layout.fragment_venue_item:
                return new FragmentVenueItemBinding(bindingComponent, view);
            case R.layout.popup_now_item:
                return new PopupNowItemBinding(bindingComponent, view);
        }
        // Reached for any layout id not listed above.
        return null;
    }

    /**
     * Variant for layouts bound over several root views. It answers null for every layout id, so
     * none of these layouts can be bound that way through this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns the tag on a binding layout's root view into its layout id. Tags have the form
     * layout/<layout name>_0; for example "layout/popup_now_item_0" gives R.layout.popup_now_item.
     */
    int getLayoutId(String tag) {
        // A null tag returns 0, the same answer as an unknown tag, and keeps the string switch
        // from throwing a NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_artist_detail_0":
                return R.layout.activity_artist_detail;
            case "layout/activity_benefit_detail_0":
                return R.layout.activity_benefit_detail;
            case "layout/activity_commodity_detail_0":
                return R.layout.activity_commodity_detail;
            case "layout/activity_event_detail_0":
                return R.layout.activity_event_detail;
            case "layout/activity_news_detail_0":
                return R.layout.activity_news_detail;
            case "layout/activity_profile_0":
                return R.layout.activity_profile;
            case "layout/fragment_artist_schedule_0":
                return R.layout.fragment_artist_schedule;
            case "layout/fragment_favorite_item_0":
                return R.layout.fragment_favorite_item;
            case "layout/fragment_feedback_item_0":
                return R.layout.fragment_feedback_item;
            case "layout/fragment_lineup_item_0":
                return R.layout.fragment_lineup_item;
            case "layout/fragment_news_image_item_0":
                return R.layout.fragment_news_image_item;
            case "layout/fragment_news_item_0":
                return R.layout.fragment_news_item;
            case "layout/fragment_news_text_item_0":
                return R.layout.fragment_news_text_item;
            case "layout/fragment_profile_logged_in_0":
                return R.layout.fragment_profile_logged_in;
            case "layout/fragment_schedule_break_0":
                return R.layout.fragment_schedule_break;
            case "layout/fragment_schedule_item_0":
                return R.layout.fragment_schedule_item;
            case "layout/fragment_venue_item_0":
                return R.layout.fragment_venue_item;
            case "layout/popup_now_item_0":
                return R.layout.popup_now_item;
        }
        // Any other tag, such as one with a suffix other than _0, ends here with 0, and
        // getDataBinder then returns null for that id.
        return 0;
    }

    /**
     * The id is an index into BR_NAMES, so 0 gives "_all", 5 gives "event" and 11 gives
     * "whatsHappeningSchedule". Ids below 0 or from 12 up give null instead of an
     * ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }
}
