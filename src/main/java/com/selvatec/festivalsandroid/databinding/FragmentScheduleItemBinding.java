/*
 * Binds a Schedule onto a schedule row: the hour-date, the title, the start-end text and the stage
 * go into four TextViews, while the artist image and the FavoriteImageButton are only looked up.
 * setSchedule and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings takes and clears the bits, reads the Schedule once, and writes all four
 * texts in one block, or nulls when no Schedule is set.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.Schedule;
import com.selvatec.festivalsandroid.utils.FavoriteImageButton;

public class FragmentScheduleItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_schedule_artist, 5);
    // The image and the favorite button have ids but no expressions, so they take slots 5 and 6 of
    // the seven-slot array; slots 0 to 4 come from tags.
    sViewsWithIds.put(R.id.switch_schedule_favorite, 6);
  }

  @NonNull
  public final ImageView imageScheduleArtist;
  // variables
  @Nullable
  private Schedule mSchedule;
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  public final FavoriteImageButton switchScheduleFavorite;
  /**
   * This view receives the schedule's stage in executeBindings.
   */
  @NonNull
  public final TextView textNewsDescription;
  @NonNull
  public final TextView textScheduleArtistName;
  @NonNull
  public final TextView textScheduleDuration;
  @NonNull
  public final TextView textScheduleTime;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentScheduleItemBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    // No observable fields are registered, matching onFieldChange returning false for every
    // callback.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.imageScheduleArtist = (ImageView) bindings[5];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.switchScheduleFavorite = (FavoriteImageButton) bindings[6];
    this.textNewsDescription = (TextView) bindings[4];
    this.textNewsDescription.setTag(null);
    this.textScheduleArtistName = (TextView) bindings[2];
    this.textScheduleArtistName.setTag(null);
    this.textScheduleDuration = (TextView) bindings[3];
    this.textScheduleDuration.setTag(null);
    this.textScheduleTime = (TextView) bindings[1];
    this.textScheduleTime.setTag(null);
    setRootTag(root);
    // This runs after all views are assigned, so the first binding pass finds them set.
    invalidateAll();
  }

  /**
   * In mDirtyFlags, bit 0x1 marks a new Schedule and bit 0x2 a full refresh. The initial -1 keeps
   * work pending until this call sets it to 0x2.
   */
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
    if (8 == variableId) {
      setSchedule((Schedule) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The Schedule is stored before the bit is set and the rebind requested, so the next pass reads
   * it.
   */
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
    // The flags are read and cleared in one lock, so a setSchedule arriving mid-pass adds a fresh
    // bit and another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Schedule schedule = mSchedule;
    String textScheduleTimeAndroidScheduleHourDate = null;
    String scheduleTitle = null;
    String scheduleStageDescription = null;
    String textScheduleDurationAndroidScheduleStartEndDate = null;

    // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so all four values are
    // read again even if the Schedule did not change.
    if ((dirtyFlags & 0x3L) != 0) {

      if (schedule != null) {
        // read schedule.getHourDate()
        textScheduleTimeAndroidScheduleHourDate = schedule.getHourDate();
        // read schedule.title
        scheduleTitle = schedule.title;
        // read schedule.getStartEndDate()
        textScheduleDurationAndroidScheduleStartEndDate = schedule.getStartEndDate();
        // read schedule.stage
        scheduleStageDescription = schedule.stage;
      }
    }
    // The same test guards the writes, so a pass with flags 0 leaves the views as they are.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.textNewsDescription, scheduleStageDescription);
      TextViewBindingAdapter.setText(this.textScheduleArtistName, scheduleTitle);
      TextViewBindingAdapter.setText(this.textScheduleDuration, textScheduleDurationAndroidScheduleStartEndDate);
      TextViewBindingAdapter.setText(this.textScheduleTime, textScheduleTimeAndroidScheduleHourDate);
    }
  }
}
