/*
 * Shows a feedback item's title in a text view and its rating in a rating bar, both taken from the
 * object set through setContainerObject. The setter and invalidateAll set dirty bits and request a
 * rebind, and executeBindings reads both values and writes both views when either bit is set.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentFeedbackItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No id table: all three views (root, title, rating bar) are found through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout root;
    public final android.widget.RatingBar ratingBar;
    public final android.widget.TextView titleText;
    // variables
    private com.selvatec.festivalsandroid.program.feedback.FeedbackContainerObject mContainerObject;

    /**
     * Every bit set, so the binding reports pending bindings until the first pass; the constructor
     * narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentFeedbackItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the title, 2 the rating bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.ratingBar = (android.widget.RatingBar) bindings[2];
        this.ratingBar.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask check and forces both views to be written.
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
        // Only variable id 4 is accepted; other ids return false.
        if (4 == variableId) {
            setContainerObject((com.selvatec.festivalsandroid.program.feedback.FeedbackContainerObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContainerObject(com.selvatec.festivalsandroid.program.feedback.FeedbackContainerObject ContainerObject) {
        // The bit set under the lock makes the next executeBindings read the new object, even if a
        // pass is already running.
        this.mContainerObject = ContainerObject;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changing rating or title in place needs another
        // setContainerObject or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, so a null container resets the bar to zero rather than keeping the old
        // rating.
        int containerObjectRating = 0;
        com.selvatec.festivalsandroid.program.feedback.FeedbackContainerObject containerObject = mContainerObject;
        java.lang.String containerObjectTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (containerObject != null) {
                    // read containerObject.rating
                    containerObjectRating = containerObject.rating;
                    // read containerObject.title
                    containerObjectTitle = containerObject.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int rating is widened to float for the rating bar; for example, a rating of 3
            // becomes 3.0.
            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, containerObjectRating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, containerObjectTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): containerObject
        flag 1 (0x2L): null
    flag mapping end*/
}
