package com.welvonix.mainSplit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with a short fade of their child rows.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	private static final int ANIMATION_DURATION = 200;

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// =========================================================================
	/**
	 * Expands the group, then fades its child rows in once they are laid out.
	 */
	public boolean expandGroupWithAnimation(final int groupPosition) {
		boolean expanded = expandGroup(groupPosition);
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				getViewTreeObserver().removeOnPreDrawListener(this);
				for (View child : getVisibleChildViews(groupPosition)) {
					child.setAlpha(0f);
					child.animate().alpha(1f).setDuration(ANIMATION_DURATION);
				}
				return true;
			}
		});
		return expanded;
	}

	// =========================================================================
	/**
	 * Fades the group's child rows out, then collapses the group.
	 */
	public boolean collapseGroupWithAnimation(final int groupPosition) {
		final List<View> children = getVisibleChildViews(groupPosition);
		if (children.isEmpty()) {
			return collapseGroup(groupPosition);
		}
		for (int i = 0; i < children.size(); i++) {
			children.get(i).animate().alpha(0f).setDuration(ANIMATION_DURATION);
		}
		// The last row ends the fade: the rows get their alpha back before they are recycled.
		children.get(children.size() - 1).animate().withEndAction(new Runnable() {
			@Override
			public void run() {
				for (View child : children) {
					child.setAlpha(1f);
				}
				collapseGroup(groupPosition);
			}
		});
		return true;
	}

	// =========================================================================
	private List<View> getVisibleChildViews(int groupPosition) {
		List<View> children = new ArrayList<View>();
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			long position = getExpandableListPosition(first + i);
			if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
					&& getPackedPositionGroup(position) == groupPosition) {
				children.add(getChildAt(i));
			}
		}
		return children;
	}

	// =========================================================================
	/**
	 * Adapter for this list: subclasses give their children through getRealChildrenCount and
	 * getRealChildView.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract int getRealChildrenCount(int groupPosition);

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}
	}
}
