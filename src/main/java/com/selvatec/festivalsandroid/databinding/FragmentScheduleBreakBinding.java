/*
 * Binds a Schedule onto a break row, putting its title into textView and its hour-date text into
 * time. setSchedule and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings takes and clears them, reads the Schedule once and writes both texts
 * together.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvatec.festivalsandroid.models.Schedule;

public class FragmentScheduleBreakBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view here has an id without an expression, so there is no id map and all three slots come
    // from tags.
    sViewsWithIds = null;
  }

  // variables
  @Nullable
  private Schedule mSchedule;
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  public final TextView textView;
  @NonNull
  public final TextView time;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentScheduleBreakBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    super(bindingComponent, root, 0);
    // There are three slots: 0 is the root, 1 the time view and 2 the title view.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textView = (TextView) bindings[2];
    this.textView.setTag(null);
    this.time = (TextView) bindings[1];
    this.time.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks a full refresh, which the 0x3 mask in executeBindings treats the same as a new
      // Schedule (0x1).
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
    // Id 8 selects the Schedule; other ids are refused with false.
    if (8 == variableId) {
      setSchedule((Schedule) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSchedule(@Nullable Schedule Schedule) {
    this.mSchedule = Schedule;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Schedule schedule = mSchedule;
    String scheduleTitle = null;
    String hourDate = null;

    // With no Schedule set, both strings stay null and both views receive null text.
    if ((dirtyFlags & 0x3L) != 0) {

      if (schedule != null) {
        // read schedule.getHourDate()
        hourDate = schedule.getHourDate();
        // read schedule.title
        scheduleTitle = schedule.title;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.textView, scheduleTitle);
      TextViewBindingAdapter.setText(this.time, hourDate);
    }
  }
}
