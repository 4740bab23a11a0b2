/*
 * Binds a Commodity to the commodity detail layout, putting its name, brief and description into
 * three TextViews. Two pieces of state decide when views are rewritten: the commodity set by
 * setCommodity and a dirty-flag field. executeBindings snapshots and clears the flags under the
 * object's lock, reads the getters only for a non-null commodity, and then applies the strings.
 * The favorite switch, location button, border view, image, swipe container and social container
 * are only located and exposed as fields.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Commodity;
import com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;

public class ActivityCommodityDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids for the nine views with no bound value, in slots 4 to 12; slots 0 to 3 are the root and
     * the three text views located by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.commodity_detail_swipe_container, 4);
        sViewsWithIds.put(R.id.commodity_detail_image_view, 5);
        sViewsWithIds.put(R.id.commodity_detail_name_container, 6);
        sViewsWithIds.put(R.id.commodity_detail_favorite_container, 7);
        sViewsWithIds.put(R.id.commodity_detail_favorite_switch, 8);
        sViewsWithIds.put(R.id.commodity_detail_location_container, 9);
        sViewsWithIds.put(R.id.location_border_view, 10);
        sViewsWithIds.put(R.id.location_image_button, 11);
        sViewsWithIds.put(R.id.commodity_detail_social_container, 12);
    }
    public final TextView commodityBrief;
    public final TextView commodityDetailDescription;
    public final RelativeLayout commodityDetailFavoriteContainer;
    public final FavoriteImageButton commodityDetailFavoriteSwitch;
    public final AspectVerticalSizeImageView commodityDetailImageView;
    public final FrameLayout commodityDetailLocationContainer;
    public final TextView commodityDetailName;
    public final RelativeLayout commodityDetailNameContainer;
    public final HorizontalScrollView commodityDetailSocialContainer;
    public final SwipeRefreshLayout commodityDetailSwipeContainer;
    public final View locationBorderView;
    public final ImageButton locationImageButton;
    private final LinearLayout mboundView0;
    private Commodity mCommodity;

    /**
     * Every bit is set at construction and replaced by 0x2 in invalidateAll. Bit 0x1 records a new
     * commodity; a value of 0 means the views already match.
     */
    private long mDirtyFlags = -1L;

    public ActivityCommodityDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Allocates 13 slots, one past the highest id slot (12). Adding a view id with a higher
        // slot would need this count raised.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.commodityBrief = (TextView) bindings[2];
        // Clears the tag the layout used to locate this view, leaving the tag free once the view
        // is mapped.
        this.commodityBrief.setTag(null);
        this.commodityDetailDescription = (TextView) bindings[3];
        this.commodityDetailDescription.setTag(null);
        this.commodityDetailFavoriteContainer = (RelativeLayout) bindings[7];
        this.commodityDetailFavoriteSwitch = (FavoriteImageButton) bindings[8];
        this.commodityDetailImageView = (AspectVerticalSizeImageView) bindings[5];
        this.commodityDetailLocationContainer = (FrameLayout) bindings[9];
        this.commodityDetailName = (TextView) bindings[1];
        this.commodityDetailName.setTag(null);
        this.commodityDetailNameContainer = (RelativeLayout) bindings[6];
        this.commodityDetailSocialContainer = (HorizontalScrollView) bindings[12];
        this.commodityDetailSwipeContainer = (SwipeRefreshLayout) bindings[4];
        this.locationBorderView = (View) bindings[10];
        this.locationImageButton = (ImageButton) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the texts are written (empty if no commodity is set yet) even
        // if setCommodity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2; inside the 0x3 mask this still forces every text
                // to be rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this binding knows; any other returns false and changes
        // nothing.
        if (3 == variableId) {
            setCommodity((Commodity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommodity(Commodity Commodity) {
        this.mCommodity = Commodity;
        synchronized(this) {
            // OR-ing keeps a pending 0x2; for example, flags 0x2 become 0x3, and executeBindings
            // treats that the same as either bit alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock, so a change made while views are
            // updating leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String commodityBriefJavaLangString = null;
        java.lang.String commodityNameJavaLangString = null;
        java.lang.String commodityDescriptionJavaLangString = null;
        com.selvatec.festivalsandroid.models.Commodity commodity = mCommodity;

        if ((dirtyFlags & 0x3L) != 0) {

                boolean commodityJavaLangObjectNull = false;

                // True only for a non-null commodity. Otherwise the three getters are skipped,
                // every string stays null, and each TextView is cleared.
                commodityJavaLangObjectNull = (commodity) != (null);
            if (commodityJavaLangObjectNull) {

                    commodityBriefJavaLangString = commodity.getBrief();
                    commodityNameJavaLangString = commodity.getName();
                    commodityDescriptionJavaLangString = commodity.getDescription();
            }
        }
        // Uses the same mask as the check above, so the computed strings, null or not, are applied
        // whenever any bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.commodityBrief, commodityBriefJavaLangString);
            TextViewBindingAdapter.setText(this.commodityDetailDescription, commodityDescriptionJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commodityDetailName, commodityNameJavaLangString);
        }
    }

}
