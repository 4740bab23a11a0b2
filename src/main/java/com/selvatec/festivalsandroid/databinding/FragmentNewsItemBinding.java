/*
 * Binds a News model onto a news row: the title, the days-ago text and the description go into
 * three TextViews, while the image view is only looked up and never filled here. Calls to setNews
 * or invalidateAll set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes and clears those bits, reads the model once, and writes all three
 * texts together. A null News leaves all three texts null.
 */
package com.selvatec.festivalsandroid.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bnn.hipnosis.R;
import com.selvatec.festivalsandroid.models.News;

public class FragmentNewsItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The image has an id but no bound expression, so it gets slot 4 of the five-slot array that
    // mapBindings fills; slots 0 to 3 come from the tagged root and text views.
    sViewsWithIds.put(R.id.image_news_main, 4);
  }

  @NonNull
  public final ImageView imageNewsMain;
  // variables
  private News mNews;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView textNewsDate;
  @NonNull
  public final TextView textNewsDescription;
  @NonNull
  public final TextView textNewsTitle;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentNewsItemBinding(
      @NonNull DataBindingComponent bindingComponent,
      @NonNull View root
  ) {
    // The 0 means no observable fields are tracked, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.imageNewsMain = (ImageView) bindings[4];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clearing the tags on the bound views, then storing this binding with setRootTag, leaves only
    // the root tagged.
    this.rootLayout.setTag(null);
    this.textNewsDate = (TextView) bindings[2];
    this.textNewsDate.setTag(null);
    this.textNewsDescription = (TextView) bindings[3];
    this.textNewsDescription.setTag(null);
    this.textNewsTitle = (TextView) bindings[1];
    this.textNewsTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * In mDirtyFlags, bit 0x1 means the News changed and bit 0x2 means a full refresh. Its initial
   * -1 sets every bit, and the constructor's call here narrows it to 0x2.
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
    // Id 7 is the only variable this layout takes; any other id returns false and changes nothing.
    if (7 == variableId) {
      setNews((News) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNews(@Nullable News News) {
    this.mNews = News;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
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
    News news = mNews;
    String newsDescription = null;
    String newsTitle = null;
    String postedAt = null;

    // Both blocks test the same mask. A new News (0x1) or a full refresh (0x2) updates all three
    // texts, and a pass with flags 0 writes nothing.
    if ((dirtyFlags & 0x3L) != 0) {

      if (news != null) {
        // read news.description
        newsDescription = news.description;
        // read news.title
        newsTitle = news.title;
        // read news.getDaysAgo()
        postedAt = news.getDaysAgo();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.textNewsDate, postedAt);
      TextViewBindingAdapter.setText(this.textNewsDescription, newsDescription);
      TextViewBindingAdapter.setText(this.textNewsTitle, newsTitle);
    }
  }
}
