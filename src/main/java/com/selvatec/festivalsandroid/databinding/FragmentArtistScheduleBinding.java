/*
 * Fills the stage text of a schedule entry from the Schedule set through setSchedule. Only kind is
 * written; every other view field is just exposed for callers to use. setSchedule and
 * invalidateAll set dirty bits and request a rebind, and executeBindings later reads the schedule
 * and writes the text. Bit 0x1 means the schedule changed and bit 0x2 means a full refresh.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bnn.hipnosis.R;

public class FragmentArtistScheduleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots 2–8. Slot 0 (background, the root) and slot 1 (kind) are found
     * through binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hour, 2);
        sViewsWithIds.put(R.id.favoriteLayout, 3);
        sViewsWithIds.put(R.id.favoriteSwitch, 4);
        sViewsWithIds.put(R.id.locationLayout, 5);
        sViewsWithIds.put(R.id.borderView, 6);
        sViewsWithIds.put(R.id.locationImageButton, 7);
        sViewsWithIds.put(R.id.artistScheduleShareFragment, 8);
    }
    // views
    public final android.widget.FrameLayout artistScheduleShareFragment;
    public final android.widget.RelativeLayout background;
    public final android.view.View borderView;
    public final android.widget.RelativeLayout favoriteLayout;
    public final com.selvatec.festivalsandroid.utils.FavoriteImageButton favoriteSwitch;
    public final android.widget.TextView hour;
    public final android.widget.TextView kind;
    public final android.widget.ImageButton locationImageButton;
    public final android.widget.RelativeLayout locationLayout;
    // variables
    private com.selvatec.festivalsandroid.models.Schedule mSchedule;

    /**
     * -1L sets every bit, so hasPendingBindings is true until the first pass; the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;



    public FragmentArtistScheduleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, 0 through 8; each cast below must match the layout's view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.artistScheduleShareFragment = (android.widget.FrameLayout) bindings[8];
        this.background = (android.widget.RelativeLayout) bindings[0];
        this.background.setTag(null);
        this.borderView = (android.view.View) bindings[6];
        this.favoriteLayout = (android.widget.RelativeLayout) bindings[3];
        this.favoriteSwitch = (com.selvatec.festivalsandroid.utils.FavoriteImageButton) bindings[4];
        this.hour = (android.widget.TextView) bindings[2];
        this.kind = (android.widget.TextView) bindings[1];
        // Only background and kind have tags cleared; views from the id table keep theirs.
        this.kind.setTag(null);
        this.locationImageButton = (android.widget.ImageButton) bindings[7];
        this.locationLayout = (android.widget.RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough, because executeBindings tests the 0x3 mask.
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
        // Only variable id 8 is accepted; other ids return false and leave the schedule unchanged.
        if (8 == variableId) {
            setSchedule((com.selvatec.festivalsandroid.models.Schedule) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSchedule(com.selvatec.festivalsandroid.models.Schedule Schedule) {
        // Bit 0x1 is set under the lock, so a pass that already took the flags leaves it for the
        // next pass, which reads this schedule.
        this.mSchedule = Schedule;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // The text is written later by executeBindings, not during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the constructor passes 0), so changing schedule.stage in place
        // does not refresh kind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the setters keeps a racing setSchedule from losing
            // its bit.
            mDirtyFlags = 0;
        }
        java.lang.String scheduleStage = null;
        com.selvatec.festivalsandroid.models.Schedule schedule = mSchedule;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no schedule, scheduleStage stays null and kind is cleared.
                if (schedule != null) {
                    // read schedule.stage
                    scheduleStage = schedule.stage;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: flags 0x2 after construction give 0x2 & 0x3 = 0x2, so kind is set, to null
            // if no schedule was given.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.kind, scheduleStage);
        }
    }
    /* flag mapping
        flag 0 (0x1L): schedule
        flag 1 (0x2L): null
    flag mapping end*/
}
