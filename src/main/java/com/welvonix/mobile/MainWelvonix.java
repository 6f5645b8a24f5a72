/*
 * Hosts the main screen: a toolbar, a navigation drawer holding the split menu, and a content
 * frame. onCreate loads the shown groups from the MainDrawer singleton, builds the adapter, shares
 * both through the application object, and opens the screen for the current group and child.
 * Drawer clicks keep gPositionSplit and chPositionSplit in step with the adapter's highlight and
 * then call selectFragment, which picks what to show by the group's choice-type string. The two
 * positions and firstTime survive rebuilds through the saved instance state.
 */
package com.welvonix.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.welvonix.database.TableProvince;
import com.welvonix.mainFragment.FragmentsListEvent;
import com.welvonix.mainFragment.SearchInitiate;
import com.welvonix.mainFragment.TransactionFragment;
import com.welvonix.mainSplit.AnimatedExpandableListView;
import com.welvonix.mainSplit.ItemDrawer;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.mainSplit.MainDrawerAdapter;
import com.welvonix.model.Province;
import com.welvonix.notify.About;
import com.welvonix.notify.QuitApplication;

import java.util.List;

public class MainWelvonix extends AppCompatActivity {

	private final static int ALERT_DIALOG1 = 0;
	private final static int ALERT_DIALOG2 = 1;	
	/**
	 * Application object that holds the drawer list, adapter and list view set here, so other code
	 * can reach them.
	 */
	private WelvoNix app;
	private Toolbar toolbar;	
	private DrawerLayout drawer;	
	private RelativeLayout nav_header_main_welvonix;
	private FragmentTransaction transaction;
	/**
	 * Only the groups shown in the drawer, so an index here is a drawer position.
	 */
	private List <ItemDrawer> mainDrawer;
	private MainDrawerAdapter mainDrawerAdapter;
	/**
	 * Current drawer selection; chPositionSplit is -1 for a group opened without choosing a
	 * category.
	 */
	private int gPositionSplit;
	private int chPositionSplit;
	/**
	 * False until the all-events list fragment has been placed once; after that, selectFragment
	 * loads content through TransactionFragment.
	 */
	private boolean firstTime = false;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private ActionBarDrawerToggle toggle;
	private AnimatedExpandableListView drawer_split = null;

	// =========================================================================	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		app = (WelvoNix) this.getApplication();		
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		drawer_split = (AnimatedExpandableListView)findViewById(R.id.expandable);
		app.setDrawerSplit(drawer_split);
		nav_header_main_welvonix = (RelativeLayout)findViewById(R.id.nave_header);
		drawer = (DrawerLayout)findViewById(R.id.drawer_layout);		
		// Links the toolbar's navigation button to the drawer; onPostCreate and
		// onConfigurationChanged keep its icon in sync.
		toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close );		
		drawer.addDrawerListener(toggle);
		// Must run before selectFragment, which reads mainDrawer.
		MenuSplit();

		// Only a fresh start resets the selection to the first group and first child; a rebuilt
		// screen shows the saved one again.
		if(savedInstanceState == null){
			gPositionSplit = 0;
			chPositionSplit = 0;
		} else {
			gPositionSplit = savedInstanceState.getInt("gPositionSplit");
			chPositionSplit = savedInstanceState.getInt("chPositionSplit");
		}
		selectFragment(gPositionSplit, chPositionSplit);		
	}

	// =========================================================================	
	private void MenuSplit() {		

		// Requires MainDrawer.initInstance to have run; each load also picks up categories stored
		// since the previous one.
		app.setMainDrawer(MainDrawer.getInstance().LoadMenuDrawer());
		mainDrawer = app.getMainDrawer();
		mainDrawerAdapter = new MainDrawerAdapter(this, mainDrawer);
		app.setMainDrawerAdapter(mainDrawerAdapter);		
		drawer_split.setAdapter(mainDrawerAdapter);
		// The adapter draws its own arrows, so the list's default indicator is removed.
		drawer_split.setGroupIndicator(null);
		
		drawer_split.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {				

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Re-read from the application object in case the shared list was replaced.
				mainDrawer = app.getMainDrawer();


				// Groups with categories only expand or collapse; content is chosen by clicking a
				// child.
				if((mainDrawer.get(groupPosition).getItems().size() != 0)){
					if(drawer_split.isGroupExpanded(groupPosition)){
						drawer_split.collapseGroupWithAnimation(groupPosition);	
					} else {
						drawer_split.expandGroupWithAnimation(groupPosition);
					}
				} else {
					if(groupPosition != gPositionSplit){
						// For these two choice types, which selectFragment sends to another screen
						// or a dialog, the positions and highlight stay on the current group, so
						// closing them returns to the content still shown; selectFragment still
						// runs to open them.
						if(mainDrawer.get(groupPosition).getChoiceType().equalsIgnoreCase("2131230792") || mainDrawer.get(groupPosition).getChoiceType().equalsIgnoreCase("2131230827")){}
						else {
							gPositionSplit = groupPosition;
							chPositionSplit = -1;
							mainDrawerAdapter.setSelectedPosition(gPositionSplit);
							mainDrawerAdapter.setSelectedChildPosition(chPositionSplit);
							mainDrawerAdapter.notifyDataSetChanged();		    	
						}
						selectFragment(groupPosition, -1);
					} else {
						// Clicking the group already shown only closes the drawer.
						drawer_split.deferNotifyDataSetChanged();
						drawer.closeDrawer(Gravity.START);
					}
				}
				// Returning true stops the list's own expand handling, which the animated calls
				// above replace.
				return true;
			}
		});

		drawer_split.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {

				// Switching group or child updates both positions and the adapter highlight before
				// loading; tapping the current child only closes the drawer.
				if(groupPosition != gPositionSplit){
					gPositionSplit = groupPosition;
					chPositionSplit = childPosition;
					mainDrawerAdapter.setSelectedPosition(groupPosition);
					mainDrawerAdapter.setSelectedChildPosition(childPosition);
					mainDrawerAdapter.notifyDataSetChanged();
					selectFragment(groupPosition, childPosition);

				} 
				else if(childPosition != chPositionSplit){
					gPositionSplit = groupPosition;
					chPositionSplit = childPosition;
					mainDrawerAdapter.setSelectedPosition(groupPosition);
					mainDrawerAdapter.setSelectedChildPosition(childPosition);
					mainDrawerAdapter.notifyDataSetChanged();
					selectFragment(groupPosition, childPosition);
				} else {
					drawer_split.deferNotifyDataSetChanged();
					drawer.closeDrawer(Gravity.START);
				}

				return true;
			}
		});
	}

	// =========================================================================
	public void createCustomActionBar (CharSequence name, int colorBackground) {        

		// setStatusBarColor exists only from Lollipop on, so older devices keep their status bar
		// as it is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The colour comes from the group at gPositionSplit, not from colorBackground.
			window.setStatusBarColor(mainDrawer.get(gPositionSplit).getNavigationBarColor());
		}

		nav_header_main_welvonix.setBackgroundColor(colorBackground);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setBackgroundColor(colorBackground);
		toolbar.setTitle(name);
	}

	// =========================================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_welvonix, menu);
		return true;
	}

	// =========================================================================	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch(item.getItemId()){
		case R.id.search:
			int idCategory;
			// The first group searches with category 0; any other group reads the id of the
			// selected category, so chPositionSplit must point at a real child.
			if(gPositionSplit == 0){
				idCategory = 0;
			} else {
				idCategory = mainDrawer.get(gPositionSplit).getItems().get(chPositionSplit).getIdCategory();
			}
			new SearchInitiate(this, app, drawer, gPositionSplit, chPositionSplit, idCategory, mainDrawer.get(gPositionSplit).getColor(), mainDrawer.get(gPositionSplit).getTableColor());
			return true;
		case R.id.action_state:
			// Province filter dialog; pressing OK saves the choice and reloads the current screen.
			createdDialog(this, ALERT_DIALOG1).show();
			return true;
		case R.id.action_update:
			// Reloads the current group and child, passing true as the last argument where
			// selectFragment passes false.
			transaction = fragmentManager.beginTransaction();
			new TransactionFragment(this, transaction, gPositionSplit, chPositionSplit, mainDrawer.get(gPositionSplit).getColor(), mainDrawer.get(gPositionSplit).getTableColor(), true).execute();	
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// =========================================================================	
	@Override
	public void onBackPressed() {
		// Back never finishes the activity by itself: it selects the first group whose name
		// matches R.string.exit, using child 0, and does nothing if no group matches.
		for(int i=0; i < mainDrawer.size(); i++){
			if(mainDrawer.get(i).getNameType().equalsIgnoreCase(getResources().getString(R.string.exit))){
				selectFragment(i ,0);
				break;
			}			
		}		
	}

	// =========================================================================	
	/**
	 * Shows the screen for the chosen split bar group and, for groups with
	 * categories, the chosen category (childPositionSplit).
	 */
	public void selectFragment(int groupPositionSplit, int childPositionSplit){

		// A new transaction per call; each branch that uses it either commits it or hands it on.
		transaction = fragmentManager.beginTransaction();

		// Choice-type strings come from MainDrawer and are compared by value, so they must match
		// the strings there exactly.
		switch(mainDrawer.get(groupPositionSplit).getChoiceType()){
		case "2131230840": //TYPE -> ALL EVENTS						
			String nameTitle = this.getResources().getString(R.string.app_name);
			createCustomActionBar(nameTitle, mainDrawer.get(groupPositionSplit).getColor());
			// The first time the all-events group is shown, FragmentsListEvent replaces the
			// content frame directly; later selections go through TransactionFragment.
			if(!firstTime){
				transaction.replace(R.id.content_frame, FragmentsListEvent.newInstance(groupPositionSplit, childPositionSplit, mainDrawer.get(groupPositionSplit).getColor(),
						mainDrawer.get(groupPositionSplit).getTableColor()));
				transaction.commit();
				firstTime = true;
			} else { 
				new TransactionFragment(this, transaction, groupPositionSplit, childPositionSplit, mainDrawer.get(groupPositionSplit).getColor(), mainDrawer.get(groupPositionSplit).getTableColor(), false).execute();
			}
			break;

		case "2131230792": //TYPE -> ABOUT
			Intent nextLayout = new Intent(this, About.class);
			startActivity(nextLayout);
			break;

		case "2131230827": //TYPE -> EXIT
			QuitApplication.newInstance(this).show(transaction, "Alert_Dialog");
			break;

		// Any other choice type is a category group: the toolbar shows the chosen category's name,
		// so childPositionSplit must be a valid child index, not -1.
		default:
			String title = mainDrawer.get(groupPositionSplit).getItems().get(childPositionSplit).getNameCategory();
			createCustomActionBar(title, mainDrawer.get(groupPositionSplit).getColor());	
			new TransactionFragment(this, transaction, groupPositionSplit, childPositionSplit, mainDrawer.get(groupPositionSplit).getColor(), mainDrawer.get(groupPositionSplit).getTableColor(), false).execute();
			break;
		}
		// The drawer closes for every choice type, including those that open another screen or a
		// dialog.
		drawer_split.deferNotifyDataSetChanged();
		drawer.closeDrawer(Gravity.START);
	}

	// =========================================================================	
	private Dialog createdDialog(Context context, int id){
		AlertDialog alertDialog = null;

		switch(id){
		case ALERT_DIALOG1:

			//Load all provinces and their selection state
			final List <Province> province = TableProvince.getAllProvinceByIdCountry(1);			
			String [] sprovince = new String [province.size()];
			final boolean [] itemChecked = new boolean [province.size()];

			//Initialize the arrays provinces
			for(int cnt=0 ; cnt < sprovince.length; cnt++){
				sprovince[cnt] = province.get(cnt).getNameProvince();
				itemChecked[cnt] = province.get(cnt).getSelect();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);			
			builder.setTitle("Provincias")
			.setMultiChoiceItems(sprovince, itemChecked,
					new DialogInterface.OnMultiChoiceClickListener() {				
				// Left empty because the dialog itself writes each toggle into itemChecked, which
				// the OK handler reads.
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				}
			})
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {					
					// Copies the dialog's flags back in list order, saves them, refreshes the
					// application's province list, then reloads the current screen so it reflects
					// the new filter.
					for(int j=0; j < province.size(); j++){
						province.get(j).setSelect(itemChecked[j]);							
					}
					TableProvince.updateRow(province);					
					app.setProvinceArrayList(TableProvince.getAllProvinceByIdCountry(1));
					selectFragment(gPositionSplit, chPositionSplit);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Cancel drops the toggles, so the stored flags stay unchanged.
					dialog.cancel();
				}
			});

			return builder.create();

		case ALERT_DIALOG2:

			// A message dialog that can't be cancelled and is closed only by its OK button.
			AlertDialog.Builder builderDialog1 = new AlertDialog.Builder(this);
			builderDialog1.setMessage("O Evento que procura n\u00e3o existe!!!")
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});

			alertDialog = builderDialog1.create();
			break;
		}
		return alertDialog;
	}	

	// =========================================================================
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Draws the toggle icon to match whether the drawer was restored open or closed.
		toggle.syncState();
	}

	// =========================================================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		toggle.onConfigurationChanged(newConfig);
	}

	// =========================================================================
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read in onCreate and onRestoreInstanceState.
		outState.putInt("gPositionSplit", gPositionSplit);
		outState.putInt("chPositionSplit", chPositionSplit);
		outState.putBoolean("firstTime", firstTime);
	}

	// =========================================================================
	@Override
	protected void onRestoreInstanceState (Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, which has already read these positions and called selectFragment
		// while firstTime was still false; restoring firstTime here affects only later selections.
		gPositionSplit = savedInstanceState.getInt("gPositionSplit");
		chPositionSplit = savedInstanceState.getInt("chPositionSplit");
		firstTime = savedInstanceState.getBoolean("firstTime");
		app.LoadingCache(gPositionSplit, chPositionSplit);
	}
}
