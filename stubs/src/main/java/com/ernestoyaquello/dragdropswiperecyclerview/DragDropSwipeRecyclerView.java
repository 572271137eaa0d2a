// Stand-in for DragDropSwipeRecyclerView of the dragdropswiperecyclerview library (not served): a
// RecyclerView whose DragDropSwipeAdapter rows are dragged by their handle and swiped either way
// (androidx ItemTouchHelper), reporting both to the listeners.
package com.ernestoyaquello.dragdropswiperecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener;
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemSwipeListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DragDropSwipeRecyclerView extends RecyclerView {
    private final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new Callback());
    private DragDropSwipeAdapter adapter;
    private ListOrientation orientation = ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING;
    private boolean reduceItemAlphaOnSwiping = true;
    private OnItemSwipeListener swipeListener;
    private OnItemDragListener dragListener;

    public DragDropSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemTouchHelper.attachToRecyclerView(this);
    }

    /** Takes a DragDropSwipeAdapter. */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (DragDropSwipeAdapter) adapter;
        this.adapter.itemTouchHelper = itemTouchHelper;
    }

    public void setOrientation(ListOrientation orientation) {
        this.orientation = orientation;
    }

    public void setReduceItemAlphaOnSwiping(boolean reduceItemAlphaOnSwiping) {
        this.reduceItemAlphaOnSwiping = reduceItemAlphaOnSwiping;
    }

    public void setSwipeListener(OnItemSwipeListener<?> swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setDragListener(OnItemDragListener<?> dragListener) {
        this.dragListener = dragListener;
    }

    // This stub has only this one orientation; the library also offers horizontal, grid and
    // unconstrained dragging ones.
    public enum ListOrientation {
        VERTICAL_LIST_WITH_VERTICAL_DRAGGING(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

        final int dragFlags;
        final int swipeFlags;

        ListOrientation(int dragFlags, int swipeFlags) {
            this.dragFlags = dragFlags;
            this.swipeFlags = swipeFlags;
        }
    }

    private class Callback extends ItemTouchHelper.Callback {
        private ViewHolder dragged;
        private int dragStart;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder) {
            int position = holder.getBindingAdapterPosition();
            boolean swipe = adapter.canBeSwiped(adapter.dataSet.get(position),
                    (DragDropSwipeAdapter.ViewHolder) holder, position);
            // Drag flags are always given, so every row can be dragged, and canBeSwiped is the
            // only per-row check; the library's adapter also asks canBeDragged.
            return makeMovementFlags(orientation.dragFlags, swipe ? orientation.swipeFlags : 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press dragging is always off here, so a row moves only from its handle view.
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder,
                              @NonNull ViewHolder target) {
            int from = holder.getBindingAdapterPosition();
            int to = target.getBindingAdapterPosition();
            adapter.moveItem(from, to);
            if (dragListener != null) {
                dragListener.onItemDragged(from, to, adapter.dataSet.get(to));
            }
            return true;
        }

        @Override
        public void onSelectedChanged(ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                dragged = holder;
                dragStart = holder.getBindingAdapterPosition();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && dragged != null) {
                int end = dragged.getBindingAdapterPosition();
                dragged = null;
                if (dragListener != null) {
                    dragListener.onItemDropped(dragStart, end, adapter.dataSet.get(end));
                }
            }
        }

        @Override
        public void onSwiped(@NonNull ViewHolder holder, int direction) {
            int position = holder.getBindingAdapterPosition();
            OnItemSwipeListener.SwipeDirection swipeDirection = direction == ItemTouchHelper.LEFT
                    ? OnItemSwipeListener.SwipeDirection.RIGHT_TO_LEFT
                    : OnItemSwipeListener.SwipeDirection.LEFT_TO_RIGHT;
            if (swipeListener == null
                    || !swipeListener.onItemSwiped(position, swipeDirection, adapter.dataSet.get(position))) {
                adapter.removeItem(position);
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull ViewHolder holder, float dX, float dY, int actionState,
                                boolean isCurrentlyActive) {
            if (reduceItemAlphaOnSwiping && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // The row fades linearly with the swipe distance; for example, a dX of 270 on a
                // 1080 px row gives an alpha of 0.75. The library also draws its behind-swipe
                // layouts, which this stub never draws.
                holder.itemView.setAlpha(1f - Math.abs(dX) / holder.itemView.getWidth());
            }
            super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder holder) {
            super.clearView(recyclerView, holder);
            holder.itemView.setAlpha(1f);
        }
    }
}
