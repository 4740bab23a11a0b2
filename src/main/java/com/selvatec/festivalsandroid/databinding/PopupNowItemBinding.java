/*
 * Binds the Schedule held in mWhatsHappeningSchedule onto a popup row, writing its title,
 * start-end text and stage into three TextViews. setWhatsHappeningSchedule and invalidateAll set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears
 * the bits, reads the Schedule once and writes all three texts together, or null for each when
 * none is set.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.models.Schedule;

public class PopupNowItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view in this row is reached by tag, so no id map is needed.
    sViewsWithIds = null;
  }

  // variables
  @Nullable
  private Schedule mWhatsHappeningSchedule;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView nowSchedule;
  @NonNull
  public final TextView nowStage;
  @NonNull
  public final TextView nowTitle;
  // runtime
  private long mDirtyFlags = -1;

  public PopupNowItemBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    super(bindingComponent, root, 0);
    // There are four slots: 0 is the root, 1 the title, 2 the start-end view and 3 the stage view.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nowSchedule = (TextView) bindings[2];
    this.nowSchedule.setTag(null);
    this.nowStage = (TextView) bindings[3];
    this.nowStage.setTag(null);
    this.nowTitle = (TextView) bindings[1];
    this.nowTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 11 selects the Schedule; other ids return false.
    if (11 == variableId) {
      setWhatsHappeningSchedule((Schedule) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setWhatsHappeningSchedule(@Nullable Schedule WhatsHappeningSchedule) {
    this.mWhatsHappeningSchedule = WhatsHappeningSchedule;
    // OR-ing keeps a pending 0x2 refresh bit set alongside the new 0x1 bit.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags in one lock lets a setter call during the pass raise a fresh
    // bit and a new rebind.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Schedule whatsHappeningSchedule = mWhatsHappeningSchedule;
    String nowSchedule = null;
    String nowStage = null;
    String nowTitle = null;

    // Example: after the setter the flags are 0x1, and 0x1 & 0x3 = 1, so the three values are
    // read; a null Schedule leaves them null.
    if ((dirtyFlags & 0x3L) != 0) {

      if (whatsHappeningSchedule != null) {
        // read mWhatsHappeningSchedule.getStartEndDate()
        nowSchedule = whatsHappeningSchedule.getStartEndDate();
        // read mWhatsHappeningSchedule.stage
        nowStage = whatsHappeningSchedule.stage;
        // read mWhatsHappeningSchedule.title
        nowTitle = whatsHappeningSchedule.title;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.nowSchedule, nowSchedule);
      TextViewBindingAdapter.setText(this.nowStage, nowStage);
      TextViewBindingAdapter.setText(this.nowTitle, nowTitle);
    }
  }
}
