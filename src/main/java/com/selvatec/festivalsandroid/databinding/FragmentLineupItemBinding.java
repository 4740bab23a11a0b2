/*
 * Shows an artist's name in a text view, taken from the Artist set through setArtist. setArtist
 * and invalidateAll set dirty bits and request a rebind, and executeBindings later reads the name
 * and writes it. The image view is exposed but not set here.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bnn.hipnosis.R;

public class FragmentLineupItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the image is found by id, at slot 2; the root (0) and content (1) are found through
        // tags.
        sViewsWithIds.put(R.id.image, 2);
    }
    // views
    public final android.widget.TextView content;
    public final com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView image;
    // variables
    private com.selvatec.festivalsandroid.models.Artist mArtist;

    /**
     * All bits set, so the binding is pending until the first pass; invalidateAll in the
     * constructor sets 0x2.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout root;

    public FragmentLineupItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, 0 through 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[1];
        this.content.setTag(null);
        this.image = (com.selvatec.festivalsandroid.utils.AspectVerticalSizeImageView) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 test, so content is rewritten in full.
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
        // Only variable id 1 is handled; other ids return false.
        if (1 == variableId) {
            setArtist((com.selvatec.festivalsandroid.models.Artist) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setArtist(com.selvatec.festivalsandroid.models.Artist Artist) {
        this.mArtist = Artist;
        // Setting bit 0x1 under the lock lets a concurrent pass leave it for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changing artist.name in place does not update content.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String artistName = null;
        com.selvatec.festivalsandroid.models.Artist artist = mArtist;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null artist leaves artistName null, clearing content.
                if (artist != null) {
                    // read artist.name
                    artistName = artist.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setArtist(a) gives flags 0x1, 0x1 & 0x3 is nonzero, and content gets
            // a.name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, artistName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): artist
        flag 1 (0x2L): null
    flag mapping end*/
}
