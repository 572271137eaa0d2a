// Stand-in for OnItemDragListener of the dragdropswiperecyclerview library (not served).
package com.ernestoyaquello.dragdropswiperecyclerview.listener;

public interface OnItemDragListener<T> {
    /** Each step of a drag, as the item passes another row. */
    void onItemDragged(int previousPosition, int newPosition, T item);

    /** Once, when the dragged item is released. */
    void onItemDropped(int initialPosition, int finalPosition, T item);
}
