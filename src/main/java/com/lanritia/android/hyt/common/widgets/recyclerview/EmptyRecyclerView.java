/*
 * A RecyclerView that swaps between itself and a given empty view depending on whether its adapter
 * has items. An observer on the current adapter rechecks the item count after inserts, removals
 * and full changes. Setting the adapter or the empty view also rechecks at once, so the two can be
 * set in either order.
 */
package com.lanritia.android.hyt.common.widgets.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link RecyclerView} that takes a reference to an empty view as {@link #setEmptyView(View)}. This empty view is
 * then made visible when the adapter backing this recycler view does not contain any data.
 */
public class EmptyRecyclerView extends RecyclerView {
  private static final String logTag = "EmptyRecyclerView";

  private View emptyView;

  /**
   * Range changes and moves keep the item count the same, so they are not watched.
   */
  private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      updateEmptyState();
    }

    @Override
    public void onChanged() {
      updateEmptyState();
    }
  };

  public EmptyRecyclerView(Context context) {
    super(context);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Call this method to place empty views
   * 
   * @param emptyView
   */
  public void setEmptyView(View emptyView) {
    this.emptyView = emptyView;
    updateEmptyState();
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // Removing the observer from the old adapter stops that adapter's later changes from toggling
    // these views.
    Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
  }

    super.setAdapter(adapter);
    if (adapter != null)
      adapter.registerAdapterDataObserver(adapterDataObserver);
    // Checks right away, because an adapter set with existing items sends no notification.
    updateEmptyState();
  }

  /**
   * When adapter is null or the {@link #emptyView} is not provided a call to this will have no effect.
   */
  private void updateEmptyState() {
    // Does nothing until both an empty view and an adapter are present.
    if (emptyView != null && getAdapter() != null) {
      final int itemCount = getAdapter().getItemCount();
      // For example, 0 items shows the empty view and hides the list, and 3 items does the
      // reverse.
      boolean emptyViewVisible = itemCount == 0 ? true : false;
      emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
      setVisibility(emptyViewVisible ? GONE : VISIBLE);
    }
  }
}
