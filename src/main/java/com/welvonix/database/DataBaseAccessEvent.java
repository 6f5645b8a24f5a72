package com.welvonix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.welvonix.mobile.R;
import com.welvonix.model.Category;
import com.welvonix.model.Contacts;
import com.welvonix.model.Country;
import com.welvonix.model.Districts;
import com.welvonix.model.Event;
import com.welvonix.model.EventTable;
import com.welvonix.model.EventsCategory;
import com.welvonix.model.EventsDates;
import com.welvonix.model.EventsGuess;
import com.welvonix.model.EventsInformation;
import com.welvonix.model.EventsLocation;
import com.welvonix.model.EventsStatus;
import com.welvonix.model.EventsTickets;
import com.welvonix.model.Organizer;
import com.welvonix.model.Province;
import com.welvonix.model.Type;
import com.welvonix.model.TypeOrganizer;
import com.welvonix.server.NetworkServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over the SQLite store. Each event has one row in "recent", "next" or "free", plus detail
 * rows shared by all three tables. In-memory counters cap each of the three tables at MAX_SIZE.
 */
public class DataBaseAccessEvent {

  /**
   * Intancia Statica para el manejo de Tablas en SQLite
   */
  private static DataBase database;

  /**
   * Cantidad de Eventos que debe contener cada Tabla en la DataBase SQLite
   */
  private final int MAX_SIZE = 300;

  /**
   * Instancia singleton
   */
  private static DataBaseAccessEvent instance;

  /**
   * SQLite usado para almacenar las tablas del Evento en la DataBase
   */
  private SQLiteDatabase mDatabase;

  /**
   * Context Principal de la Aplicación para saber en qué contexto se está ejecutando la App
   */
  private Context context;

  /**
   * Registro de la Cantidad de Eventos que existen en la Tabla Recently
   */
  private int countDataBaseRecent;

  /**
   * Registro de la Cantidad de Eventos que existen en la Tabla Next
   */
  private int countDataBaseNext;

  /**
   * Registro de la Cantidad de Eventos que existen en la Tabla Free
   */
  private int countDataBaseFree;

  // Base class de la Tabla de EventsInformation
  private TableEventsInformation eventsInformationTable;

  // Base class de la Tabla de EventsDates
  private TableEventsDates eventsDatesTable;

  // Base class de la Tabla de EventsLocation
  private TableEventsLocation eventsLocationTable;

  // Base class de la Tabla de EventsCategory
  private TableEventsCategory eventsCategoryTable;

  // Base class de la Tabla de Category
  private TableCategory categoryTable;

  // Base class de la Tabla de Type
  private TableType typeTable;

  // Base class de la Tabla de Organizer
  private TableOrganizer organizerTable;

  // Base class de la Tabla de TypeOrganizer
  private TableTypeOrganizer typeOrganizerTable;

  // Base class de la Tabla de Contacts
  private TableContacts contactsTable;

  // Base class de la Tabla de EventsTickets
  private TableEventsTickets eventsTicketsTable;

  // Base class de la Tabla de EventsGuess
  private TableEventsGuess eventsGuessTable;

  // Base class de la Tabla de EventsStatus
  private TableEventsStatus eventsStatusTable;

  // Base class de la Tabla de Country
  private TableCountry countryTable;

  // Base class de la Tabla de Province
  private TableProvince provinceTable;

  // Base class de la Tabla de Districts
  private TableDistricts districtsTable;

  /**
   * Constructor
   * @param context Context principal de la Aplicación
   */
  private DataBaseAccessEvent(Context context) {
    // Assigns the static field from an instance constructor, so the DataBase helper is tied to the
    // context of the first initInstance call.
    this.database = new DataBase(context);
    this.context = context;

    // Counters start at zero on every construction; after a restart they only reflect stored rows
    // if the setters below are called.
    countDataBaseRecent = 0;
    countDataBaseNext = 0;
    countDataBaseFree = 0;

    // Creando cada una de las Bases de Tables
    this.eventsInformationTable = new TableEventsInformation();
    this.eventsDatesTable = new TableEventsDates();
    this.eventsLocationTable = new TableEventsLocation();
    this.eventsCategoryTable = new TableEventsCategory();
    this.categoryTable = new TableCategory();
    this.typeTable = new TableType();
    this.organizerTable = new TableOrganizer();
    this.typeOrganizerTable = new TableTypeOrganizer();
    this.contactsTable = new TableContacts();
    this.eventsTicketsTable = new TableEventsTickets();
    this.eventsGuessTable = new TableEventsGuess();
    this.eventsStatusTable = new TableEventsStatus();
    this.countryTable = new TableCountry();
    this.provinceTable = new TableProvince();
    this.districtsTable = new TableDistricts();
  }

  /**
   * Nos creamos una instancia tipo Singleton para poder acceder desde cualquier clase a las tablas del Database
   * para poder leer, insertar, eliminar o actualizar cualquier tabla
   * @param context Context de la Aplicación que se ejecuta
   */
  public static synchronized void initInstance(Context context) {
    // Runs only once; later calls keep the first instance and its context.
    if (instance == null) {
      instance = new DataBaseAccessEvent(context);
    }
  }

  /**
   * Nos retorna una instancia de la Base de Datos
   * @return Retorna valor de la instancia
   */
  public static synchronized DataBaseAccessEvent getInstance() {
    // Any access before initInstance fails here with IllegalStateException.
    if (instance == null) {
      throw new IllegalStateException(DataBaseAccessEvent.class.getSimpleName() +
              " is not initialized, call initializeInstance(..) method first.");
    }
    return instance;
  }

  /**
   * Contador de accesos a la base de datos
   */
  private Integer mOpenCounter = 0;

  /**
   * Permite saber si existen objetos referenciando a la Base de Datos y si no existen ninguno
   * entonces se cierra la Base
   * @return Retorna valor de la Base de Tabla
   */
  public synchronized SQLiteDatabase openDatabase() {
    // Reference count: only the first open (0 to 1) fetches the writable database, and nested
    // opens reuse it. Every open must be matched by exactly one closeDatabase.
    mOpenCounter++;
    if (mOpenCounter == 1) {
      // Abriendo nuevo acceso a la Base, ya que el Counter estaba en cero
      mDatabase = database.getWritableDatabase();
    }
    return mDatabase;
  }

  /**
   * Cada acceso que se le hizo a la Base, lo cerramos restandole uno
   */
  public synchronized void closeDatabase() {
    // Only the matching last close (1 to 0) closes mDatabase. An unmatched extra close drives the
    // count below zero, and the next open would then not reopen it.
    mOpenCounter--;
    if (mOpenCounter == 0) {
      // Cierro al SQLite Database ya que el Counter está en cero
      mDatabase.close();
    }
  }

  /**
   * Permite traernos la Base de Datos
   * @return Retorna valor de la Base de Datos
   */
  public DataBase dataBase(){
    return database;
  }

  /**
   * Método para información de la cantida de registros en la Tabla Recently
   * @param countDataBaseRecent Registro o Cantidad inicial de Tabla Recently
   */
  public void setCountDataBaseRecent(int countDataBaseRecent) {
    this.countDataBaseRecent = countDataBaseRecent;
  }

  /**
   * Método para información de la cantida de registros en la Tabla Next
   * @param countDataBaseNext Registro o Cantidad inicial de Tabla Next
   */
  public void setCountDataBaseNext(int countDataBaseNext) {
    this.countDataBaseNext = countDataBaseNext;
  }

  /**
   * Método para información de la cantida de registros en la Tabla Free
   * @param countDataBaseFree Registro o Cantidad inicial de Tabla Free
   */
  public void setCountDataBaseFree(int countDataBaseFree) {
    this.countDataBaseFree = countDataBaseFree;
  }

  /**
   * Recibe el nombre de una Tabla en SQLite y revisa si esta tiene la cantidad MAX
   * @param TABLE Tabla a revisar cantidad de Registros
   * @return Retorna si la cantidad de Registros en Tabla llegó al MAX configurado en el App
   */
  public boolean isFull(String TABLE){
    // A table name other than "recent", "next" or "free" never counts as full and returns false.
    boolean is_full = false;
    switch (TABLE) {
      case "recent":
        if (countDataBaseRecent >= MAX_SIZE)
          is_full = true;
        break;
      case "next":
        if (countDataBaseNext >= MAX_SIZE)
          is_full = true;
        break;
      case "free":
        if (countDataBaseFree >= MAX_SIZE)
          is_full = true;
        break;
      default:
    }
    return is_full;
  }

  /**
   * Recibe el modelo completo de un Evento y las tablas Tickets, Guess, Categories, Dates y Contacts las recibe en
   * modo ArrayList, por lo que se debe recorrer el mismo y con cada uno de los registros almacenarlos
   * en sus respectivas Tablas. El resto de información comO Organizer, Type, Locations, ImagePoster, Status entre
   * otros, llega en simples variables por lo que se debe aplicar el tratamiento correspondiente para almacenarlos
   * en sus Tablas respectivas. Recibe como parámetro el Event a ingresar en las Tablas y también recibe el nombre
   * de la Tabla o SQLite DataBase a donde debe guardar los datos del eventReceive
   * @param table Tabla a donde se debe almacenar el Evento a ingresar
   * @param eventReceive Evento para ingresar en las Tablas del Database
   */
  public void insertEvent(String table, Event eventReceive){

    // Ingresamos el evento en las Tablas del Database para colocarlo para el ID TABLE que nos llega
    insertTable(table, eventReceive);

    // Revisamos si existe el evento en la tabla del Database
    if ( !TableEventsInformation.ExistEvent( eventReceive.getIdEvent() ) || !TableEventsInformation.checkIfExistElements() ) {

      // Ingresando en la Tabla de EVENTS
      int _idOrganizer = eventReceive.getOrganizer().getId();
      // The row in "table" is written above on every call. The shared detail rows below are
      // written only when the event is not yet stored or the events table is empty, so one event
      // listed in several of recent/next/free keeps a single set of details.
      EventsInformation eventsInformation = TableEvents( _idOrganizer, eventReceive );
      eventsInformationTable.insert( eventsInformation );

      // Ingresando en la Tabla de DATES
      ArrayList<Event.DateTimeEvent> dateTimeArrayList = eventReceive.getDateTimes();
      // An empty dates list inserts no date rows, and deleteEventForData then keeps the event.
      if ( dateTimeArrayList.size() > 0 ) {
        for ( int j = 0; j < dateTimeArrayList.size(); j++) {
          EventsDates datesInformation = TableDates( eventsInformation.getIdEvent(), dateTimeArrayList.get(j) );
          eventsDatesTable.insert( datesInformation );
        } // for( int j = 0; j < dateTimeArrayList.size(); j++)
      } // if(dateTimeArrayList.size() > 0)

      // Ingresando en la Tabla de LOCATION
      EventsLocation eventsLocationInformation = TableLocation( eventsInformation.getIdEvent(), eventReceive.getLocation() );
      eventsLocationTable.insert( eventsLocationInformation );

      // Ingresando en la Tabla de CATEGORY (EventsCategory y Category)
      ArrayList<Event.Category> categoryArrayList = eventReceive.getCategories();
      if( categoryArrayList.size() > 0 ) {
        for ( int j = 0; j < categoryArrayList.size(); j++) {
          EventsCategory eventsCategory = TableEventsCategory( eventsInformation.getIdEvent(), categoryArrayList.get(j) );
          eventsCategoryTable.insert( eventsCategory );
        } // for( int j = 0; j < categoryArrayList.size(); j++)
      } // if ( categoryArrayList.size() > 0 )

      // Ingresando en la Tabla de ORGANIZER
      if (!organizerTable.ExistEvent( eventReceive.getOrganizer().getId() ) || !organizerTable.checkIfExistElements()) {
        // The organizer row is built only when it is new. Building it also inserts its contacts
        // and its organizer type, so a known organizer adds neither again.
        Organizer organizer = TableOrganizer( eventsInformation.getIdOrganizer(), eventReceive.getOrganizer() );
        organizerTable.insert( organizer );
      } // if (!organizerTable.ExistEvent( eventReceive.getOrganizer().getId() ) || !organizerTable.checkIfExistElements())

      // Ingresando en la Tabla de TICKETS
      ArrayList<Event.Ticket> ticketArrayList = eventReceive.getTicket();
      if ( ticketArrayList.size() > 0 ) {
        for ( int j = 0; j < ticketArrayList.size(); j++) {
          EventsTickets eventsTickets = TableTicket( eventsInformation.getIdEvent(), ticketArrayList.get(j) );
          eventsTicketsTable.insert( eventsTickets );
        } // for( int j = 0; j < ticketArrayList.size(); j++)
      } // if (ticketArrayList.size() > 0)

      // Ingresando en la Tabla de GUESS
      ArrayList<Event.Guess> guessArrayList = eventReceive.getGuess();
      if ( guessArrayList.size() > 0 ) {
        for ( int j = 0; j < guessArrayList.size(); j++) {
          EventsGuess eventsGuess = TableGuess( eventsInformation.getIdEvent(), guessArrayList.get(j) );
          eventsGuessTable.insert( eventsGuess );
        } // for( int j = 0; j < guessArrayList.size(); j++)
      } // if (guessArrayList.size() > 0)

      // Ingresando en la Tabla de STATUS
      EventsStatus eventsStatus = TableStatus( eventsInformation.getIdEvent(), eventReceive.getStatus() );
      eventsStatusTable.insert( eventsStatus );

    } // if ( !TableEventsInformation.ExistEvent( eventReceive.getIdEvent() ) || !TableEventsInformation.checkIfExistElements() )

  } // public void insertEvent(String table, Event eventReceive)

  /**
   * Método que incluye en SQLite DataBase en este caso, el Evento en su tabla ya sea Recently, Next o Free que
   * es la Tabla TABLE que nos llega como parámetro
   * @param table Nombre de Tabla a donde debemos ingresar el Evento
   * @param eventReceive Modelo Event que viene completo para insertar en las Tablas de SQLite
   */
  private void insertTable(String table, Event eventReceive){

    openDatabase();

    // Only _idEvent, createdOn and updatedOn go into the recent/next/free row; all other data
    // lives in the detail tables.
    ContentValues values = Values(eventReceive );
    // An unknown table name inserts nothing and leaves every counter unchanged.
    switch(table){
      case "recent":
        mDatabase.insert("recent", null, values);
        // The counter grows once per call, independent of the value returned by insert.
        countDataBaseRecent++;
        break;
      case "next":
        mDatabase.insert("next", null, values);
        countDataBaseNext++;
        break;
      case "free":
        mDatabase.insert("free", null, values);
        countDataBaseFree++;
        break;
      default:
    }

    closeDatabase();
  } //  private void insertTable(String table, Event eventReceive)

  /**
   * Método que guarda el modelo de Eventos con sus especificaciones de Evento como tal para guardar en la Tabla de Eventos
   * es decir en EVENTS de SQLite Management que tiene por nombre EventsInformation
   * @param _idOrganizer ID del Organizador que vamos a utilizar
   * @param eventReceive Modelo Event que viene completo para insertar en las Tablas de SQLite
   * @return Retorna información del Evento Parseado de Model Event a un Modelo de SQLite Database
   */
  private EventsInformation TableEvents(int _idOrganizer, Event eventReceive){

    // Pure mapping with no database access. The organizer id is passed in separately, and the path
    // fields are read from the event's Extra object.
    EventsInformation eventsInformation = new EventsInformation();
    eventsInformation.setIdEvent( eventReceive.getIdEvent() );
    eventsInformation.setNameEvent( eventReceive.getNameEvent() );
    eventsInformation.setDescription( eventReceive.getDescription() );
    eventsInformation.setNoteEvent( eventReceive.getNoteEvent() );
    eventsInformation.setEventFree( eventReceive.getEventFree() );
    eventsInformation.setImagePoster( eventReceive.getImagePoster() );
    eventsInformation.setIdOrganizer( _idOrganizer );
    eventsInformation.setCancellationReason( eventReceive.getCancellationReason() );
    eventsInformation.setCreatedOn( eventReceive.getCreatedOn() );
    eventsInformation.setUpdatedOn( eventReceive.getUpdatedOn() );
    eventsInformation.setPathEvent( eventReceive.getExtra().getPathEvent() );
    eventsInformation.setPathImageEvent( eventReceive.getExtra().getPathImageEvent() );

    return eventsInformation;
  } // private EventsInformation TableEvents(int _idOrganizer,Event eventReceive)

  /**
   * Método que guarda el modelo de Fechas de Eventos con sus especificaciones de Fecha de Evento como tal para guardar
   * en la Tabla de Fechas de Eventos es decir en DATES de SQLite Management que tiene por nombre EventsDates
   * @param _idEvent ID del Evento al que pertenecen las fechas
   * @param dateTime Toda la información de las fechas asignadas en el Evento ID que nos llega
   * @return Retorna la información de las fechas parseadas a Modelo SQLite Database
   */
  private EventsDates TableDates(int _idEvent, Event.DateTimeEvent dateTime){
    // One row per start/end pair, keyed by the event id; an event may have many.
    EventsDates eventsDates = new EventsDates();
    eventsDates.setIdEvent( _idEvent );
    eventsDates.setStartDate( dateTime.getStartDate() );
    eventsDates.setStartTime( dateTime.getStartTime() );
    eventsDates.setEndDate( dateTime.getEndDate() );
    eventsDates.setEndTime( dateTime.getEndTime() );
    return eventsDates;
  } // private EventsDates TableDates(int _idEvent,Event.DateTimeEvent dateTime)

  /**
   * Método que guarda el modelo de Location con sus especificaciones de Lugar del Evento para incluir en la Tabla
   * su información en EVENT_LOCATION, es decir en EventsLocation
   * @param _idEvent ID del Evento al que pertenece la Locación
   * @param location Toda la información de la Locación asignada en el Evento ID
   * @return Retorna toda la información de Location parseada a Modelo SQLite Database
   */
  private EventsLocation TableLocation(int _idEvent,Event.Location location){

    EventsLocation eventsLocation = new EventsLocation();
    eventsLocation.setIdEvent( _idEvent );
    eventsLocation.setNameLocation( location.getName() );
    eventsLocation.setCountry( location.getCountry() );
    eventsLocation.setIdProvince( location.getIdProvince() );
    eventsLocation.setIdDistrict( location.getIdDistrict() );
    // An empty address is stored as the four-letter text "null", not as SQL NULL. getAddress1 and
    // getAddress2 must not return null, or equalsIgnoreCase throws.
    eventsLocation.setAddress1( location.getAddress1().equalsIgnoreCase("") ? "null" : location.getAddress1() );
    eventsLocation.setAddress2( location.getAddress2().equalsIgnoreCase("") ? "null" : location.getAddress2() );
    eventsLocation.setRefPointer( location.getRefPoint() );
    // The postal code is always stored as null, whatever the location holds.
    eventsLocation.setPostalCode( null );

    return eventsLocation;
  } // private EventsLocation TableLocation(int _idEvent,Event.Location location)

  /**
   * Método que incluye las categorías de Eventos que un mismo Evento puede tomar. En el caso del Evento ID que
   * recibe puede tener una o más de una Categoría por tal razón la lista de ArrayList en cada Event Category la
   * debemos guardar en la Tabla de Categorías del Evento en EVENT_CATEGORY es decir en la Tabla EventsCategory
   *
   * Luego, con cada categoría que nos llega verificamos si la Categoría en sí misma ya existe en la Tabla EVENT CATEGORY
   * es decir en Category ya que puede ser que haya más de un Evento con la misma categoría, para evitar duplicación
   * de categorías en el Evento, lo revisamos en el "if" siguiente y llamamos al método "TableCategory" como tal
   * @param _idEvent ID del Evento al que pertenece la Categoría
   * @param category Categoría asignada en el Evento ID al que pertenece
   * @return Retorna el modelo de EVENT CATEGORY parseado de la Categoría que nos llega parseada a Modelo SQLite Database
   */
  private EventsCategory TableEventsCategory(int _idEvent, Event.Category category){

    // Besides building the link row, this also adds the category itself (and its type) when it is
    // not yet stored.
    EventsCategory eventsCategory = new EventsCategory();
    eventsCategory.setIdEvent( _idEvent );
    eventsCategory.setIdCategory( category.getIdCategory() );

    // Ingresando en la Tabla de CATEGORY
    TableCategory( category );

    return eventsCategory;
  } //private EventsCategory TableEventsCategory(int _idEvent,Event.Category category)

  /**
   * Método que incluye la información de una categoría en la Tabla de CATEGORY en SQLite DATABASE. Debemos revisar si
   * la categoría ya existe en esa Tabla, si es así no la ingresamos nuevamente en Tabla Category, pero sí la ingresamos
   * para cada uno de los eventos en la Tabla EventsCategory. Si la Categoría no existe en Tabla entonces la insertamos.
   * @param eventsCategory Información de la CATEGORÍA que es como Event.Category del modelo Event Params
   */
  private void TableCategory(Event.Category eventsCategory){

    // Si la Categoría no existe entre las categorías de los Eventos, lo creamos como una nueva
    if (!TableCategory.checkIfExistElements() || !TableCategory.ExistEvent(eventsCategory.getIdCategory())){
      // The Category row is created only when the table is empty or the id is missing, so a
      // category shared by several events is stored once. The EventsCategory link row is still
      // added for every event.
      Category category = new Category();
      category.setIdCategory( eventsCategory.getIdCategory() );
      category.setNameCategory( eventsCategory.getNameCategory() );
      category.setDescription( eventsCategory.getDescription() );

      int type = eventsCategory.getType();
      category.setIdType( type );
      // Ingresando en la Tabla de TYPE
      TableType( type );
      // Newly stored categories always start selected.
      category.setSelect( true );
      // Ingresando en la Tabla de CATEGORY
      categoryTable.insert( category );
    }
  }

  /**
   * Método que incluye la información del Tipo con su ID en la Tabla TYPE en el SQLite DATABASE. El nombre del Tipo
   * se toma de la lista choiceType según su posición
   *
   * Debemos verificar si el Tipo ya existe en Tabla Type para no volverlo a almacenar o colocar en duplicado
   * @param type Recibe un entero que nos indica el TYPE ID en que es guardado en el modelo de la Tabla de TYPE
   */
  private void TableType(int type){

    // Ingresando en la Tabla de TYPE
    String[] choiceType = { "2131230840","2131230803","2131230808","2131230804","2131230807","2131230805","2131230806",
                            "2131230792","2131230827"};

    // Si el Type no existe en el Evento lo creamos como nuevo.
    if (!TableType.checkIfExistElements() || !TableType.ExistEvent(type)){
      Type typeModel = new Type();
      typeModel.setIdType( type );
      // type indexes choiceType directly, so it must be 0 to 8. Any other value throws
      // ArrayIndexOutOfBoundsException before anything is inserted.
      typeModel.setNameType( choiceType[type] );
      // Ingresando en la Tabla de Type
      typeTable.insert( typeModel );
    }
  } // private void TableType(int type)

  /**
   * Método que guarda en la Tabla de ORGANIZER en SQLite Management la información principal de Organizador que
   * planifica al Evento
   * @param _idOrganizer ID del Organizador que nos llega
   * @param organizerEvent Modelo completo del Organizador que llega completo para ser parseado al estilo de SQLite
   * @return Retorna el modelo Organizer del Organizador al que pertenece el Evento
   */
  private Organizer TableOrganizer(int _idOrganizer,Event.Organizer organizerEvent){

    // Side effects while building: an organizer type row and contact rows are inserted here,
    // before the Organizer itself is stored by the caller.
    Organizer organizer = new Organizer();
    organizer.setIdOrganizer( _idOrganizer );
    organizer.setNameOrganizer( organizerEvent.getName() );

    // The organizer's type id is the same value passed to TableTypeOrganizer below.
    organizer.setIdTypeOrganizer( organizerEvent.getType().getType() );
    // Ingresando en la TypeOrganizer
    TypeOrganizer typeOrganizer = TableTypeOrganizer( organizerEvent.getType() );
    // Receives null from TableTypeOrganizer when that type is already stored.
    typeOrganizerTable.insert( typeOrganizer );

    organizer.setAddress1( organizerEvent.getAddress().getAddress1() );
    organizer.setAddress2( organizerEvent.getAddress().getAddress2() );

    // Ingresando en la Tabla de CONTACTS
    ArrayList<String> contactArrayList = organizerEvent.getContact();
    if( contactArrayList.size() > 0 ) {
      for ( int j = 0; j < contactArrayList.size(); j++) {
        String contactValue = contactArrayList.get(j);
        // Empty contact strings are skipped, so an empty list or all-blank numbers add no contact
        // rows.
        if ( contactValue.length() > 0 ) {
          Contacts contacts = TableContacts( _idOrganizer, contactValue );
          contactsTable.insert( contacts );
        } // if ( contactValue.length() > 0 )
      } // for( int j = 0; j < contactArrayList.size(); j++)
    } // if( contactArrayList.size() > 0 )

    organizer.setEmail( organizerEvent.getEmail() );
    organizer.setWebSite( organizerEvent.getSite() );
    organizer.setFax( organizerEvent.getContactFax() );

    return organizer;
  } // private Organizer TableOrganizer(int _idOrganizer,Event.Organizer organizerEvent)

  /**
   * Método que incluye la información del Tipo de Organizador en la Tabla TYPE en SQLite Management
   * @param type Recibe un Model Event Type para luego guardar en modelo de SQLite Management
   * @return Retorna el TypeOrganizer para luego insertarlo en la Tabla TypeOrganizer para el Organizador que planifica
   * el Evento
   */
  @Nullable
  private TypeOrganizer TableTypeOrganizer(Event.Type type){
    TypeOrganizer typeOrganizer;
    // Si el Tipo de Organizador de Evento ya existe no se incluye en Tabla
    if (TableTypeOrganizer.checkIfExistElements() && TableTypeOrganizer.ExistEvent(type.getType())){
      // Null signals "already stored", and the method is marked @Nullable for that case.
      typeOrganizer = null;
    } else{
      typeOrganizer = new TypeOrganizer();
      typeOrganizer.setIdTypeOrganizer( type.getType() );
      typeOrganizer.setNameTypeOrganizer( type.getDescription() );
    }
    return typeOrganizer;
  } // private TypeOrganizer TableTypeOrganizer(Event.Type type)

  /**
   * Método que incluye los números de contacto del Organizador del Evento en la Tabla de CONTACTS de SQLite Management.
   * Aquí recibimos el ID del Organizador de Evento y uno de los números que posea el Organizador
   *
   * @param _idOrganizer ID del Organizador del Evento
   * @param phoneNumber Número telefonico del Organizador
   * @return Retorna el Model Contacts donde guardará el Número de Teléfono del Organizador del Evento
   */
  private Contacts TableContacts(int _idOrganizer,String phoneNumber){
    Contacts contacts = new Contacts();
    contacts.setIdOrganizer( _idOrganizer );
    contacts.setNumber( phoneNumber );
    return contacts;
  } // private Contacts TableContacts(int _idOrganizer,String phoneNumber)

  /**
   * Método que incluye en la Tabla de TICKETS los diferentes precios que hay de Tiquetes de Acceso para los Eventos
   * para el Eventos ID
   * @param _idEvent ID del Evento al que pertenece el Tiquete de Acceso que se va a guardar
   * @param ticketEvent Modelo completo del Tiquete de Acceso que se va a guardar
   * @return Retorna el modelo para ser guardado en Tabla de Tickets con su información vinculandola con el ID del Evento
   */
  private EventsTickets TableTicket(int _idEvent,Event.Ticket ticketEvent){
    EventsTickets ticket = new EventsTickets();
    ticket.setIdEvent( _idEvent );
    ticket.setIdTicket( ticketEvent.getIdTicket() );
    ticket.setNameTicket( ticketEvent.getName() );
    ticket.setDescription( ticketEvent.getDescription() );
    ticket.setEventFree( ticketEvent.getIsFree() );
    ticket.setPrice( ticketEvent.getPrice() );
    ticket.setCurrency( ticketEvent.getCurrency() );

    return ticket;
  } // private EventsTickets TableTicket(int _idEvent,Event.Ticket ticketEvent)

  /**
   * Método que incluye en la Tabla de GUESS los diferentes invitados o oradores que van a participar en el Evento
   * debiendo incluir el ID del EVENTO en este caso.
   *
   * @param _idEvent ID del Evento al que pertenece el Invitado
   * @param guessEvent Información de los Invitados entre esos el Speeder que va a ir a Exponer al Evento para ser
   *                   guardados con sus respectivos datos en el modelo Guess de las Tablas del App
   * @return Retorna el modelo Guess para ser almacenado con el ID del Evento en Tabla Guess
   */
  private EventsGuess TableGuess(int _idEvent,Event.Guess guessEvent){
    EventsGuess guess = new EventsGuess();
    guess.setIdEvent( _idEvent );
    guess.setNameGuess( guessEvent.getGuessName() );

    String description = guessEvent.getDescription();
    // An empty description is stored as the text "null". getDescription must not return null, or
    // length() throws.
    if ( description.length() == 0){
      description = "null";
    }
    guess.setDescription(description);
    // The image url is always stored as the text "null"; the guest's image is not kept.
    guess.setImageUrl("null");

    return guess;
  } // private EventsGuess TableGuess(int _idEvent,Event.Guess guessEvent)

  /**
   * Método que incluye en la Tabla de STATUS de Eventos la información de estado actual en que se encuentra el Evento
   * guardando su ID y número de identificación de estado para luego colocarlo en un  String
   * @param _idEvent ID del Evento al que pertenece el Estado del Evento
   * @param statusEvent Status del Evento como tal con su información como el número y su descripción de texto
   * @return Retorna el modelo Status a ser incluído en su tabla respectiva de EventsStatus en el App Android
   */
  private EventsStatus TableStatus(int _idEvent,Event.Status statusEvent){
    EventsStatus status = new EventsStatus();
    status.setIdEvent( _idEvent );
    status.setNumber( statusEvent.getNumber() );
    status.setDescription( statusEvent.getDescription() );
    return status;
  } // private EventsStatus TableStatus(int _idEvent,Event.Status statusEvent)

  /**
   * Método que incluye un País en la Tabla Country
   * @param _id ID del País
   * @param nameCountry Nombre del País que se va a incluir
   */
  public void TableCountry(int _id, String nameCountry) {
    // Inserts with no existence check, so calling twice with the same id is left to the Country
    // table helper.
    Country country = new Country();
    country.setIdCountry( _id );
    country.setNameCountry( nameCountry );
    countryTable.insert( country );
  } // public void TableCountry(int _id, String nameCountry)


  /**
   * Se hace un RequestArray hacia el Server por medio de la Clase NetworkServer para traernos las Provincias
   * con sus Distritos.
   *
   * Las Provincias se incluyen en la Tabla de Provinces y los Distritos de esas Provincias en la Tabla de Districts.
   *
   * @param country ID del País al que se asignan las Provincias
   */
  public void CountryPreferences(int country) {

    // Blocking network call on the calling thread; the country id is not sent, and every province
    // returned is assigned to the given country.
    JSONArray jsonArrayProvinces = NetworkServer.getInstance().RequestArray(null,
                                                                            context.getResources().getString(R.string.link_province),
                                                                            "get",
                                                                            0);
    // A null response (request failed) stores nothing and shows no message.
    if(jsonArrayProvinces != null) {
      JSONObject jsonObjectProvinces;
      JSONArray jsonArrayDistricts;
      JSONObject jsonObjectDistricts = null;
      try {
        if (jsonArrayProvinces.length() > 0) {

          for (int i = 0; i < jsonArrayProvinces.length(); i++) {
            jsonObjectProvinces = jsonArrayProvinces.getJSONObject(i);

            // Parseando los datos que nos llegan a Modelo de Provincias o Línea en Tabla de las Provincias a mostrar
            Province province = new Province();
            province.setIdCountry(country);
            // A missing "id" or "name" key throws JSONException, which ends the whole loop at the
            // outer catch. Provinces already inserted stay stored.
            province.setIdProvince( jsonObjectProvinces.getInt("id") );
            province.setNameProvince( jsonObjectProvinces.getString("name") );
            province.setSelect(true);

            // Ingresando los datos a la Tabla de Provincias (Province)
            provinceTable.insert( province );

            // Districts get their own try, so a province with bad or missing "districts" keeps its
            // province row and the loop goes on with the next province.
            try {
              jsonArrayDistricts = jsonObjectProvinces.getJSONArray("districts");

              if(jsonArrayDistricts.length() > 0) {
                  for (int j = 0; j < jsonArrayDistricts.length(); j++) {
                    jsonObjectDistricts = jsonArrayDistricts.getJSONObject(j);

                    // Parseando los datos que nos llegan a Modelo de Distritos o Línea en Tabla de los Distritos a mostrar
                    Districts districts = new Districts();
                    // The district's province id comes from its own "provinceId" key, not from the
                    // province it is nested in.
                    districts.setIdProvince( jsonObjectDistricts.getInt("provinceId") );
                    districts.setIdDistrict( jsonObjectDistricts.getInt("id") );
                    districts.setNameDistrict( jsonObjectDistricts.getString("name") );
                    // Districts store select as the string "true", while provinces and categories
                    // use a boolean.
                    districts.setSelect("true");

                    // Ingresando los datos a la Tabla de Distritos (Districts)
                    districtsTable.insert( districts );
                  } // for (int j = 0; j < jsonArrayDistricts.length(); j++)
                } // if(jsonArrayDistricts.length() > 0)
              } catch (JSONException e) {
                // Reports the district failure and goes on; that province may be left with only
                // some of its districts.
                Toast.makeText(context, context.getResources().getString(R.string.loadingProvince)+" "+e.toString(), Toast.LENGTH_SHORT).show();
              } // catch (JSONException e)
            } // for (int i = 0; i < jsonArrayProvinces.length(); i++)
          } // if (jsonArrayProvinces.length() > 0)
        } catch (JSONException e) {
          // Reached on the first province-level parse error; no later province is processed.
          Toast.makeText(context, context.getResources().getString(R.string.loadingProvincesArray)+" "+e.toString(), Toast.LENGTH_SHORT).show();
        } // catch (JSONException e)
      } // if(jsonArrayProvinces != null)
  } // public void CountryPreferences(int country)

  /**
   * Para la Tabla nos llega el nombre de la Tabla SQLite from Management Tables y traemos todos los Eventos con sus
   * respectivas categorías, organizador entre todas los datos del Evento, colocándolo en el ArrayList que retornará
   * para utilizarlo en la Instancia respectiva
   * @param TABLE Tabla para consultar los Eventos a traer de esa Tabla del SQLite Management Database App Android
   * @return Retorna el ArrayList con todos los Eventos que existan en esa Tabla
   */
  public ArrayList<Event> getTable(String TABLE){
    ArrayList<Event> events = new ArrayList<>();

    openDatabase();

    String selectQuery;

    // Enviamos a consultar todos los Eventos que existan en la Tabla que se nos envía; recent se ordena por updatedOn
    if(TABLE.equalsIgnoreCase("recent")) {
      // Only "recent" is ordered, newest updatedOn first via SQLite datetime(); "next" and "free"
      // come back in table order.
      selectQuery = "select * from " + TABLE + " order by datetime(updatedOn) DESC";
    } else {
      selectQuery = "select * from " + TABLE;
    }

    // TABLE is concatenated into the SQL, so it must be one of the known table names.
    Cursor cursor = mDatabase.rawQuery(selectQuery,null);
    // An empty table returns an empty list.
    if (cursor.moveToFirst()) {
      do { // Mientras haya Eventos en la Tabla TABLE, nos mandamos a colocarlos en el Modelo Event

        // Obteniendo cada uno de los datos del Evento y poniéndolo en un Evento
        Event event = getTableEventsList(cursor.getInt(0));

        // Para cada Evento en su Tabla respectiva le pasamos el Tipo de Evento para saber el tipo de Evento para mostrarlo luego
        switch(TABLE) {
          case "recent":
            events.add(event);
            break;
          case "next":
            // "next" only returns events not marked free, even if free events have rows there.
            if(!event.getEventFree()) {
              events.add(event);
            } // if(!event.getEventFree())
            break;
          case "free":
            // "free" only returns events marked free.
            if(event.getEventFree()) {
              events.add(event);
            } // if(event.getEventFree())
            break;
          default:
        } // switch(TABLE)

      } while (cursor.moveToNext() );
    }

    cursor.close();
    closeDatabase();

    return events;

  } // public ArrayList<Event> getTable(String TABLE)

  /**
   * Método que obtiene un Evento de la Tabla de Eventos con TODA LA INFORMACIÓN que lleva el Evento
   * y lo coloca en el Modelo general de Event de la Api
   * @param _idEvent ID del Evento del que se obtiene el modelo Event con todos los Detalles de cada Tabla
   * @return Retorna el Evento con todos los datos relacionados a las demás Tablas con el objetivo de mostrarlo en Detalles
   */
  public Event getTableEventsList(int _idEvent){

    Event event = new Event();

    // Colccando en el Evento constructor que se va a enviar de las Tablas del Database,
    // los datos principales del Evento ID que estamos utilizando
    EventsInformation eventsInformation = TableEventsInformation.getEventsInformationById( _idEvent );
    // The events-table row for this id must exist; every later lookup uses its id and organizer
    // id.
    event.setIdEvent( eventsInformation.getIdEvent() );
    event.setNameEvent( eventsInformation.getNameEvent() );
    event.setDescription( eventsInformation.getDescription() );
    event.setNoteEvent( eventsInformation.getNoteEvent() );
    event.setEventFree( eventsInformation.getEventFree() );
    event.setImagePoster( eventsInformation.getImagePoster() );

    // Colocando en el Evento de SQLite Management todas las Fechas existentes para ese Evento ID que
    // estamos manejando en ese momento
    ArrayList<EventsDates> itrEventsDates = TableEventsDates.getAllDateTimeById( eventsInformation.getIdEvent() );
    for (EventsDates eventsDates : itrEventsDates) {
      // Para el ID de Evento, buscamos todas sus Fechas para luego colocarlos en una lista en el Modelo Event
      Event.DateTimeEvent dateTime = new Event.DateTimeEvent();
      dateTime.setStartDate( eventsDates.getStartDate() );
      dateTime.setStartTime( eventsDates.getStartTime() );
      dateTime.setEndDate( eventsDates.getEndDate() );
      dateTime.setEndTime( eventsDates.getEndTime() );
      // Ingresando cada una de las Fechas existentes en un modelo new Event
      event.addDateTimes(dateTime);
    } // for (EventsDates eventsDates : itrEventsDates)

    // Colccando el Location existente en el Evento con la información de cada campo
    EventsLocation eventsLocation = TableEventsLocation.getLocationById( eventsInformation.getIdEvent() );
    event.getLocation().setName( eventsLocation.getNameLocation() );
    event.getLocation().setCountry( eventsLocation.getCountry() );
    // Province and district ids are resolved to names, so the rebuilt Location carries names where
    // the stored row holds ids.
    event.getLocation().setProvince( TableProvince.getProvinceID(eventsLocation.getIdProvince()).getNameProvince() );
    event.getLocation().setDistrict( TableDistricts.getDistrictID(eventsLocation.getIdDistrict()).getNameDistrict() );
    event.getLocation().setAddress1( eventsLocation.getAddress1() );
    event.getLocation().setAddress2( eventsLocation.getAddress2() );
    event.getLocation().setRefPoint( eventsLocation.getRefPointer() );
    event.getLocation().setPostalCode( eventsLocation.getPostalCode() );

    // Para un Evento ID traemos todas las categorías diferentes que posea el Evento y colocarlos en un
    // ArrayList con su modelo respectivo de SQLite Management DataBase
    java.util.List<EventsCategory> itrEventsCategory = TableEventsCategory.getAllEventCategoryById( eventsInformation.getIdEvent() );
    for (EventsCategory eventsCategory : itrEventsCategory) {
      // Para el ID de Evento, buscamos todas las Categorías con el ID de Categoría en la Tabla de
      // CATEGORY para luego colocarlos en ArrayList
      Category categoryModel = TableCategory.getCategoryID( eventsCategory.getIdCategory() );
      Event.Category category = new Event.Category();
      category.setIdCategory( categoryModel.getIdCategory() );
      category.setNameCategory( categoryModel.getNameCategory() );
      category.setDescription( categoryModel.getDescription() );
      category.setType(categoryModel.getIdType());
      // Ingresando cada una de las Categorías existentes en un modelo new Event
      event.addCategories( category );
    } // for (EventsCategory eventsCategory : itrEventsCategory)

    // Obteniendo el ID del Organizador a quien pertenece el evento para buscar al Organizador del Evento ID
    Organizer organizerModel = TableOrganizer.getOrganizerID( eventsInformation.getIdOrganizer() );
    // Colccando en el Evento constructor de SQLite Management todos los datos del Organizador del Evento
    event.getOrganizer().setId( organizerModel.getIdOrganizer() );
    // The organizer row for the event's organizer id must exist, or the lookups below have no
    // source data.
    event.getOrganizer().setName( organizerModel.getNameOrganizer() );
    // Se le indica al Evento constructor el tipo de Organizador que lo posee
    TypeOrganizer typeModel = TableTypeOrganizer.getTypeOrganizerID( organizerModel.getIdTypeOrganizer() );
    // Colccando los datos de Tipo en el apartado de Tipos de Organizador Evento para el Evento Organizador
    event.getOrganizer().getType().setType( typeModel.getIdTypeOrganizer() );
    // The organizer type description is read through TableTypeOrganizer using the organizer's type id.
    event.getOrganizer().getType().setDescription( typeModel.getNameTypeOrganizer() );
    // Colccando los datos de dirección de Lugar o Location del Organizador Evento para el Evento Organizador
    event.getOrganizer().getAddress().setAddress1( organizerModel.getAddress1() );
    event.getOrganizer().getAddress().setAddress2( organizerModel.getAddress2() );
    // Country, province and district ids of the organizer are resolved to names; each id must have
    // a stored row.
    event.getOrganizer().getAddress().setCountry( TableCountry.getCountryID( organizerModel.getIdCountry() ).getNameCountry() );
    event.getOrganizer().getAddress().setProvince( TableProvince.getProvinceID( organizerModel.getIdProvince() ).getNameProvince() );
    event.getOrganizer().getAddress().setDistrict( TableDistricts.getDistrictID( organizerModel.getIdDistrict() ).getNameDistrict() );
    // Colccando los datos de Correo, Site y Fax del Organizador Evento para el Evento Organizador
    event.getOrganizer().setEmail( organizerModel.getEmail() );
    event.getOrganizer().setSite( organizerModel.getWebSite() );
    event.getOrganizer().setContactFax( organizerModel.getFax() );
    // Con el ID del Organizador se busca en su Tabla todos los números de contacto que existen del Organizador del
    // Evento para luego ponerlos en ArrayList
    Iterator<Contacts> irtContacts = TableContacts.getAllContactsById( organizerModel.getIdOrganizer() )
                                        .iterator();
    // Each stored number is passed to setContact one at a time, in stored order.
    while (irtContacts.hasNext()) {
      Contacts contacts = irtContacts.next();
      event.getOrganizer().setContact( contacts.getNumber() );
    }

    // Se trae todos los Tickets o Tiquetes de Acceso al Eventos paradiferentes precios que hayan y se pasê a ArrayList
    Iterator<EventsTickets> irtEventsTickets = TableEventsTickets.getAllEventsTicketsId( eventsInformation.getIdEvent() )
                                                  .iterator();
    while (irtEventsTickets.hasNext()) {
      EventsTickets eventsTickets = irtEventsTickets.next();
      // En cada uno de los Tickets se coloca los datos a  como Ticket para luego colocarlos en Evento como tal.
      Event.Ticket ticket = new Event.Ticket();
      // The ticket's event id is copied into setIdTicketEvent, separate from its own ticket id.
      ticket.setIdTicketEvent( eventsTickets.getIdEvent() );
      ticket.setIdTicket( eventsTickets.getIdTicket() );
      ticket.setName( eventsTickets.getNameTicket() );
      ticket.setDescription( eventsTickets.getDescription() );
      ticket.setIsFree( eventsTickets.getEventFree() );

      ticket.setPrice( eventsTickets.getPrice() );
      ticket.setCurrency( eventsTickets.getCurrency() );
      // Agregando cada uno de los Tickets de Evento
      event.addTickets( ticket );
    } // while (irtEventsTickets.hasNext())

    // Se está trayendo todos los invitados que posea o puede estar para el Evento ID que estamos utilizando
    // en este momento
    Iterator<EventsGuess> irtEventsGuess = TableEventsGuess.getAllEventsGuessId( eventsInformation.getIdEvent() )
                                              .iterator();
    while (irtEventsGuess.hasNext()) {
      EventsGuess eventsGuess = irtEventsGuess.next();
      // En cada uno de los Invitados se coloca los datos a  como Guess para luego colocarlos en Evento como tal.
      Event.Guess guess = new Event.Guess();
      guess.setGuessName( eventsGuess.getNameGuess() );
      guess.setDescription( eventsGuess.getDescription() );
      guess.setImageGuess( eventsGuess.getImageUrl() );

      // Agregando cada uno de los Invitados de Eventos (Guess) al Evento organizador
      event.addGuess(guess);
    } // while (irtEventsGuess.hasNext())

    // Para el Evento ID utilizado traemos el Status actual e indicando qué tipo de Status es
    EventsStatus eventsStatusModel = TableEventsStatus.getEventsStatusID( eventsInformation.getIdEvent() );
    // A stored status row for the event must exist.
    event.getStatus().setNumber( eventsStatusModel.getNumber() );
    event.getStatus().setDescription( eventsStatusModel.getDescription() );

    // Colccando los datos principales de Evento como los que faltan a procesar
    event.setCancellationReason( eventsInformation.getCancellationReason() );
    event.setCreatedOn( eventsInformation.getCreatedOn() );
    event.setUpdatedOn( eventsInformation.getUpdatedOn() );
    event.getExtra().setPathEvent( eventsInformation.getPathEvent() );
    event.getExtra().setPathImageEvent( eventsInformation.getPathImageEvent() );

    return event;
  } // public Event getTableEventsList(int _idEvent)

  /**
   * Método que obtiene los datos principales de la Tabla traida del Database para preparar el ID del Evento, Date de Create
   * y Update del Evento desde la Tabla Recently, Next y Free de SQLite DataBase App Android
   * @param c Cursor
   * @return Retorna el EventTable con los datos principales del Evento desde el SQLite Database Principales
   */
  private EventTable getEventTable(Cursor c){

    EventTable eventTable = new EventTable();
    // Column positions follow the insert order in Values: 0 = _idEvent, 1 = createdOn, 2 =
    // updatedOn.
    eventTable.setIdEvent( c.getInt(0) );
    eventTable.setCreatedOn( c.getString(1) );
    eventTable.setUpdatedOn( c.getString(2) );
    return eventTable;

  } // private EventTable getEventTable(Cursor c)

  /**
   * Método que actualiza el Evento en el Database y los registros relacionados con dicho evento ya sea en Category, Event
   * Ticket, entre otros, por lo que se debe revisar o eliminar todo y comenzar desde cero su información a coloca para
   * luego colocarlo nuevamente en el App Android
   *
   * Método que recibe como parámetro en Model de Event completo del Evento que se va a actualizar
   * @param eventReceive Modelo completo del Event para actualizar su información dentro del SQLite Management App Android
   */
  public void updateEvent(Event eventReceive) {

    // Actualizando el ID, CREATED_ON y UPDATED_ON del Evento en las Tablas recent, next o free
    updateTable( eventReceive );

    // Actualizando la Tabla de EVENTS que es Tabla de Información de Evento como EventsInformation
    EventsInformation eventsInformation = TableEvents( eventReceive.getOrganizer().getId(), eventReceive );
    // Updates in place by id, with no insert if the row is missing; the organizer id is taken from
    // the incoming event.
    eventsInformationTable.updateRow( eventsInformation );

    // Actualizando los DATES borrando todo el historial de las fechas asociadas a ese Evento por si puede ser que
    // la agenda sea diferente
    TableEventsDates.deleteRow( eventReceive.getIdEvent() );
    // Dates were deleted just above, so the incoming list fully replaces the stored dates; an
    // empty list leaves the event with none.
    ArrayList<Event.DateTimeEvent> dateTimeArrayList = eventReceive.getDateTimes();
    if(dateTimeArrayList.size() > 0) {
      for (int j = 0; j < dateTimeArrayList.size(); j++) {
        EventsDates datesInformation = TableDates( eventReceive.getIdEvent(), dateTimeArrayList.get(j) );
        eventsDatesTable.insert( datesInformation );
      }
    } // if(dateTimeArrayList.size() > 0)

    // Actualizando el Location ya que puede ser que en la actualización se haya especificado algún ID o información diferente
    EventsLocation eventsLocation = TableLocation( eventReceive.getIdEvent(), eventReceive.getLocation() );
    // Location is updated in place, not deleted and reinserted.
    eventsLocationTable.updateRow( eventsLocation );

    // Actualizando las categorías del Evento (si existe alguna nueva o eliminar alguna
    // por lo que se elimina todos los registros para colocarlos desde cero o nuevamente) que trae el Evento a actualizar
    TableEventsCategory.deleteRow( eventReceive.getIdEvent() );
    // Ahora creando nuevamente las categorías asignadas para el evento ID en cuestión
    ArrayList<Event.Category> categoryArrayList = eventReceive.getCategories();
    // Link rows were cleared above. Categories and types already stored are not added twice, while
    // new ones are added through TableEventsCategory.
    if( categoryArrayList.size() > 0 ) {
      for ( int j = 0; j < categoryArrayList.size(); j++) {
        EventsCategory eventsCategory = TableEventsCategory( eventReceive.getIdEvent(), categoryArrayList.get(j) );
        eventsCategoryTable.insert( eventsCategory );
      }
    } // if ( categoryArrayList.size() > 0 )

    // Actualizando el Organizador con sus especificaciones a como se tienen en la Tabla de Organizadores de Evento
    Organizer organizer = TableOrganizer( eventReceive.getOrganizer().getId(), eventReceive.getOrganizer() );
    // Building the organizer inserts its contacts again and may add its organizer type before this
    // update runs.
    organizerTable.updateRow( organizer );

    // Obteniendo todos los números de contacto del Organizador del Evento borrado y agregando nuevamente en Bd
    TableContacts.deleteRow( eventReceive.getOrganizer().getId() );
    // The delete just above also removes the contacts TableOrganizer just inserted, so each number
    // ends up stored once. Moving the delete before TableOrganizer would store every number twice.
    ArrayList<String> contactArrayList = eventReceive.getOrganizer().getContact();
    if(contactArrayList.size() > 0) {
      for (int j = 0; j < contactArrayList.size(); j++) {
        String contactValue = contactArrayList.get(j);
        if ( contactValue.length() > 0 ) {
          Contacts contacts = TableContacts( eventReceive.getOrganizer().getId(), contactValue );
          contactsTable.insert( contacts );
        } // if ( contactValue.length() > 0 )
      }
    } // if( contactArrayList.size() > 0 )

    // Se debe colocar nuevamente el Evento con los tiquetes de acceso que puede existir
    TableEventsTickets.deleteRow( eventReceive.getIdEvent() );
    // Tickets were deleted above, so the incoming list fully replaces them.
    ArrayList<Event.Ticket> ticketArrayList = eventReceive.getTicket();
    if ( ticketArrayList.size() > 0 ) {
      for ( int j = 0; j < ticketArrayList.size(); j++) {
        EventsTickets eventsTickets = TableTicket( eventReceive.getIdEvent(), ticketArrayList.get(j) );
        eventsTicketsTable.insert( eventsTickets );
      }
    } // if (ticketArrayList.size() > 0)

    // Se debe de eliminar todo los invitados asociados al evento en asencio, ya sea porque ha sido eliminado
    // completamente al Guess o porque se ha escrito diferente
    TableEventsGuess.deleteRow( eventReceive.getIdEvent() );
    // Guests were deleted above, so the incoming list fully replaces them.
    ArrayList<Event.Guess> guessArrayList = eventReceive.getGuess();

    if ( guessArrayList.size() > 0 ) {
      for ( int j = 0; j < guessArrayList.size(); j++) {
        EventsGuess eventsGuess = TableGuess( eventReceive.getIdEvent(), guessArrayList.get(j) );
        eventsGuessTable.insert( eventsGuess );
      }
    } // if (guessArrayList.size() > 0)

    // Actualizando el Status del Evento en la Tabla de Estados de Evento
    EventsStatus eventsStatus = TableStatus( eventReceive.getIdEvent(), eventReceive.getStatus() );
    // Status is updated in place by event id.
    eventsStatusTable.updateRow( eventsStatus );
  } // public void updateEvent(Event eventReceive)

  /**
   * Método para actualizar el Evento en la Tabla de Tipo de Eventos pero específicamente la de recent, next o free.
   *
   * @param eventReceive Se nos está enviando un Model Event para manejarlo en su formato persé
   * @return Retorna el valor de cambios para informarse si se aplicaron o no cambios en el Evento que nos llega
   */
  private int updateTable(Event eventReceive){

    // Goes through getInstance, which is this same singleton, so the reference count is shared
    // with the nested ExistEvent calls.
    SQLiteDatabase db = DataBaseAccessEvent.getInstance().openDatabase();
    int update;

    ContentValues values = Values( eventReceive );
    // Nested ExistEvent opens and closes while this open is held, so the count stays at one or
    // more and db stays open.
    if ( ExistEvent("recent",eventReceive.getIdEvent()) ){
      db.update( "recent", values, "_idEvent = ?", new String[]{String.valueOf( eventReceive.getIdEvent() )});
    }
    // Actualizar información en la tabla next, o si no existe ahí, en la tabla free
    if ( ExistEvent("next",eventReceive.getIdEvent()) ){
      // Exactly one of next/free is updated: next if the event is there, otherwise free.
      update = db.update( "next", values, "_idEvent = ?", new String[]{String.valueOf( eventReceive.getIdEvent() )});
    } else {
      // If the event is in neither table, this updates zero rows and the method returns 0.
      update = db.update( "free", values, "_idEvent = ?", new String[]{String.valueOf( eventReceive.getIdEvent() )});
    }

    DataBaseAccessEvent.getInstance().closeDatabase();

    // Only rows changed in next or free are counted; a change in recent is not part of the result.
    return update;
  } // private int updateTable(Event eventReceive)

  /**
   * Método que prepara los valores de ID de Evento, Create y Update del Evento para las Tablas recent, next o free
   *
   * @param eventReceive Se nos está enviando un Model Event para manejarlo en su formato persé
   * @return Retorna los valores parseados a SQLite
   */
  private ContentValues Values(Event eventReceive){
    ContentValues values = new ContentValues();

    // Keys must match the column names of the recent, next and free tables.
    values.put("_idEvent", eventReceive.getIdEvent());
    values.put("createdOn", eventReceive.getCreatedOn());
    values.put("updatedOn", eventReceive.getUpdatedOn());

    return values;
  } // private ContentValues Values(Event eventReceive)

  /**
   * Se borra los Eventos que hayan pasado su publicación, es decir, cuya última fecha y hora FINAL (EndDate y EndTime)
   * ya pasó con respecto a la fecha y hora actual
   * @param TABLE Tabla donde se va a actuar y eliminar o no los Eventos que hay en esa Tabla SQLite Management
   */
  public void deleteEventForData(String TABLE){

    // Same pattern as the end date built below, so both strings parse with one formatter in
    // CompareDates.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    String currentDateAndTime = simpleDateFormat.format(new Date());

    // Held open for the whole cursor loop, so the ExistEvent calls inside (which open and close)
    // never close the database under the cursor.
    openDatabase();

    String selectQuery = "select * from "+TABLE;
    Cursor cursor = mDatabase.rawQuery(selectQuery,null);
    if (cursor.moveToFirst()) {
      do {
        // Assumes _idEvent is the first column of TABLE.
        int _idEvent = cursor.getInt(0);

        // Encontrando la última fecha FINALIZANDO del Evento para ser comparada con la fecha y hora actual
        ArrayList<EventsDates> itrEventsDates = TableEventsDates.getAllDateTimeById( _idEvent );
        // An event with no date rows has no end to pass, so it stays. Otherwise the last row
        // returned is taken as the final end.
        if (itrEventsDates.isEmpty()) continue;
        EventsDates eventsDates = itrEventsDates.get(itrEventsDates.size()-1);
        // End time must be "HH:mm" to match the pattern, e.g. "18:30" becomes "18:30:00.000". A
        // value with seconds would fail to parse.
        String endDate = eventsDates.getEndDate() + " " + eventsDates.getEndTime() + ":00.000";
        // Negative means the final end is before now, so only fully finished events are removed.
        if(CompareDates(endDate,currentDateAndTime,"yyyy-MM-dd HH:mm:ss.SSS") < 0){
          // Eliminamos el ID Evento de la Tabla "TABLE"
          mDatabase.delete(TABLE, "_idEvent = ?", new String[]{String.valueOf( _idEvent )});

          // Borrando el Evento de una de las Tablas de SQLite Database
          switch (TABLE) {
            case "recent":
            countDataBaseRecent--;
            break;
            case "next":
            countDataBaseNext--;
            break;
            case "free":
            countDataBaseFree--;
            break;
            default:
          }

          // Revisamos si el Evento pertenece a Recent por si quiere mantenerlo, ahí se actualiza el Evento..
          if( !ExistEvent("recent",_idEvent) ){
            // Borrar el Evento en todas las Tablas
            deleteEventTables( _idEvent );
          }

        }
      } while (cursor.moveToNext() );
    }
    cursor.close();
    closeDatabase();
  } // public void deleteEventForData(String TABLE)

  /**
   * Partiendo de la Tabla (pasándole como parámetro el nombre de la Tabla), se elimina una fila de la Base de Datos
   * con respecto al ID del Evento que se haya dado en el Event Fragment (List Event)
   * @param TABLE Tabla donde se va a actuar y eliminar o no los Eventos que hay en esa Tabla SQLite Management
   * @param _idEvent ID del Evento a eliminar en la Tabla de Eventos de SQLite Management App Android
   */
  public void deleteEventElement(String TABLE, long _idEvent){

    openDatabase();

    // The row in TABLE is removed first, so the ExistEvent checks below no longer see it in this
    // table.
    mDatabase.delete(TABLE, "_idEvent = ?", new String[]{String.valueOf( _idEvent )});

    // Revisamos si el Organizador para ese Evento sigue existiendo entre el resto del Organizador
    // por si quiere mantenerlo, ahí se actualiza el Organizador
    EventsInformation eventsInformation = TableEventsInformation.getEventsInformationById( _idEvent );
    // Detail rows are still read after the list row is gone; the organizer's list holds this event
    // while its details are stored. deleteEventTables keeps an organizer that other events still have.
    java.util.List<EventsInformation> itrEventsInformation = TableEventsInformation.getAllEventsInformationByIdOrganizer( eventsInformation.getIdOrganizer() );
    // Con los detalles del Evento guardados se actualizan los contadores y se revisa si se
    // eliminan todas las Tablas de ese Evento
    if ( !itrEventsInformation.isEmpty() ) {

      // Borrando el Evento de una de las Tablas de SQLite Database
      int optionTable;
      // Maps the table name to an option; an unknown name gives -1, and then no counter changes
      // and nothing further is deleted.
      switch (TABLE) {
        case "recent":
          optionTable = 0;
          break;
        case "next":
          optionTable = 1;
          break;
        case "free":
          optionTable = 2;
          break;
        default:
          optionTable = -1;
      }
      switch (optionTable) {
        case 0:
          countDataBaseRecent--;
          // A recent entry keeps its details while the event is still listed in next or free.
          if( !ExistEvent("next",_idEvent) && !ExistEvent("free",_idEvent) ){
            // Borrar el Evento en todas las Tablas
            deleteEventTables( _idEvent );
          }
          break;
        case 1:
          countDataBaseNext--;
          // A next or free entry keeps its details while the event is still listed in recent.
          if( !ExistEvent("recent",_idEvent) ){
            // Borrar el Evento en todas las Tablas
            deleteEventTables( _idEvent );
          }
          break;
        case 2:
          countDataBaseFree--;
          if( !ExistEvent("recent",_idEvent) ){
            // Borrar el Evento en todas las Tablas
            deleteEventTables( _idEvent );
          }
          break;
        default:
      }

    } // if ( !itrEventsInformation.isEmpty() )

    closeDatabase();
  } // public void deleteEventElement(String TABLE, long _idEvent)

  /**
   * Método para eliminar todos los Eventos que tengan el ID del Evento específico de la Tabla de Tabla de Evdnto
   *
   * @param _idEvent ID del Evento a eliminar en la Tabla de Eventos de SQLite Management App Android
   */
  private void deleteEventTables(long _idEvent){

    // The organizer id must be read before the events row is deleted below, because it is taken
    // from that row.
    EventsInformation eventsInformation = TableEventsInformation.getEventsInformationById( _idEvent );
    long _idOrganizer = eventsInformation.getIdOrganizer();

    // Eliminar el Evento de EVENTS
    TableEventsInformation.deleteRow( _idEvent );
    // Eliminar el Evento de DATES
    TableEventsDates.deleteRow( _idEvent );
    // Eliminar el Evento de LOCATION
    TableEventsLocation.deleteRow( _idEvent );
    // The organizer and its contacts go only when no other stored event has that organizer.
    if ( TableEventsInformation.getAllEventsInformationByIdOrganizer( _idOrganizer ).isEmpty() ) {
      // Eliminar el Evento de ORGANIZER (organizerTable)
      TableOrganizer.deleteRow( _idOrganizer );
      // Eliminar el Evento en Contacts (contactsTable)
      TableContacts.deleteRow( _idOrganizer );
    }
    // Eliminar el Evento en TICKETS (eventsTicketsTable)
    TableEventsTickets.deleteRow( _idEvent );
    // Eliminar el Evento en GUESS (eventsGuessTable)
    TableEventsGuess.deleteRow( _idEvent );
    // Eliminar el Evento en STATUS (eventsStatusTable)
    TableEventsStatus.deleteRow( _idEvent );

  } // private void deleteEventTables(long _idEvent)

  /**
   * Método para obtener un evento específico
   *
   * @param id_event ID del Evento que va a existir en la Tabla del SQLite Database
   * @param TABLE Tabla de SQLite DataBase que se va a manejar (Recent, Next o Free Events Tables)
   * @return Retorna el Modelo Table principal de Evento que viene del SQLite Database del Android
   */
  public EventTable getEventExist(String TABLE, int id_event){

    // The id is quoted as text in the SQL; SQLite compares it against the integer column by type
    // affinity.
    openDatabase();

    String query = "SELECT * FROM "+ TABLE +" WHERE _idEvent= '" + id_event + "'";
    Cursor cursor = mDatabase.rawQuery(query, null);
    // The result of moveToFirst is ignored, so the event must exist in TABLE; with no row,
    // getEventTable reads from an empty cursor and throws.
    cursor.moveToFirst();
    EventTable eventTable  = getEventTable(cursor);
    cursor.close();
    closeDatabase();
    return eventTable;
  } // public EventTable getEventExist(String TABLE,int id_event)

  /**
   * Método que recibiendo el nombre de la Tabla en la DataBase y el ID del Evento se puede saber si existe el Evento
   * en dicha Tabla (recent, next o free)
   *
   * @param TABLE Tabla de SQLite DataBase de la que se quiere obtener el Evento con el ID que nos llega
   * @param id_event ID del Evento que va a existir en la Tabla del SQLite Database
   * @return Retorna true si la cantidad de Eventos es mayor a Cero si existe y false en caso contrario
   */
  public boolean ExistEvent(String TABLE,long id_event){
    boolean exist = false;

    // TABLE and the id are concatenated into the SQL, so TABLE must be a known table name.
    String query = "SELECT * FROM "+ TABLE +" WHERE _idEvent= '" + id_event + "'";

    openDatabase();
    Cursor cursor = mDatabase.rawQuery(query,null);
    int count = cursor.getCount();
    // Any matching row counts, so duplicate rows for one id still give true.
    if(count > 0) {
      exist = true;
    }

    cursor.close(); // Cursor de Columnas o específicamente la Tabla TABLE que nos llega
    closeDatabase(); // BD SQLite Database

    return exist;
  } // public boolean ExistEvent(String TABLE,long id_event)

  /**
   * Método que permite saber si existen elementos dentro de la Tabla indicada
   *
   * @param TABLE Nombre de la Tabla que quiere saber si existen elementos o no
   * @return Retorna true si existe una o más Eventos en la Tabla indicada
   */
  public boolean checkIfExistElements(String TABLE) {
    // Only checks whether any row exists; the three columns just have to exist in TABLE.
    boolean check_table_state = false;
    String[] allColumns = new String[] {"_idEvent","createdOn","updatedOn"};

    openDatabase();

    Cursor cursor = mDatabase.query(TABLE,
                                    allColumns,
                                    null,
                                    null, null, null, null);
    // Both branches close the cursor and release one reference; getInstance refers to this same
    // instance.
    if (cursor.getCount() <= 0) {
      cursor.close();
      DataBaseAccessEvent.getInstance().closeDatabase();
    } else {
      check_table_state = true;
      cursor.close();
      closeDatabase();
    }
    return check_table_state;
  } // public boolean checkIfExistElements(String TABLE)

  /**
   * Método que compara el primer String y el Segundo String de Fecha + Hora según el Formateador que nos llega
   *
   * @param dateTime1 Fecha y Hora del primer Evento a comparar
   * @param dateTime2 Fecha y Hora del segundo Evento a comparar
   * @param formatterDataTime Formato a comparar dateTime1 y dateTime2 para compararlos
   * @return Retorna un valor negativo si dateTime1 es anterior a dateTime2, cero si son iguales y positivo si es posterior
   */
  private static int CompareDates(String dateTime1, String dateTime2, String formatterDataTime) {

    // Both strings must match formatterDataTime exactly, or parseDateTime throws
    // IllegalArgumentException.
    DateTimeFormatter formatter = DateTimeFormat.forPattern(formatterDataTime);
    // Both values are parsed in the same default zone, so the comparison is not shifted by time
    // zone.
    final DateTime dateTimeOne = formatter.parseDateTime(dateTime1);
    final DateTime dateTimeTwo = formatter.parseDateTime(dateTime2);
    // EL VALOR POSITIVO INDICARÁ QUE ESTE ES MAYOR AL SEGUNDO EVENTO (dateTime2)
    return dateTimeOne.compareTo(dateTimeTwo);

  } //  private static int CompareDates(String dateTime1, String dateTime2, String formatterDataTime)


}
