/*
 * Builds the split-menu model. A process-wide singleton turns parallel resource arrays into one
 * ItemDrawer per menu group. LoadMenuDrawer then attaches every stored category to its group,
 * sorts each group's categories by id, and returns only the groups that are shown. initInstance
 * must run before getInstance, which returns null until then, and only the first context passed is
 * kept. Each LoadMenuDrawer call rebuilds the list from scratch, so categories stored since the
 * last call show up.
 */
package com.welvonix.mainSplit;

import android.content.Context;
import android.content.res.TypedArray;

import com.welvonix.database.TableCategory;
import com.welvonix.mobile.R;
import com.welvonix.model.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainDrawer {

	private List <ItemDrawer> menuDrawer;
	/**
	 * Set once by initInstance; later calls keep the first instance and ignore their context.
	 */
	private static MainDrawer instance;
	private Context context;

	// =========================================================================
	public static void initInstance(Context applicationContext) {
		if (instance == null) {
			instance = new MainDrawer(applicationContext);
		}
	}

	public static MainDrawer getInstance() {
		return instance;
	}

	// =========================================================================	
	private MainDrawer(Context context){
		this.context = context;
		this.menuDrawer = new ArrayList<ItemDrawer>();
		InitMenuDrawer();
	}

	// =========================================================================
	private void InitMenuDrawer() {

		// Indexed by group position alongside splitMenu, so it needs at least as many entries as
		// splitMenu has; MainWelvonix.selectFragment switches on these strings.
		String[] choiceType = {"2131230840", "2131230803", "2131230808", 
				"2131230804", "2131230807", "2131230805", "2131230806", "2131230792", "2131230827"};
		String[] splitMenu = context.getResources().getStringArray(R.array.splitMenu);			
		int[] navigationBarColor = context.getResources().getIntArray(R.array.navigationBarColor);
		int[] typeColor = context.getResources().getIntArray(R.array.typeColor);		
		TypedArray tableColor = context.getResources().obtainTypedArray(R.array.typeColor);
		TypedArray typeIcons = context.getResources().obtainTypedArray(R.array.drawer_icons);			

		// Always true here, since both callers hand in a fresh empty list.
		if(menuDrawer.size() == 0){
			for( int i=0; i < splitMenu.length; i++) {
				ItemDrawer item = new ItemDrawer();
				item.setIdType(i);
				item.setNameType(splitMenu[i]);
				item.setChoiceType(choiceType[i]);
				item.setColor(typeColor[i]);
				item.setNavigationBarColor(navigationBarColor[i]);
				item.setTableColor(tableColor.getResourceId(i, -1));
				item.setIcon(typeIcons.getResourceId(i, -1));
				// Groups 1 to 6 start hidden and appear only once a category belongs to them,
				// while group 0 and groups 7 and up always show; for example, a group 3 with no
				// categories is dropped by LoadMenuDrawer.
				if(i > 0 && i < 7) {
					item.setSelect(false);
				} else {
					item.setSelect(true);
				}
				menuDrawer.add(item);
			}
		} 
		// TypedArrays must be recycled after use; the resource ids were already copied into the
		// items.
		tableColor.recycle();
		typeIcons.recycle();
	}

	// =========================================================================
	public List <ItemDrawer> LoadMenuDrawer(){

		menuDrawer = new ArrayList<ItemDrawer>();
		InitMenuDrawer();

		// category.getIdType() is used as an index into the full group list, so it must be below
		// splitMenu.length.
		List <Category> arrayCategory = TableCategory.getAllCategory();

		for(Category category : arrayCategory){
			ItemDrawer.ChildItems childItems = new ItemDrawer.ChildItems();
			childItems.setIdCategory(category.getIdCategory());
			childItems.setNameCategory(category.getNameCategory());
			childItems.setSelect(category.getSelect());
			menuDrawer.get(category.getIdType()).setItems(childItems);
			// A group holding any category is shown, whatever its default.
			if(menuDrawer.get(category.getIdType()).getSelect()) {}
			else {
				menuDrawer.get(category.getIdType()).setSelect(true);
			}
		}
		OrderCategoryInSplit();

		// Positions in the returned list skip hidden groups, so they can differ from getIdType;
		// callers index this filtered list.
		List <ItemDrawer> menuSplit = new ArrayList<ItemDrawer>();
		for(int i=0; i < menuDrawer.size(); i++) {
			if(menuDrawer.get(i).getSelect()){
				menuSplit.add(menuDrawer.get(i));
			}
		}

		return menuSplit;
	}

	// =========================================================================
	// Sorts the categories of each group by category id
	private void OrderCategoryInSplit() {
		for(int i=0; i < menuDrawer.size(); i++) {	
			if(menuDrawer.get(i).getItems().size() != 0){
				Collections.sort(menuDrawer.get(i).getItems(), ItemDrawer.ChildItems.categoryId);
			}
		}
	}
}
