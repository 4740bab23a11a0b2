/*
 * Binds an Artist to the artist detail layout, copying its country, description and skill text
 * into three TextViews. setArtist and invalidateAll set bits in a dirty-flag field and request a
 * rebind. executeBindings then takes and clears those bits under the object's lock before touching
 * any view. The image, swipe container and other containers are only looked up and exposed as
 * fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Artist;
import com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView;

public class ActivityArtistDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to binding slots 4 to 7; slots 0 to 3 hold the root and the three text views
     * found through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_container_schedule, 4);
        sViewsWithIds.put(R.id.artistImage, 5);
        sViewsWithIds.put(R.id.sessionContainer, 6);
        sViewsWithIds.put(R.id.socialNetworkContainer, 7);
    }
    public final TextView artistCountry;
    public final TextView artistDescription;
    public final AspectVerticalSizeImageView artistImage;
    private final LinearLayout mboundView0;
    public final FrameLayout sessionContainer;
    public final TextView skillView;
    public final HorizontalScrollView socialNetworkContainer;
    public final SwipeRefreshLayout swipeContainerSchedule;
    private Artist mArtist;

    /**
     * Starts with every bit set, so pending bindings read as true until the constructor's
     * invalidateAll runs. Bit 0x1 marks a new artist and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ActivityArtistDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 8 views into slots 0 through 7, which the casts below index; the count must
        // exceed the highest slot in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.artistCountry = (TextView) bindings[2];
        this.artistCountry.setTag(null);
        this.artistDescription = (TextView) bindings[3];
        this.artistDescription.setTag(null);
        this.artistImage = (AspectVerticalSizeImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sessionContainer = (FrameLayout) bindings[6];
        this.skillView = (TextView) bindings[1];
        this.skillView.setTag(null);
        this.socialNetworkContainer = (HorizontalScrollView) bindings[7];
        this.swipeContainerSchedule = (SwipeRefreshLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them, since a full refresh covers any
                // earlier artist change; 0x2 still falls inside the 0x3 mask checked in
                // executeBindings.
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
        // Only variable id 1 is accepted; any other id leaves the binding untouched and returns
        // false.
        if (1 == variableId) {
            setArtist((Artist) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArtist(Artist Artist) {
        this.mArtist = Artist;
        synchronized(this) {
            // ORs in bit 0x1 so a pending full refresh (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Copies and clears the flags in one locked step. A setArtist arriving during this
            // pass sets fresh bits and triggers another pass, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String artistCountryText = null;
        java.lang.String artistDescriptionText = null;
        com.selvatec.festivalsandroid.models.Artist artist = mArtist;
        java.lang.String artistSkillText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                boolean artistNotNull = false;

                // A null artist leaves all three strings null, so the TextViews are cleared rather
                // than keeping old text.
                artistNotNull = (artist) != (null);
            if (artistNotNull) {

                artistCountryText = artist.country;
                artistDescriptionText = artist.description;
                artistSkillText = artist.getSkillText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.artistCountry, artistCountryText);
            TextViewBindingAdapter.setText(this.artistDescription, artistDescriptionText);
            TextViewBindingAdapter.setText(this.skillView, artistSkillText);
        }
    }

}
