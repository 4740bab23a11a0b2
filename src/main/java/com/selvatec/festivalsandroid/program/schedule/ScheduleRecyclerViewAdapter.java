/*
 * Shows a list of Schedule entries and picks one of two row layouts for each entry by its type.
 * The value from getItemViewType is a layout resource id, and onCreateViewHolder inflates it
 * directly. Break rows only get their data binding set. Other rows also get the artist image
 * through Picasso with a density-adjusted URL, and a favorite state taken from UserSession when
 * the user is signed in. Row taps and favorite taps go to the listener. The stage filter flag is
 * read on each bind, so a change shows only on rows that are bound again.
 */
package com.selvatec.festivalsandroid.program.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.utils.DataHoldingAdapter;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

class ScheduleRecyclerViewAdapter extends DataHoldingAdapter<Schedule, ScheduleRecyclerViewAdapter.ViewHolder> {

    private final OnScheduleListFragmentInteractionListener mListener;
    private final Context context;
    private LayoutColor mLayout;
    /**
     * Fixed at construction; it decides, when each row is created, whether the favorite button is
     * shown for the adapter's whole life.
     */
    private final boolean mShowFavorites;
    /**
     * Starts false, so the stage label is visible until setFilteredByStage(true) is called and
     * rows are bound again.
     */
    private boolean mFilteredByStage;

    static {
        // Runs once, when the class is first loaded, so AppCompat can load vector drawables from
        // resources before any row is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    ScheduleRecyclerViewAdapter(OnScheduleListFragmentInteractionListener listener,
                                Context context,
                                LayoutColor layout,
                                boolean showFavorites) {
        mListener = listener;
        mLayout = layout;
        mShowFavorites = showFavorites;
        this.context = context;
        mFilteredByStage = false;
    }

    public void setLayout(LayoutColor layout) {
        mLayout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type is the layout id returned by getItemViewType. attachToParent is false because
        // RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                type,
                parent,
                false);

        FavoriteImageButton favBut = binding.getRoot().findViewById(R.id.switch_schedule_favorite);
        TextView text_tit = binding.getRoot().findViewById(R.id.title);
        if (mShowFavorites)
            favBut.setVisibility(View.VISIBLE);
        else {
            // The button is gone, so the title's end margin is zeroed to let the title use the
            // freed space; this is done once per holder, at creation.
            favBut.setVisibility(View.GONE);
            if (text_tit != null) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) text_tit.getLayoutParams();
                lp.setMarginEnd(0);
            }
        }

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the item so the click listeners below read whatever item the row shows
        // at the moment of the tap.
        holder.mItem = data.get(position);
        // 8 is the generated data binding id of the schedule variable
        holder.binding.setVariable(8, holder.mItem);

        // Break rows stop here, with no image, favorite state, listeners or stage visibility
        // applied.
        if (holder.mItem.type.equals("Break"))
            return;

        // A reused row starts without the picture and favorite state of the item it showed before.
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        holder.favoriteButton.setChecked(false);

        // Without an artist, the row keeps the cleared image and an unchecked favorite button.
        if (holder.mItem.artist != null) {
            if (holder.mItem.artist.mainImg != null) {
                String url = holder.mItem.artist.mainImg.url;

                Picasso.get().load(UrlDensityUtil.withDensity(url, context)).into(holder.imageView);
            }

            // Signed-out users always see the button unchecked.
            if (UserSession.with(context).isSignedIn()) {
                boolean isFav = UserSession.with(context).hasScheduleFavorite(holder.mItem);
                holder.favoriteButton.setChecked(isFav);
            }
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface that an item has been selected.
                    mListener.onScheduleListFragmentInteraction(holder.mItem);
                }
            }
        });


        // The checked state read at tap time decides which listener call is made; entries without
        // an artist notify nothing.
        holder.favoriteButton.setOnClickListener((View v) -> {
            if (null != mListener && holder.mItem.artist != null) {
                if(holder.favoriteButton.isChecked()) {
                    mListener.onFavoriteButtonSet(holder.mItem);
                } else {
                    mListener.onFavoriteButtonUnset(holder.mItem);
                }
            }
        });

        // Setting the flag alone redraws nothing; each row takes the current value the next time
        // it is bound.
        holder.setStageVisible(!isFilteredByStage());
    }

    public boolean isFilteredByStage() {
        return mFilteredByStage;
    }

    public void setFilteredByStage(boolean filteredByStage) {
        mFilteredByStage = filteredByStage;
    }

    @Override
    public int getItemViewType(int position) {
        // "Break" maps to the break layout and any other type to the item layout. A null type
        // would throw, because a switch on a null String does.
        String type = data.get(position).type;
        int res;
        switch (type) {
            case "Break":
                res = R.layout.fragment_schedule_break;
                break;
            default:
                res = R.layout.fragment_schedule_item;
                break;
        }

        return res;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        final ImageView imageView;
        final TextView textTime;
        final FavoriteImageButton favoriteButton;
        final TextView textTitle;
        final TextView textDuration;
        final TextView textStage;
        Schedule mItem;

        /**
         * Views are looked up once per holder, so binding needs no repeated lookups. Fixed colors
         * are also applied once, at creation.
         */
        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.imageView =  binding.getRoot().findViewById(R.id.image_schedule_artist);
            this.favoriteButton = binding.getRoot().findViewById(R.id.switch_schedule_favorite);
            this.textTime = binding.getRoot().findViewById(R.id.text_schedule_time);
            this.textTitle = binding.getRoot().findViewById(R.id.text_schedule_artist_name);
            this.textDuration = binding.getRoot().findViewById(R.id.text_schedule_duration);
            this.textStage = binding.getRoot().findViewById(R.id.text_news_description);
            setColors(this);
        }

        @SuppressLint("RestrictedApi")
        private void setColors(ViewHolder holder) {
            textTime.setTextColor(ContextCompat.getColor(context, R.color.black));
            textTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            textDuration.setTextColor(ContextCompat.getColor(context, R.color.event_lineupNameBackground));

            // Below Lollipop the favorite button keeps its default tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.favorite_button));
                this.favoriteButton.setSupportImageTintList(colorStateList);
            }
        }

        public void setStageVisible(boolean visible) {
            // GONE rather than INVISIBLE, so a hidden stage label takes no space.
            textStage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
