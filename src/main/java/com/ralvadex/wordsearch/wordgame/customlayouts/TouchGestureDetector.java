/*
 * Turns raw touch events into down, up and move callbacks, and reports a move only after the
 * pointer travels more than touchSlop on either axis from the last reported point. onTouch keeps
 * that point and a pressed flag between calls; moves that arrive while not pressed are dropped.
 * Down, up, cancel and move all return true, even when a move is dropped.
 */
package com.ralvadex.wordsearch.wordgame.customlayouts;

import android.view.MotionEvent;

class TouchGestureDetector {
    private float lastX;
    private float lastY;
    private boolean pressed;
    private float touchSlop;
    private TouchListener listener;

    TouchGestureDetector(TouchListener listener, float touchSlop) {
        this.listener = listener;
        // A slop of zero or below becomes 0.1, so a reported move always needs some change in
        // position.
        this.touchSlop = Math.max(touchSlop, 0.1F);
    }

    boolean onTouch(MotionEvent event) {
        boolean handled;
        switch(event.getAction()) {
            default:
                handled = false;
                break;
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                this.pressed = true;
                if (this.listener != null) {
                    this.listener.onDown(event);
                }

                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.pressed = false;
                if (this.listener != null) {
                    this.listener.onUp(event);
                }

                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The last point changes only when a move is reported, so small steps add up: with
                // a slop of 8, two 5 px moves report on the second one, since 10 > 8.
                if (this.pressed && (Math.abs((this.lastX - event.getX())) > this.touchSlop || Math.abs((this.lastY - event.getY())) > this.touchSlop)) {
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    if (this.listener != null) {
                        this.listener.onMove(event);
                    }
                }

                handled = true;
                break;
        }

        return handled;
    }

    interface TouchListener {
        void onDown(MotionEvent event);

        void onUp(MotionEvent event);

        void onMove(MotionEvent event);
    }
}
