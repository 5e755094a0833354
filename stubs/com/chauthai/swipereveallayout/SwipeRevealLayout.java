// Stand-in for the swipe-reveal library (com.chauthai.swipereveallayout), which no Maven repository here serves.
// Only the members the app calls. The first child is the actions behind the row, the second the row; open() shows the actions.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private boolean locked;
    private boolean opened;

    public SwipeRevealLayout(Context context) { super(context); }
    public SwipeRevealLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setLockDrag(boolean lock) { locked = lock; }
    public boolean isDragLocked() { return locked; }
    public boolean isOpened() { return opened; }

    public void open(boolean animation) {
        opened = true;
        if (getChildCount() > 1) getChildAt(1).setTranslationX(-getChildAt(0).getWidth());
    }

    public void close(boolean animation) {
        opened = false;
        if (getChildCount() > 1) getChildAt(1).setTranslationX(0);
    }
}
