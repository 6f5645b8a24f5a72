/*
 * Holds one drawer group and the categories inside it, as plain fields with getters and setters.
 * Categories build up through setItems, which appends rather than replaces, and getItems returns
 * the group's own list. ChildItems carries each category's id, name and selection flag, and its
 * categoryId comparator sorts categories by id.
 */
package com.welvonix.mainSplit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One group of the drawer: its name, colours, icon, whether it is shown, and its categories.
 */
public class ItemDrawer {

	private int idType;
	private String nameType;
	private String choiceType;
	private int color;
	private int navigationBarColor;
	/** A colour resource id, not a colour. */
	private int tableColor;
	private int icon;
	private boolean select;
	/**
	 * Created empty with the group, so getItems never returns null; sorting or changing the
	 * returned list changes the group itself.
	 */
	private List<ChildItems> items = new ArrayList<ChildItems>();

	public ItemDrawer() {
	}

	public int getIdType() {
		return idType;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public String getNameType() {
		return nameType;
	}

	public void setNameType(String nameType) {
		this.nameType = nameType;
	}

	public String getChoiceType() {
		return choiceType;
	}

	public void setChoiceType(String choiceType) {
		this.choiceType = choiceType;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getNavigationBarColor() {
		return navigationBarColor;
	}

	public void setNavigationBarColor(int navigationBarColor) {
		this.navigationBarColor = navigationBarColor;
	}

	public int getTableColor() {
		return tableColor;
	}

	public void setTableColor(int tableColor) {
		this.tableColor = tableColor;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<ChildItems> getItems() {
		return items;
	}

	/**
	 * Appends one category to the group.
	 */
	public void setItems(ChildItems childItems) {
		// There is no duplicate check, so passing the same category twice stores it twice.
		items.add(childItems);
	}

	/**
	 * One category of a drawer group.
	 */
	public static class ChildItems {

		/** Orders categories by id. */
		public static Comparator<ChildItems> categoryId = new Comparator<ChildItems>() {
			@Override
			public int compare(ChildItems first, ChildItems second) {
				// Integer.compare avoids the overflow that subtracting the ids could cause; ids 5
				// and 9 give a negative result, so 5 sorts first.
				return Integer.compare(first.idCategory, second.idCategory);
			}
		};

		private int idCategory;
		private String nameCategory;
		private boolean select;

		public ChildItems() {
		}

		public int getIdCategory() {
			return idCategory;
		}

		public void setIdCategory(int idCategory) {
			this.idCategory = idCategory;
		}

		public String getNameCategory() {
			return nameCategory;
		}

		public void setNameCategory(String nameCategory) {
			this.nameCategory = nameCategory;
		}

		public boolean getSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
