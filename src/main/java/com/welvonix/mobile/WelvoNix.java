/*
 * Holds the app-wide event state: three in-memory caches (recently updated events, upcoming events
 * ordered by start, upcoming free events), a list of server search results, and the drawer
 * selection. onCreate creates empty caches and starts the database, file cache, network and drawer
 * singletons. LoadingCache then fills each cache from database tables, filtered by the selected
 * provinces and drawer category. RawRequest and JsonObject page further events from the server
 * into the same caches through the Add methods, which keep one entry per event id in sorted order.
 * Static helpers pick an event's current date-time slot and classify a start date as today or
 * tomorrow.
 */
package com.welvonix.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.FileCache;
import com.welvonix.database.SharedPreference;
import com.welvonix.database.TableEventsInformation;
import com.welvonix.database.TableProvince;
import com.welvonix.mainSplit.AnimatedExpandableListView;
import com.welvonix.mainSplit.ItemDrawer;
import com.welvonix.mainSplit.MainDrawer;
import com.welvonix.mainSplit.MainDrawerAdapter;
import com.welvonix.model.Event;
import com.welvonix.model.Event.Category;
import com.welvonix.model.Event.DateTimeEvent;
import com.welvonix.model.EventsInformation;
import com.welvonix.model.Province;
import com.welvonix.server.BodyRawRequest;
import com.welvonix.server.JsonParser;
import com.welvonix.server.JsonUtil;
import com.welvonix.server.NetworkServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Class when the application starts to do
 */

public class WelvoNix extends Application {

    //sets that will be currently active in the application
    private ArrayList<Event> cacheEventsRecent;
    /**
     * Index paired with the recent cache; it is only stored and read here, and it goes back to 0
     * whenever the cache is replaced.
     */
    private int cacheEventsRecentIndex;
    private ArrayList<Event> cacheEventsNext;
    private int cacheEventsNextIndex;
    private ArrayList<Event> cacheEventsFree;
    private int cacheEventsFreeIndex;
    /**
     * Server search results, appended by AddFilterSearchEventServer and looked up by getEventID
     * with any group outside 0 to 3; nothing in this class clears it.
     */
    private ArrayList<Event> filterSearchEventServer;
    /**
     * Running count of added events; the Add methods and JsonObject raise it, and RawRequest sets
     * it back to 0 before each request.
     */
    private int numberEventAdd;
    /**
     * Stays null until the first filter call loads it or setProvinceArrayList sets it; once loaded
     * it is kept, so later province changes in the table are only seen after it is replaced.
     */
    private ArrayList<Province> provinceArrayList;
    /**
     * drawer_split must be set through setDrawerSplit before UpdateMenuSplit, and an adapter must
     * exist before UpdateSelectedCategory, or those calls throw NullPointerException.
     */
    private AnimatedExpandableListView drawer_split;
    private MainDrawerAdapter mainDrawerAdapter;
    private List<ItemDrawer> mainDrawer;
    private SharedPreferences eventWanted;
    private SharedPreference sharedPreference;

    @Override
    public void onCreate() {
        super.onCreate();
        cacheEventsRecent=new ArrayList<>();
        cacheEventsRecentIndex=0;
        cacheEventsNext=new ArrayList<>();
        cacheEventsNextIndex=0;
        cacheEventsFree=new ArrayList<>();
        cacheEventsFreeIndex=0;
        filterSearchEventServer=new ArrayList<>();
        numberEventAdd=0;
        provinceArrayList=null;
        sharedPreference=new SharedPreference();
        eventWanted=getSharedPreferences("com.welvonix.Search_Wanted", Context.MODE_PRIVATE);
        // Singletons start last, after the caches exist, and each receives this Application as its
        // context.
        initSingletons();

    }

    protected void initSingletons(){
        DataBaseAccessEvent.initInstance(this);
        FileCache.initInstance(this, getResources().getString(R.string.app_name));
        NetworkServer.initInstance(this);
        MainDrawer.initInstance(this);
    }

    //Get Set Cache primary, with most recent events and refresh
    public ArrayList<Event> getCacheEventsRecent(){
        // Returns the live list, so callers share its contents; a reference taken before
        // resetCacheEventsRecent keeps pointing at the old list.
        return cacheEventsRecent;
    }
    /**
     * Assigns a new list rather than clearing the old one, and resets the paired index with it.
     */
    public void resetCacheEventsRecent(){cacheEventsRecent=new ArrayList<>(); cacheEventsRecentIndex=0;}
    /**
     * Keeps one entry per event id: a cached entry with the same id is removed, then the event is
     * inserted where OrderCacheNewEvent with group 0 places it by update time. The counter rises
     * here even when an existing id is only replaced.
     */
    public void AddCacheEventsRecent(Event eventsRecent){
        // An empty cache skips the ordering search, because every position there is 0 anyway.
        if(cacheEventsRecent.size()==0) {
            cacheEventsRecent.add(eventsRecent);
            numberEventAddIncrement();
        }
        else {
            // Removing before the position is computed stops the old copy from affecting the
            // placement, so an event whose update time changed moves to its new rank.
            if(contains(cacheEventsRecent,eventsRecent.getIdEvent()))
                //delete event
                removeEvent(cacheEventsRecent,eventsRecent.getIdEvent());
            numberEventAddIncrement();
            //search by position
            int position=OrderCacheNewEvent(eventsRecent,0);
            //add events
            cacheEventsRecent.add(position,eventsRecent);
        }
    }
    public int getCacheEventsRecentIndex(){
        return cacheEventsRecentIndex;
    }
    public void setCacheEventsRecentIndex(int cacheEventsRecentIndex){
        this.cacheEventsRecentIndex=cacheEventsRecentIndex;
    }


    //Get Set Cache next, with nearest events by date and time and refresh
    public ArrayList<Event> getCacheEventsNext(){
        return cacheEventsNext;
    }
    public void resetCacheEventsNext(){cacheEventsNext=new ArrayList<>(); cacheEventsNextIndex=0;}
    /**
     * Same scheme as the recent cache, but ordered by the start of the slot DateTime picks; the
     * counter rises only for an id not already cached.
     */
    public void AddCacheEventsNext(Event eventsNext){
        if(cacheEventsNext.size()==0) {
            //id does not exist add event
            cacheEventsNext.add(eventsNext);
            numberEventAddIncrement();
        }
        else {
            if(!contains(cacheEventsNext,eventsNext.getIdEvent())) {
                //id does not exist add event
                numberEventAddIncrement();
            }
            else {
                //id exist change position according to seek date
                //eliminate events according to ID
                removeEvent(cacheEventsNext,eventsNext.getIdEvent());
            }
            //search by position
            int nextPosition=OrderCacheNewEvent(eventsNext,1);
            //add events
            cacheEventsNext.add(nextPosition,eventsNext);
        }
    }
    public int getCacheEventsNextIndex(){
        return cacheEventsNextIndex;
    }
    public void setCacheEventsNextIndex(int cacheEventsNextIndex){
        this.cacheEventsNextIndex=cacheEventsNextIndex;
    }

    //Get Set Cache free, with nearest next events for free and go to date
    public ArrayList<Event> getCacheEventsFree(){
        return cacheEventsFree;
    }
    public void resetCacheEventsFree(){cacheEventsFree=new ArrayList<>(); cacheEventsFreeIndex=0;}
    /**
     * Same as AddCacheEventsNext, but for the free cache, ordered with group 2.
     */
    public void AddCacheEventsFree(Event eventsFree){
        if(cacheEventsFree.size()==0) {
            //id does not exist add event
            cacheEventsFree.add(eventsFree);
            numberEventAddIncrement();
        }
        else {
            if(!contains(cacheEventsFree,eventsFree.getIdEvent())) {
                //id does not exist add event
                numberEventAddIncrement();
            }
            else {
                //id exist change position according to seek date
                //eliminate events according to ID
                removeEvent(cacheEventsFree,eventsFree.getIdEvent());
            }
            //search by position
            int freePosition=OrderCacheNewEvent(eventsFree,2);
            //add events
            cacheEventsFree.add(freePosition,eventsFree);
        }
    }
    public int getCacheEventsFreeIndex(){
        return cacheEventsFreeIndex;
    }
    public void setCacheEventsFreeIndex(int cacheEventsFreeIndex){
        this.cacheEventsFreeIndex=cacheEventsFreeIndex;
    }

    public void setProvinceArrayList(ArrayList<Province> province){
        this.provinceArrayList=province;
    }

    /**
     * Linear scan that compares int ids with ==.
     */
    private boolean contains(ArrayList<Event> cache,int ID){
        for (int i = 0; i < cache.size(); i++) {
            if( cache.get(i).getIdEvent()==ID){
                return true;
            }
        }
        return false;
    }
    /**
     * Removes only the first entry with the id and reports whether one was found; because the Add
     * methods remove before they insert, a single entry per id is what they leave.
     */
    private boolean removeEvent(ArrayList<Event> cache,int ID){
        for (int i = 0; i < cache.size(); i++) {
            if (cache.get(i).getIdEvent() == ID) {
                cache.remove(cache.get(i));
                return true;
            }
        }
        return false;
    }
    /*position where a new event goes in the cache of the given group*/
    private int OrderCacheNewEvent(Event eventReceive,int group){
        int next=0;
        //Order Times Star
        DateTimeEvent auxDataTimeReceive=DateTime(eventReceive);

        if (group == 0) {
            ArrayList<Event> aux=cacheEventsRecent;
            for (Event date : aux) {
                // Example: cached update times 10:05, 10:03, 10:01 and a new time of 10:04. 10:05
                // is not earlier, so next becomes 1. 10:03 compares negative, so next becomes 2
                // and 1 is returned, placing the event between them. Equal times do not stop the
                // loop, so ties go after the existing entries.
                int compareRecent = JsonParser.CompareDates(date.getUpdatedOn(), eventReceive.getUpdatedOn(), "yyyy-MM-dd HH:mm:ss.SSS");
                next++;
                if (compareRecent < 0) {
                    return --next;
                }
            }
            // No cached event was updated earlier, so the new event is appended.
            return next;
        }
        else{
            ArrayList<Event> aux;
            // Every group value other than 0 and 1 falls to the free cache.
            if(group==1)
                aux=cacheEventsNext;
            else
                //group==2
                aux=cacheEventsFree;

            for (Event date : aux) {
                //Order Times start
                DateTimeEvent auxDataTimeBase = DateTime(date);
                //"yyyy-MM-dd HH:mm:ss.SSS"
                int compareRecent = JsonParser.CompareDates(auxDataTimeBase.getStartDate() +" "+ auxDataTimeBase.getStartTime()+":00.000",auxDataTimeReceive.getStartDate() +" "+ auxDataTimeReceive.getStartTime()+":00.000","yyyy-MM-dd HH:mm:ss.SSS");
                next++;
                // The new event is inserted before the first cached event that starts after it
                // starts. If none does, it is appended.
                if (compareRecent > 0) {
                    return --next;
                }
            }
            return next;
        }
    }

    /*Search for filter Event Server*/
    public void AddFilterSearchEventServer(Event event){
        //verify if event exists to know that no there is cache
        if(TableEventsInformation.ExistEvent(event.getIdEvent())) {
            // search for event receive
            EventsInformation event_information = TableEventsInformation.getEventsInformationById(event.getIdEvent());
            //change path image
            event.getExtra().setPathImageEvent(event_information.getPathImageEvent());
        }
        // Appended without an id check, so repeated searches can list an event more than once.
        filterSearchEventServer.add(event);
    }

    /*increase the number added positions*/
    public int getNumberEventAdd(){
        return numberEventAdd;
    }
    public void setNumberEventAdd(int next){
        this.numberEventAdd=next;
    }
    public void numberEventAddIncrement(){
        numberEventAdd++;
    }

    public void setDrawerSplit(AnimatedExpandableListView drawer_split){
        this.drawer_split=drawer_split;
    }
    public void setMainDrawerAdapter(MainDrawerAdapter mainDrawerAdapter){
        this.mainDrawerAdapter=mainDrawerAdapter;
    }

    public List<ItemDrawer> getMainDrawer(){
        return mainDrawer;
    }
    public void setMainDrawer(List<ItemDrawer> mainDrawer){
        this.mainDrawer=mainDrawer;
    }

    public SharedPreferences getEventWanted(){
        return eventWanted;
    }
    public SharedPreference getSharedPreference(){
        return sharedPreference;
    }
    /*
    Find object by ID
    */
    public Event getEventID(int ID, int group){
        // Groups 0, 1 and 2 search the recent, next and free caches; 3 searches all of them and
        // then the database; any other value searches the server search results. A miss returns
        // null, except for group 3, which returns whatever the database lookup gives.
        switch (group) {
            case 0:
                for (Event aux: cacheEventsRecent) {
                    if (aux.getIdEvent()==ID) {
                        return aux;
                    }
                }
                return null;
            case 1:
                for (Event aux : cacheEventsNext) {
                    if (aux.getIdEvent()==ID) {
                        return aux;
                    }
                }
                return null;
            case 2:
                for (Event aux : cacheEventsFree) {
                    if (aux.getIdEvent() == ID) {
                        return aux;
                    }
                }
                return null;
            case 3:
                // Searched in the order recent, next, free, so an id held in several caches
                // returns the recent copy.
                for (Event aux : cacheEventsRecent) {
                    if (aux.getIdEvent()==ID) {
                        return aux;
                    }
                }
                for (Event date : cacheEventsNext) {
                    if (date.getIdEvent()==ID) {
                        return date;
                    }
                }
                for (Event date : cacheEventsFree) {
                    if (date.getIdEvent() == ID) {
                        return date;
                    }
                }
                // A stored event outside the lists of the current choice is read from the database.
                return DataBaseAccessEvent.getInstance().getTableEventsList(ID);
            default:
                for (Event aux : filterSearchEventServer) {
                    if (aux.getIdEvent()==ID) {
                            return aux;
                    }
                }
                return null;
        }
    }
    /*
    Find the events for a list of IDs
    */
    public ArrayList<Event> getEventAllID(ArrayList<Integer> id, int group){
        // Ids with no match are skipped, so the result can be shorter than id and its positions
        // need not line up with it.
        ArrayList<Event> eventSearch = new ArrayList<>();
        for (int i = 0; i < id.size(); i++) {
            //For all
            //Find events by id is search base cache
            Event aux=getEventID(id.get(i),group);
            if(aux!=null)
                eventSearch.add(aux);
        }
        return eventSearch;
    }
    /*
    Obtain the id of the set of records, base for select
     */
    public ArrayList<Integer> getIDAllEvent(ArrayList<Event> list){
        // Keeps the order and any duplicates of list.
        ArrayList<Integer> aux=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            aux.add(list.get(i).getIdEvent());
        }
        return aux;
    }

    /*
    * Filter location that the user select
    */
    /*
    Filter for home
     */
    public ArrayList<Event> FilterEventHome(ArrayList<Event> aux){
        ArrayList<Event> home_event = new ArrayList<>();
        // Loaded lazily on first use and then reused by both filters.
        if(provinceArrayList==null)
            provinceArrayList=TableProvince.getAllProvinceByIdCountry(1);
        // A null list gives an empty result rather than an exception.
        if(aux!=null){
            for (Event event: aux ) {
                for (Province state: provinceArrayList ) {
                    // Province names match regardless of case, and only selected provinces count;
                    // the break stops at the first match, so each event is added at most once.
                    if(event.getLocation().getProvince().equalsIgnoreCase(state.getNameProvince())&&state.getSelect()){
                        home_event.add(event);
                        break;
                    }
                }
            }
        }
        return home_event;
    }
    /*
     Filter for category
      */
    public ArrayList<Event> FilterEventCategory(ArrayList<Event> aux,int type,int category){
        ArrayList<Event> category_event = new ArrayList<>();
        if(provinceArrayList==null)
            provinceArrayList=TableProvince.getAllProvinceByIdCountry(1);
        String auxCategory;
        // For group 0 this is the drawer group's own name, so home tags are matched by that name.
        auxCategory=CategoryName(type,category);
        if(aux!=null){
            for (Event event: aux ) {
                // The break leaves only the province loop, so an event whose categories carry the
                // name twice is added twice.
                for (Category tag: event.getCategories()) {
                    if(auxCategory.equalsIgnoreCase(tag.getNameCategory())){
                        for (Province state: provinceArrayList ) {
                            if(event.getLocation().getProvince().equalsIgnoreCase(state.getNameProvince())&&state.getSelect()){
                                category_event.add(event);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return category_event;
    }

    /**
     * Indexes the drawer list as MainDrawer returns it; for any group other than 0, category must
     * be a valid child index, or List.get throws IndexOutOfBoundsException.
     */
    public String CategoryName (int type,int category){
        String  categoryName;
        if(type==0){
            categoryName=MainDrawer.getInstance().LoadMenuDrawer().get(type).getNameType();
        }
        else{
            categoryName=MainDrawer.getInstance().LoadMenuDrawer().get(type).getItems().get(category).getNameCategory();
        }
        return categoryName;
    }

    //first date time that has not ended yet, otherwise the last one
    public static DateTimeEvent DateTime(Event eventReceive) {
        // Returns the first slot whose end is still later than now; when every slot has ended it
        // returns the last one.
        DateTimeEvent auxDataTimeReceive = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String currentDateandTime = sdf.format(new Date());
        // A single slot is returned without checking its end time. An empty list makes get(0)
        // throw IndexOutOfBoundsException.
        if (eventReceive.getDateTimes().size() > 1) {
            Iterator<DateTimeEvent> itrDataTime = eventReceive.getDateTimes().iterator();
            for (DateTimeEvent auxDataTimeBase=null; itrDataTime.hasNext(); ) {
                auxDataTimeBase = itrDataTime.next();
                auxDataTimeReceive = auxDataTimeBase;
                // Example: slots ending yesterday and tomorrow. The first compares not later than
                // now, so the loop continues; the second is later, so the loop breaks and returns
                // it. If neither is later, the loop runs out on the last slot, which is returned.
                int compare = JsonParser.CompareDates(auxDataTimeBase.getEndDate() +" "+ auxDataTimeBase.getEndTime()+":00.000",currentDateandTime,"yyyy-MM-dd HH:mm:ss.SSS");
                if (compare > 0){
                    break;
                }
            }
        } else {
            auxDataTimeReceive = eventReceive.getDateTimes().get(0);
        }
        return auxDataTimeReceive;
    }

    /**
     * Index of the first slot equal to auxDataTimeBase; when none is equal, the result is the list
     * size, one past the last index.
     */
    public static int DateTimePosition(Event eventReceive,DateTimeEvent auxDataTimeBase) {
        int i=0;
        Iterator<DateTimeEvent> itrDataTime = eventReceive.getDateTimes().iterator();
        for (DateTimeEvent auxDataTimeReceive=null; itrDataTime.hasNext(); ) {
            auxDataTimeReceive = itrDataTime.next();
            if (auxDataTimeReceive.equals(auxDataTimeBase)) {
                return i;
            }
            i++;
        }
        return i;
    }

    //return 0 - is today; return 1 - is tomorrow; return -1 other day
    public static int todayOrTomorrow(DateTimeEvent auxDataTime){
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd");
        // Formatting and parsing back with a date-only pattern cuts the current time to midnight,
        // so only calendar days are compared.
        String current = dtf.print(new DateTime());

        DateTime currentDate = dtf.parseDateTime(current);
        DateTime newDate = dtf.parseDateTime(auxDataTime.getStartDate());

        // A start date after today gives 1 if it is exactly the next day and -1 otherwise; a date
        // before today gives -1; the same day gives 0.
        if (newDate.isAfter(currentDate)) {
            if(newDate.isEqual(currentDate.plusDays(1)))
                return 1;
            else
                return -1;
        } else {
            if (newDate.isBefore(currentDate))
                return -1;
            else
                return 0;
        }
    }

    /**
     * Builds the request body for the cache named by table (0 recent, 1 next, 2 free) and the
     * drawer choice. timeCurrent asks for events from now, while false continues after the last
     * cached event. Any other table value returns an empty BodyRawRequest.
     */
    public BodyRawRequest RawRequest(boolean timeCurrent,int table,int groupPosition,int childPosition){
        BodyRawRequest bodyRawRequest= new BodyRawRequest();
        String date = "";
        int category=0;
        // The counter is cleared so that it counts only events from this request.
        setNumberEventAdd(0);
        //type change category
        if(groupPosition==0) {
            category = 0;
        }else{
            // Group 0 sends no category, and any other group sends the id of the chosen child.
            category = MainDrawer.getInstance().LoadMenuDrawer().get(groupPosition).getItems().get(childPosition).getIdCategory();
        }
        //save categorys
        int[] categorys;
        if(groupPosition==0) {
            categorys = new int[0];
        }else{
            categorys = new int[]{category};
        }
        //Bring the list of provinces
        List<Province> provinces=TableProvince.getAllProvince();
        Vector<Integer> stateAux = new Vector<>();
        for (int i = 0; i < provinces.size(); i++) {
            if(provinces.get(i).getSelect())
                stateAux.add(provinces.get(i).getIdProvince());
        }
        //array save indexs for server
        int[] provincesint = new int[stateAux.size()];
        for (int i = 0; i < provincesint.length; i++) {
            provincesint[i] = stateAux.get(i);
        }
        //set the cache if it is any
        Event auxEventUpDate;
        ArrayList<Event> auxEventUpDateArray=new ArrayList<>();
        /*Find events can be updated*/
        if (table == 0) {
            if(groupPosition==0) {
                auxEventUpDateArray = FilterEventHome(getCacheEventsRecent());
            }
            else {
                auxEventUpDateArray = FilterEventCategory(getCacheEventsRecent(), groupPosition, childPosition);
            }
        }
        /*exist event can be updated*/
        if(auxEventUpDateArray.size()>0&&timeCurrent){
            // The recent cache is ordered newest update first, so element 0 holds the latest
            // update time, and the request is based on it.
            auxEventUpDate=auxEventUpDateArray.get(0);
            date = JsonParser.formatDateTimeChange(auxEventUpDate.getUpdatedOn());

            int myDirection =1,myPaginationMode=1;
            bodyRawRequest=JsonUtil.Update(0,date, myDirection, myPaginationMode,categorys,null,provincesint);
        }else{
            if(timeCurrent){
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Date currentDate = new Date();
                date = sdf.format(currentDate);
            }
            switch (table) {
                case 0:
                    if(timeCurrent){
                        int myDirection =1,myPaginationMode=2;
                        bodyRawRequest=JsonUtil.Update(-1,null, myDirection, myPaginationMode,categorys,null,provincesint);
                    }
                    else {
                        // Needs a non-empty recent cache, or get(-1) throws. The last entry has
                        // the oldest update time, so paging continues from there.
                        date = JsonParser.formatDateTimeChange(getCacheEventsRecent().get(getCacheEventsRecent().size()-1).getUpdatedOn());
                        int myDirection =1,myPaginationMode=2;
                        bodyRawRequest=JsonUtil.Update(1,date, myDirection, myPaginationMode,categorys,null,provincesint);
                    }
                    break;
                case 1:
                    if(!timeCurrent){
                        // Needs a non-empty next cache. The last entry starts latest, and its
                        // current slot's start date, reformatted, plus its start time becomes the
                        // paging date.
                        int index1=getCacheEventsNext().size()-1;
                        DateTimeEvent auxDateTem=DateTime(getCacheEventsNext().get(index1));
                        String cDateAdd =JsonParser.formatDateChange(auxDateTem.getStartDate());
                        date =cDateAdd+" "+auxDateTem.getStartTime();
                    }
                    int myDirection =3,myPaginationMode=1;
                    bodyRawRequest=JsonUtil.Update(2,date, myDirection, myPaginationMode,categorys,false,provincesint);
                    break;
                case 2:
                    if(!timeCurrent){
                        int index1=getCacheEventsFree().size()-1;
                        DateTimeEvent auxDateTem=DateTime(getCacheEventsFree().get(index1));
                        String cDateAdd =JsonParser.formatDateChange(auxDateTem.getStartDate());
                        date =cDateAdd+" "+auxDateTem.getStartTime();
                    }
                    int myDirection1 =3,myPaginationMode1=1;
                    // Same as table 1 except that true is passed where table 1 passes false.
                    bodyRawRequest=JsonUtil.Update(2,date, myDirection1, myPaginationMode1,categorys,true,provincesint);
                    break;
            }
        }
        return bodyRawRequest;
    }

    public void JsonObject(BodyRawRequest bodyRawRequest,int tablePosition,boolean orden){
        // Returns without change when the server gives no object.
        JSONObject jsonObject=NetworkServer.getInstance().RequestObject(bodyRawRequest,getResources().getString(R.string.link_events_public),"post",0);
        if(jsonObject!=null) {
            Log.e("NetworkServer", "JSONObject => "+jsonObject.toString());
            try {
                JSONArray eventosArray = jsonObject.getJSONArray("items");
                // A missing "items" or "totalEvents" throws here and ends in the outer catch, so
                // nothing from the response is added.
                int totalevents=jsonObject.getInt("totalEvents");

                // A total of 0 or less adds nothing, even if items is not empty.
                if(totalevents>0) {
                    for (int i = 0; i < eventosArray.length(); i++) {
                        try {
                            Event newEvent = new Event();
                            JSONObject json_event = eventosArray.getJSONObject(i);
                            if (JsonParser.JsonToEventReceive(newEvent, json_event)) {
                                //Add to table event if the caches are updated
                                if(orden){
                                    // With orden set, the event goes through
                                    // JsonParser.addEventToCache first and the counter rises here;
                                    // the Add method below raises it again for an id not yet
                                    // cached.
                                    JsonParser.addEventToCache(this,tablePosition,newEvent);
                                    numberEventAddIncrement();
                                }
                                // Any other tablePosition leaves the in-memory caches unchanged.
                                switch (tablePosition) {
                                    case 0:
                                        AddCacheEventsRecent(newEvent);
                                        break;
                                    case 1:
                                        AddCacheEventsNext(newEvent);
                                        break;
                                    case 2:
                                        AddCacheEventsFree(newEvent);
                                        break;
                                }
                            } else {
                                ShowToast(getResources().getString(R.string.error_splash));
                            }
                        } catch (JSONException e1) {
                            ShowToast(e1.toString());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows text in a short toast on the main thread, so background work (the AsyncTasks that call
     * JsonObject or search the server) can report a bad event too.
     */
    public void ShowToast(final String text) {
        // Post returns at once, so the toast appears later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*Load caches from the database*/
    public void LoadingCache(int gPositionSplit,int cPositionSplit){
        //recent
        int i=0,total=10;
        // The stored count covers the whole recent table before filtering.
        DataBaseAccessEvent.getInstance().setCountDataBaseRecent(DataBaseAccessEvent.getInstance().getTable("recent").size());
        ArrayList<Event> auxRecent=TableFilter(DataBaseAccessEvent.getInstance().getTable("recent"),gPositionSplit,cPositionSplit);
        // Takes at most the first 10 filtered events in table order, each placed at its sorted
        // position by the Add method. Ids already cached are replaced, so a repeated call does not
        // duplicate entries.
        while ((i < total)&&(i<auxRecent.size())) {
            AddCacheEventsRecent(auxRecent.get(i));
            i++;
        }

        //delete events previous in next and free
        DataBaseAccessEvent.getInstance().deleteEventForData("next");
        DataBaseAccessEvent.getInstance().deleteEventForData("free");

        //set count of the database next
        i=0;total=10;
        int countDataBaseNext = DataBaseAccessEvent.getInstance().getTable("next").size();
        DataBaseAccessEvent.getInstance().setCountDataBaseNext(countDataBaseNext);

        //next
        ArrayList<Event> auxNext=TableFilter(DataBaseAccessEvent.getInstance().getTable("next"),gPositionSplit,cPositionSplit);
        while ((i < total) && (i<auxNext.size())) {
            AddCacheEventsNext(auxNext.get(i));
            i++;
        }

        //free
        i=0;total=10;
        int countDataBaseFree = DataBaseAccessEvent.getInstance().getTable("free").size();
        DataBaseAccessEvent.getInstance().setCountDataBaseFree(countDataBaseFree);
        ArrayList<Event> auxFree=TableFilter(DataBaseAccessEvent.getInstance().getTable("free"),gPositionSplit,cPositionSplit);
        while ((i < total) && (i<auxFree.size())) {
            AddCacheEventsFree(auxFree.get(i));
            i++;
        }
    }

    /**
     * Group 0 uses the province filter only, and any other group also requires the chosen
     * category.
     */
    private ArrayList<Event> TableFilter(ArrayList<Event> aux,int gPositionSplit, int cPositionSplit){
        ArrayList<Event> eventTable=null;
        if(gPositionSplit==0)
            eventTable= FilterEventHome(aux);
        else
            eventTable= FilterEventCategory(aux,gPositionSplit,cPositionSplit);
        return eventTable;
    }

    public void UpdateMenuSplit(int gPositionSplit, int cPositionSplit){
        // Reloads the drawer items and builds a new adapter on every call, and then restores the
        // selection on it.
        mainDrawer=MainDrawer.getInstance().LoadMenuDrawer();
        mainDrawerAdapter=new MainDrawerAdapter(this, mainDrawer);

        drawer_split.setAdapter(mainDrawerAdapter);
        UpdateSelectedCategory(gPositionSplit,cPositionSplit);
    }

    public void UpdateSelectedCategory(int gPositionSplit, int cPositionSplit){
        mainDrawerAdapter.setSelectedPosition(gPositionSplit);
        mainDrawerAdapter.setSelectedChildPosition(cPositionSplit);
        // Refreshes the adapter so the highlighted group and child match the new positions.
        mainDrawerAdapter.notifyDataSetChanged();
        drawer_split.deferNotifyDataSetChanged();
    }

}
