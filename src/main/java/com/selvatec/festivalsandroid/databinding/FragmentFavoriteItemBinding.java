/*
 * Shows one favorite entry: it reads artist name, short date, stage and description from the
 * Favorite set through setFavorite into four text views. Setters and invalidateAll only mark bits
 * in mDirtyFlags and request a rebind, and executeBindings later copies the values in one pass.
 * The image view is exposed but not written here. Bit 0x1 means the favorite changed and bit 0x2
 * means a full refresh.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bnn.hipnosis.R;

public class FragmentFavoriteItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The image sits at slot 5. Slots 0–4 (the root and the four text views) are found through
        // binding tags.
        sViewsWithIds.put(R.id.image_schedule_artist, 5);
    }
    // views
    public final android.widget.ImageView imageScheduleArtist;
    // variables
    private com.selvatec.festivalsandroid.database.Favorite mFavorite;

    /**
     * All bits set, so the binding is pending from construction; invalidateAll in the constructor
     * sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout root;
    public final android.widget.TextView textNewsDate;
    public final android.widget.TextView textNewsDescription;
    public final android.widget.TextView textScheduleArtistName;
    public final android.widget.TextView textScheduleDescription;

    public FragmentFavoriteItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 through 5, matching the highest index used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageScheduleArtist = (android.widget.ImageView) bindings[5];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.textNewsDate = (android.widget.TextView) bindings[2];
        this.textNewsDate.setTag(null);
        this.textNewsDescription = (android.widget.TextView) bindings[3];
        this.textNewsDescription.setTag(null);
        this.textScheduleArtistName = (android.widget.TextView) bindings[1];
        this.textScheduleArtistName.setTag(null);
        this.textScheduleDescription = (android.widget.TextView) bindings[4];
        this.textScheduleDescription.setTag(null);
        setRootTag(root);
        // Guarantees the four text views are written once even without a favorite, in which case
        // they are cleared to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 6 is handled; anything else returns false.
        if (6 == variableId) {
            setFavorite((com.selvatec.festivalsandroid.database.Favorite) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFavorite(com.selvatec.festivalsandroid.database.Favorite Favorite) {
        // The field is assigned outside the lock; bit 0x1, set inside it, is what makes the next
        // executeBindings read it.
        this.mFavorite = Favorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Several setFavorite calls before the rebind runs produce one pass using the last
        // favorite.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields, so edits to the Favorite object after it is set do not update the
        // views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear together so a bit set by a concurrent setter survives for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String favoriteArtistName = null;
        java.lang.String favoriteShortDate = null;
        java.lang.String favoriteStage = null;
        java.lang.String favoriteDescription = null;
        com.selvatec.festivalsandroid.database.Favorite favorite = mFavorite;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null favorite leaves all four strings null, clearing the text views.
                if (favorite != null) {
                    // read favorite.artistName
                    favoriteArtistName = favorite.getArtistName();
                    // read favorite.shortDate
                    favoriteShortDate = favorite.getShortDate();
                    // read favorite.stage
                    favoriteStage = favorite.getStage();
                    // read favorite.description
                    favoriteDescription = favorite.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNewsDate, favoriteShortDate);
            // textNewsDescription receives the stage, while textScheduleDescription receives the
            // description; textNewsDate receives the short date.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNewsDescription, favoriteStage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textScheduleArtistName, favoriteArtistName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textScheduleDescription, favoriteDescription);
        }
    }
    /* flag mapping
        flag 0 (0x1L): favorite
        flag 1 (0x2L): null
    flag mapping end*/
}
