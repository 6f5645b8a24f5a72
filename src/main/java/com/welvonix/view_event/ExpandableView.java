package com.welvonix.view_event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that shows or hides its content. It starts collapsed.
 */
public class ExpandableView extends LinearLayout {

    private boolean expanded;

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * Flips the state; returns true, since the flip always happens.
     */
    public boolean toggleExpansion() {
        setExpanded(!expanded);
        return true;
    }
}
