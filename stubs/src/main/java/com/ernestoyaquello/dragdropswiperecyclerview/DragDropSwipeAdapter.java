// Stand-in for DragDropSwipeAdapter of the dragdropswiperecyclerview library (not served): an adapter
// over a list it shares with the caller; a touch on each row's handle view starts dragging the row.
package com.ernestoyaquello.dragdropswiperecyclerview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DragDropSwipeAdapter<T, VH extends DragDropSwipeAdapter.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    List<T> dataSet;
    ItemTouchHelper itemTouchHelper;

    public DragDropSwipeAdapter(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    /** Shows the given list, which the adapter then shares with the caller. */
    public void setDataSet(List<T> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    public void insertItem(int position, T item) {
        dataSet.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        dataSet.remove(position);
        notifyItemRemoved(position);
    }

    void moveItem(int from, int to) {
        dataSet.add(to, dataSet.remove(from));
        notifyItemMoved(from, to);
    }

    protected abstract VH getViewHolder(@NonNull View itemView);

    protected abstract void onBindViewHolder(@NonNull T item, @NonNull VH viewHolder, int position);

    protected abstract View getViewToTouchToStartDraggingItem(@NonNull T item, @NonNull VH viewHolder,
                                                              int position);

    protected boolean canBeSwiped(@NonNull T item, @NonNull VH viewHolder, int position) {
        return true;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = dataSet.get(position);
        onBindViewHolder(item, holder, position);
        // The returned view is used with no null check, while the library takes a null view to
        // mean that the whole row is dragged by a long press.
        getViewToTouchToStartDraggingItem(item, holder, position).setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder);
            }
            return false;
        });
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
