/*
 * Feeds the split menu to the animated expandable list. The constructor copies the filtered
 * ItemDrawer groups into private GroupItem and ChildItem records, and the list then asks for group
 * and child rows by position. The activity moves the highlight with setSelectedPosition and
 * setSelectedChildPosition and must call notifyDataSetChanged for rows to redraw. Rows are
 * recycled through holder objects stored as view tags. A new adapter starts with the first group
 * highlighted and no child highlighted.
 */
package com.welvonix.mainSplit;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonix.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MainDrawerAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * Position in the filtered list, not the group's idType.
	 */
	private int selectedPosition;
	/**
	 * -1 means no child is highlighted.
	 */
	private int selectedChildPosition;
	/**
	 * Row background for the highlighted group; colorBackgroundDefault is used for every other
	 * group row.
	 */
	private int colorBackground;
	private int colorBackgroundDefault;
	private List<GroupItem> splitType;


	public MainDrawerAdapter(Context context, List <ItemDrawer> menuSplit) {
		inflater = LayoutInflater.from(context);
		colorBackground = ContextCompat.getColor(context, R.color.split_shades);
		colorBackgroundDefault = ContextCompat.getColor(context, R.color.split_background);
		selectedPosition = 0;
		selectedChildPosition = -1;
		splitType = setData(menuSplit);
	}

	// =========================================================================
	/**
	 * Group of the split menu; its event categories are the real children
	 * inside the group
	 */
	private static class GroupItem {
		public String type;
		public int idType;
		public int icon;
		public int color;
		/**
		 * Holds the resource id from getTableColor rather than a colour value.
		 */
		public int selectColor;
		/**
		 * setData replaces this with null for groups without categories, so readers must check for
		 * null.
		 */
		public List<ChildItem> items = new ArrayList<ChildItem>();
	}
	
	private static class ChildItem {
		public String category_title;
		public int color;
	}	

	// =========================================================================
	public List <GroupItem> setData(List <ItemDrawer> menuSplit) {

		List <GroupItem> typeEvent = new ArrayList<GroupItem>();
		for( int i=0; i < menuSplit.size(); i++) {

			GroupItem groupType = new GroupItem();
			groupType.type = menuSplit.get(i).getNameType();
			groupType.idType = menuSplit.get(i).getIdType();
			groupType.icon = menuSplit.get(i).getIcon();
			groupType.color = menuSplit.get(i).getColor();
			groupType.selectColor = menuSplit.get(i).getTableColor();

			if(menuSplit.get(i).getItems().size() != 0){
				for (int j=0; j < menuSplit.get(i).getItems().size(); j++){
					ChildItem category = new ChildItem();
					category.category_title = menuSplit.get(i).getItems().get(j).getNameCategory();
					category.color = menuSplit.get(i).getColor();
					groupType.items.add(category);
				}
			} else {
				// Null rather than an empty list; getRealChildrenCount turns it back into zero.
				groupType.items = null;
			}
			typeEvent.add(groupType);
		}	
		return typeEvent;		
	}

	// =========================================================================
	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they only stay stable while the group list is unchanged.
		return true;
	}

	// =========================================================================
	private static class GroupHolder {
		TextView type_name;
		ImageView type_icon;
		ImageView expandable_Icon;
		LinearLayout backgroundTitle;
	}

	// =========================================================================
	@Override
	public GroupItem getGroup(int groupPosition) {
		return splitType.get(groupPosition);
	}

	// =========================================================================
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// =========================================================================	
	@Override
	public int getGroupCount() {
		return splitType.size();
	}

	// =========================================================================	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		final GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.nave_split_item_type, parent, false);
			holder.backgroundTitle = (LinearLayout)convertView.findViewById(R.id.name_titles_split);
			holder.type_icon = (ImageView)convertView.findViewById(R.id.split_menu_icon);
			holder.type_name = (TextView)convertView.findViewById(R.id.split_menu_item_type_name);
			holder.expandable_Icon = (ImageView)convertView.findViewById(R.id.split_menu_expandableIcon);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so no findViewById lookups are repeated.
			holder = ((GroupHolder) convertView.getTag());
		}

		final GroupItem item = getGroup(groupPosition);
		holder.type_icon.setImageResource(item.icon);
		holder.type_name.setText(item.type);

		/**
		 * Only groups with categories show an arrow, pointing up when expanded
		 */
		if (getRealChildrenCount(groupPosition) > 0) {
			int arrowIcon = (isExpanded) ? R.mipmap.arrow_drop_up_white : R.mipmap.arrow_drop_down_white;
			holder.expandable_Icon.setImageResource(arrowIcon);
			holder.expandable_Icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the arrow's space, so rows with and without arrows
			// line up.
			holder.expandable_Icon.setVisibility(View.INVISIBLE);
		}
		
		// The highlighted group gets the shade background with its own colour as text; all others
		// get the default background and white text.
		if(groupPosition == selectedPosition){
			holder.backgroundTitle.setBackgroundColor(colorBackground);
			holder.type_name.setTextColor(item.color);
		} else {
			holder.backgroundTitle.setBackgroundColor(colorBackgroundDefault);
			holder.type_name.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.white));
		}	
		return convertView;
	}

	// =========================================================================
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	// =========================================================================
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// =========================================================================
	private static class ChildHolder {
		TextView category;
	}

	// =========================================================================
	@Override
	public ChildItem getChild(int groupPosition, int childPosition) {
		// Only valid for groups with children; for an empty group items is null.
		return splitType.get(groupPosition).items.get(childPosition);
	}

	// =========================================================================
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// =========================================================================
	@Override
	public int getRealChildrenCount(int groupPosition) {
		List <ChildItem> item = splitType.get(groupPosition).items;
		// Null marks a group with no categories and is reported as zero children, so the group
		// shows no arrow and nothing expands.
		return (item == null) ? 0 : splitType.get(groupPosition).items.size();
	}

	// =========================================================================
	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.nave_split_item_category_event, parent, false);
			holder.category = (TextView)convertView.findViewById(R.id.split_menu_item_category_name);
			convertView.setTag(holder);
		} else {
			holder = ((ChildHolder) convertView.getTag());
		}

		final ChildItem item = getChild(groupPosition, childPosition);
		if(item != null) {
			holder.category.setText(item.category_title);
			holder.category.setTextColor(item.color);
		}

		// This second colouring decides the final text colour: only the child at both selected
		// positions keeps the group colour, and all others turn white. With selectedChildPosition
		// at -1, every child is white.
		if(selectedPosition == groupPosition && selectedChildPosition == childPosition){
			holder.category.setTextColor(item.color);
		} else {
			holder.category.setTextColor(convertView.getResources().getColor(R.color.white));
		}

		return convertView;
	}

	// =========================================================================
	public void setSelectedChildPosition(int childPosition) {
		// Takes effect on the next redraw; -1 clears the child highlight.
		selectedChildPosition = childPosition;
	}
}
