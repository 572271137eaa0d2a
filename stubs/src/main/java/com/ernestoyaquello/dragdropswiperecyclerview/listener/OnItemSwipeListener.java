// Stand-in for OnItemSwipeListener of the dragdropswiperecyclerview library (not served).
package com.ernestoyaquello.dragdropswiperecyclerview.listener;

public interface OnItemSwipeListener<T> {

    /**
     * Returns true when the listener took care of the row; on false the adapter removes it.
     */
    boolean onItemSwiped(int position, SwipeDirection direction, T item);

    enum SwipeDirection {
        RIGHT_TO_LEFT, LEFT_TO_RIGHT
    }
}
