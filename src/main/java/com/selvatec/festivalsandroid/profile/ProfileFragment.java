/*
 * Builds a profile screen for one event that switches between two lists on a shared RecyclerView:
 * the user's favorites for that event, grouped into sections by type, and a news list. newInstance
 * stores the event id and layout colors as arguments, and onCreate reads them back. onCreateView
 * loads the session user and their favorites, binds the header, then calls colorUI and updateUI to
 * pick the first list. The field mSelection (1 for favorites, 2 for news) decides which adapter is
 * installed and how the two tab labels are colored, and the tab clicks change it. Host activities
 * receive item taps and the logout menu item through optional listeners captured in onAttach.
 */
package com.selvatec.festivalsandroid.profile;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.database.Favorite;
import com.selvatec.festivalsandroid.databinding.FragmentProfileLoggedInBinding;
import com.selvatec.festivalsandroid.models.LayoutColor;
import com.selvatec.festivalsandroid.models.News;
import com.selvatec.festivalsandroid.models.User;
import com.selvatec.festivalsandroid.news.OnNewsListFragmentInteractionListener;
import com.selvatec.festivalsandroid.utils.FacebookUtil;
import com.selvatec.festivalsandroid.utils.SimpleSectionedRecyclerViewAdapter;
import com.selvatec.festivalsandroid.utils.UrlDensityUtil;
import com.selvatec.festivalsandroid.utils.UserFavoritesHelper;
import com.selvatec.festivalsandroid.utils.UserSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement
 * {@link OnFavoriteListFragmentInteractionListener},
 * {@link OnProfileMenuInteractionListener} and
 * {@link OnNewsListFragmentInteractionListener}
 * to handle interaction events.
 * Use the {@link ProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProfileFragment extends Fragment {


    private User mUser;
    /**
     * These are the argument keys. newInstance writes them and onCreate reads them, so both must
     * keep using the same constants.
     */
    private static final String ARG_EVENT_ID = "param1";
    private static final String ARG_LAYOUT_COLOR = "param2";

    private String mEventID;
    private LayoutColor mLayoutColor;

    /**
     * This sorts ascending by numeric type id, so types 3, 1, 2 come out as 1, 2, 3.
     * Collections.sort is stable, so favorites that share a type keep their loaded order.
     */
    private final Comparator<Favorite> orderByType = new Comparator<Favorite>() {

        @Override
        public int compare(final Favorite object1, final Favorite object2) {
            return Integer.valueOf(object1.getTypeId()).compareTo(object2.getTypeId());
        }
    };

    /**
     * Each listener stays null when the host activity does not implement that interface, so every
     * use is null-checked.
     */
    private OnFavoriteListFragmentInteractionListener mListener;
    private OnNewsListFragmentInteractionListener mNewsListener;
    private OnProfileMenuInteractionListener mMenuListener;

    private List<Favorite> mFavorites;
    private List<News> mNews;
    private RecyclerView mProfileRecyclerView;
    private FavoriteAdapter mFavoriteAdapter;
    private SimpleSectionedRecyclerViewAdapter mSectionedFavoriteAdapter;
    private NewsAdapter mNewsAdapter;

    private ImageView mProfilePhotoImageView;
    private TextView mProfileNameTextView;
    private TextView mMenuSeparatorTextView;
    private TextView mFavoritesTextView;
    private TextView mNotificationsTextView;

    /**
     * This holds the current tab: 1 means favorites and 2 means news. colorAdapterSelectors treats
     * any value other than 1 as the news tab.
     */
    private int mSelection;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param eventId Event id.
     * @param layoutColor Layout colors.
     * @return A new instance of fragment ProfileFragment.
     */
    public static ProfileFragment newInstance(String eventId, LayoutColor layoutColor) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_ID, eventId);
        // LayoutColor goes in as a Serializable and is cast back in onCreate. colorUI and both
        // adapters read mLayoutColor without a null check, so create the fragment through
        // newInstance.
        args.putSerializable(ARG_LAYOUT_COLOR, layoutColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEventID = getArguments().getString(ARG_EVENT_ID);
            mLayoutColor = (LayoutColor) getArguments().getSerializable(ARG_LAYOUT_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The user and their favorites are reloaded every time the view is created. Favorites are
        // filtered by the event id taken from the arguments.
        mUser = UserSession.with(getContext()).currentUser();

        mFavorites = UserFavoritesHelper.with(getContext()).getUserFavoritesByEventId(mUser, mEventID);
        mNews = new ArrayList<>();

        FragmentProfileLoggedInBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_profile_logged_in, container, false);

        binding.setUser(mUser);

        View v = binding.getRoot();

        mProfileRecyclerView = v.findViewById(R.id.profile_recycler_view);

        mFavoritesTextView = v.findViewById(R.id.text_profile_favorites);
        mNotificationsTextView = v.findViewById(R.id.text_profile_notifications);

        mProfileNameTextView = v.findViewById(R.id.profile_name);
        mMenuSeparatorTextView = v.findViewById(R.id.profile_menu_separator);

        mProfilePhotoImageView = v.findViewById(R.id.profile_photo);
        FacebookUtil.setFbPhoto(mProfilePhotoImageView, getContext());

        // The selection resets to favorites on each view creation. It must be set before colorUI
        // and updateUI, because both read it to choose the colors and the adapter.
        mSelection = 1;

        colorUI();

        updateUI();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The three checks are independent, so a host that implements only some of the interfaces
        // still gets those callbacks.
        if (context instanceof OnFavoriteListFragmentInteractionListener) {
            mListener = (OnFavoriteListFragmentInteractionListener) context;
        }

        if (context instanceof OnProfileMenuInteractionListener) {
            mMenuListener = (OnProfileMenuInteractionListener) context;
        }

        if (context instanceof OnNewsListFragmentInteractionListener) {
            mNewsListener = (OnNewsListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // FavoriteAdapter keeps the listener it was given at construction, so clearing this field
        // does not change that copy. NewsAdapter reads mNewsListener at click time, so clearing it
        // here does take effect there.
        mListener = null;
        mMenuListener = null;
        mNewsListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This is only called because updateUI calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Logout is passed to the host as selectedId 1, and the item counts as handled even
            // when no menu listener is attached.
            case R.id.menu_logout:
                if (mMenuListener != null) {
                    mMenuListener.onProfileMenuInteraction(1);
                }
                return true;

            default:
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * This holder looks up its child views once, from the binding root, so binds do not repeat
     * findViewById.
     */
    private class FavoriteHolder extends RecyclerView.ViewHolder
    {
        public final ViewDataBinding binding;

        public Favorite favorite;

        public ImageView scheduleArtistImageView;
        public TextView scheduleArtistNameTextView;
        public TextView scheduleDateTextView;
        public TextView scheduleStageTextView;
        public TextView scheduleDescriptionTextView;

        /**
         * The date and stage fields are looked up by the ids text_news_date and
         * text_news_description, so fragment_favorite_item must define views with those ids.
         */
        public FavoriteHolder(ViewDataBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;

            View itemView = this.binding.getRoot();

            scheduleArtistImageView = itemView.findViewById(R.id.image_schedule_artist);
            scheduleArtistNameTextView = itemView.findViewById(R.id.text_schedule_artist_name);
            scheduleDateTextView = itemView.findViewById(R.id.text_news_date);
            scheduleStageTextView = itemView.findViewById(R.id.text_news_description);
            scheduleDescriptionTextView = itemView.findViewById(R.id.text_schedule_description);
        }
    }

    private class NewsHolder extends RecyclerView.ViewHolder
    {
        public final ViewDataBinding binding;

        public News news;

        public ImageView newsMainImageView;
        public TextView newsTitleTextView;
        public TextView newsDateTextView;
        public TextView newsDescriptionTextView;

        public NewsHolder(ViewDataBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;

            View itemView = this.binding.getRoot();

            newsMainImageView = itemView.findViewById(R.id.image_news_main);
            newsTitleTextView = itemView.findViewById(R.id.text_news_title);
            newsDateTextView = itemView.findViewById(R.id.text_news_date);
            newsDescriptionTextView = itemView.findViewById(R.id.text_news_description);
        }
    }

    /**
     * The fragment keeps a favorites adapter as its single data source. updateUI and
     * switchAdapters wrap it in a SimpleSectionedRecyclerViewAdapter, which adds the type headers.
     */
    private class FavoriteAdapter extends RecyclerView.Adapter<FavoriteHolder> {
        private List<Favorite> mFavorites;
        private OnFavoriteListFragmentInteractionListener mListener;

        public FavoriteAdapter(List<Favorite> favorites, OnFavoriteListFragmentInteractionListener listener) {
            mFavorites = favorites;
            mListener = listener;
        }

        @Override
        public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_favorite_item, parent, false);
            return new FavoriteHolder(binding);
        }

        @Override
        public void onBindViewHolder(FavoriteHolder holder, int pos) {
            // The favorite is stored on the holder, and the click listener reads holder.favorite
            // when tapped, so a recycled holder reports the item it is bound to now.
            holder.favorite = mFavorites.get(pos);
            // Binding variable id of the favorite in the item layout
            holder.binding.setVariable(6, holder.favorite);

            String url = holder.favorite.getImgUrl();

            // A null or empty URL cancels any pending Picasso load into this view and clears the
            // image. Otherwise a recycled row could show, or later receive, the previous item's
            // picture.
            if (url != null && !url.isEmpty())
            {
                Picasso.get()
                        .load(UrlDensityUtil.withDensity(url, getActivity()))
                        .into(holder.scheduleArtistImageView);
            } else {
                Picasso.get().cancelRequest(holder.scheduleArtistImageView);
                holder.scheduleArtistImageView.setImageDrawable(null);
            }

            //Set tap listener
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFavoriteListFragmentInteraction(holder.favorite);
                    }
                }
            });

            // All four colors are set on every bind, so a recycled row never keeps colors from an
            // earlier bind.
            holder.scheduleArtistNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            holder.scheduleDateTextView.setTextColor(mLayoutColor.lineupNameBackground.toColor());
            holder.scheduleStageTextView.setTextColor(mLayoutColor.lineupNameBackground.toColor());
            holder.scheduleDescriptionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        @Override
        public int getItemCount() {
            return mFavorites.size();
        }

        public void replaceData(Collection<Favorite> items) {
            // This copies into a new list, so the adapter stops sharing the fragment's mFavorites
            // list. notifyDataSetChanged then rebinds every row, and an empty collection leaves
            // zero rows.
            mFavorites = new ArrayList<>();

            mFavorites.addAll(items);

            notifyDataSetChanged();
        }
    }

    /**
     * The news adapter uses the fragment's mNews list directly, so later changes to that list show
     * up here without a copy.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsHolder> {
        private List<News> mNews;

        public NewsAdapter(List<News> news) {
            mNews = news;
        }

        @Override
        public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_news_item, parent, false);
            return new NewsHolder(binding);
        }

        @Override
        public void onBindViewHolder(NewsHolder holder, int pos) {
            holder.news = mNews.get(pos);

            // Binding variable id of the news in the item layout
            holder.binding.setVariable(7, holder.news);

            // holder.news.mainImg is dereferenced without a check. Only its url may be null or
            // empty, which is handled like a favorite with no image.
            String url = holder.news.mainImg.url;

            if (url != null && !url.isEmpty()) {
                Picasso.get().load(url).into(holder.newsMainImageView);
            } else {
                Picasso.get().cancelRequest(holder.newsMainImageView);
                holder.newsMainImageView.setImageDrawable(null);
            }

            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mNewsListener != null) {
                        mNewsListener.onNewsListFragmentInteraction(holder.news);
                    }
                }
            });

            holder.newsTitleTextView.setTextColor(mLayoutColor.bottomBar.toColor());
            holder.newsDateTextView.setTextColor(mLayoutColor.colorIcon.toColor());
            holder.newsDescriptionTextView.setTextColor(mLayoutColor.bottomBar.toColor());
        }

        @Override
        public int getItemCount() {
            return mNews.size();
        }
    }

    /**
     * Picking the tab that is already showing does nothing, so the first tap on favorites after
     * onCreateView keeps the adapter built by updateUI. Switching back to favorites builds a new
     * pair of adapters from mFavorites, so sorting and sections are redone.
     */
    private void switchAdapters(int selection) {
        if (selection != mSelection) {
            switch (selection) {
                case 1:
                    mFavoriteAdapter = new FavoriteAdapter(mFavorites, mListener);

                    mSectionedFavoriteAdapter = new SimpleSectionedRecyclerViewAdapter(
                            this.getContext(),
                            R.layout.fragment_schedule_section,
                            R.id.section_text,
                            mFavoriteAdapter,
                            mLayoutColor
                    );

                    mProfileRecyclerView.setAdapter(mSectionedFavoriteAdapter);

                    // This must run after mSectionedFavoriteAdapter is assigned, because
                    // setSectionsAndOrderByType hands its sections to that adapter.
                    setSectionsAndOrderByType();

                    break;

                case 2:
                    mNewsAdapter = new NewsAdapter(mNews);
                    mProfileRecyclerView.setAdapter(mNewsAdapter);

                    break;
            }

            // The selection is updated after the adapter changes, and callers then call
            // colorAdapterSelectors, which reads the new value.
            mSelection = selection;
        }
    }

    private void colorUI() {
        mProfileNameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        // The separator and the tab labels use colors from the event's LayoutColor, while the
        // profile name is always black.
        mMenuSeparatorTextView.setTextColor(mLayoutColor.bottomBar.toColor());

        colorAdapterSelectors();
    }

    private void colorAdapterSelectors() {
        // The active tab label takes the highLight color and the other takes the over color.
        if (mSelection == 1) {
            mFavoritesTextView.setTextColor(mLayoutColor.highLight.toColor());
            mNotificationsTextView.setTextColor(mLayoutColor.over.toColor());
        } else {
            mFavoritesTextView.setTextColor(mLayoutColor.over.toColor());
            mNotificationsTextView.setTextColor(mLayoutColor.highLight.toColor());
        }
    }

    private void orderFavoritesBy(Comparator<Favorite> orderBy) {
        // The sort changes mFavorites in place, and the adapter receives a copy through
        // replaceData. The null check covers any call made before an adapter exists.
        Collections.sort(mFavorites, orderBy);

        if (mFavoriteAdapter != null) {
            mFavoriteAdapter.replaceData(mFavorites);
        }
    }

    private void setSectionsAndOrderByType() {
        orderFavoritesBy(orderByType);

        List<SimpleSectionedRecyclerViewAdapter.Section> sections =
                new ArrayList<>();

        // Starting from -1, the first favorite always opens a section unless its type id is itself
        // -1. An empty list produces no sections.
        int typeId = -1;
        int pos = 0;

        for (Favorite favorite : mFavorites) {
            // A section begins wherever the type changes in the sorted list. For sorted types [1,
            // 1, 2, 3, 3], sections start at positions 0, 2 and 3. This needs the prior sort, or
            // one type could split into several sections.
            if (typeId != favorite.getTypeId()) {
                typeId = favorite.getTypeId();
                sections.add(new SimpleSectionedRecyclerViewAdapter.Section(pos, Favorite.getTypeDescription(typeId)));
            }

            ++pos;
        }

        // Passing an array of exactly the list's size lets toArray fill and return that same
        // array.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        mSectionedFavoriteAdapter.setSections(sections.toArray(dummy));
    }

    private void updateUI()
    {
        // This enables the fragment's options menu, so onCreateOptionsMenu adds the logout item.
        setHasOptionsMenu(true);

        mProfileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Drawable dr = ContextCompat.getDrawable(this.getContext(), R.drawable.layout_divider_h);
        // A divider decoration is added on each call. updateUI runs once per onCreateView, on the
        // RecyclerView of a freshly inflated layout.
        mProfileRecyclerView.addItemDecoration(new DividerItemDecoration(dr));

        // The first adapter is built the same way as in switchAdapters, because switchAdapters
        // skips the current selection.
        if (mSelection == 1) {
            mFavoriteAdapter = new FavoriteAdapter(mFavorites, mListener);

            mSectionedFavoriteAdapter = new SimpleSectionedRecyclerViewAdapter(
                    this.getContext(),
                    R.layout.fragment_schedule_section,
                    R.id.section_text,
                    mFavoriteAdapter,
                    mLayoutColor
            );
            mProfileRecyclerView.setAdapter(mSectionedFavoriteAdapter);

            setSectionsAndOrderByType();
        }
        else
        {
            mNewsAdapter = new NewsAdapter(mNews);
            mProfileRecyclerView.setAdapter(mNewsAdapter);
        }

        mFavoritesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter switches first, so colorAdapterSelectors sees the updated
                // mSelection.
                switchAdapters(1);
                colorAdapterSelectors();
            }
        });

        mNotificationsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchAdapters(2);
                colorAdapterSelectors();
            }
        });
    }

    /**
     * This leaves a gap the height of the divider above every item except adapter position 0, and
     * paints the divider drawable into that gap.
     */
    private class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            }

            // The top offset equals the drawable's intrinsic height, which matches the band that
            // onDraw paints below the item before.
            outRect.top = mDivider.getIntrinsicHeight();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int dividerLeft = parent.getPaddingLeft();
            int dividerRight = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // The loop stops one short of the child count, so the last visible child gets no
            // divider. With five visible children, dividers go below children 0 to 3.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just past the child's bottom margin, which is where the next
                // item's top offset begins, and it spans the padded width of the list.
                int dividerTop = child.getBottom() + params.bottomMargin;
                int dividerBottom = dividerTop + mDivider.getIntrinsicHeight();

                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(c);
            }
        }
    }
}
