/*
 * Supplies one FragmentPager per sub-menu entry, each given the ids of events from one of the
 * application's cached lists. The constructor first has the application load its caches for the
 * chosen group and child position; getItem later reads them by page index: 0 recent, 1 next, 2
 * free. Page count and titles come from the sub-menu array.
 */
package com.welvonix.mainFragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welvonix.mobile.WelvoNix;
import com.welvonix.model.Event;

import java.util.ArrayList;

public class FragmentAdapterPager extends FragmentStatePagerAdapter {

    private WelvoNix app;

    private int groupPositionSplit;
    private int childPositionSplit;

    private int colorTable;
    private int colorLoading;

    private String[] subMenu;

    public FragmentAdapterPager(FragmentManager fragmentManager,Context context,int groupPositionSplit,int childPositionSplit,int colorLoading,int colorTable,String[] subMenu) {
        super(fragmentManager);

        // The application object owns the caches, so the app's Application class has to be
        // WelvoNix for this cast.
        this.app = (WelvoNix) context.getApplicationContext();

        this.groupPositionSplit=groupPositionSplit;
        this.childPositionSplit=childPositionSplit;

        this.colorTable=colorTable;
        this.colorLoading=colorLoading;

        this.subMenu=subMenu;

        // ensure that all variables have the correct value for the tables
        app.LoadingCache(groupPositionSplit,childPositionSplit);
    }


    @Override
    public int getCount() {
        return subMenu.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo maps a position into the array range; getCount already limits positions to
        // it.
        return subMenu[position % subMenu.length];
    }

    @Override
    public Fragment getItem(int position) {

        FragmentPager m;

        // All cases make the same call; position picks the cache read by getEvents and is passed
        // on to the fragment.
        switch(position){
            case 0:
                m = FragmentPager.newInstance(this.groupPositionSplit,this.childPositionSplit,this.colorLoading,this.colorTable,getEvents(position),position);
                break;
            case 1:
                m = FragmentPager.newInstance(this.groupPositionSplit,this.childPositionSplit,this.colorLoading,this.colorTable,getEvents(position),position);
                break;
            default:
                m = FragmentPager.newInstance(this.groupPositionSplit,this.childPositionSplit,this.colorLoading,this.colorTable,getEvents(position),position);
                break;
        }

        return  m;
    }

    private ArrayList<Integer> getEvents(int table){
        ArrayList<Event> aux=null;

        // Positions above 2 match no case, so aux stays null when passed to getIDAllEvent.
        switch(table){
            case 0:
                aux=app.getCacheEventsRecent();
                break;
            case 1:
                aux=app.getCacheEventsNext();
                break;
            case 2:
                aux=app.getCacheEventsFree();
                break;
        }

        return app.getIDAllEvent(aux);
    }
}
