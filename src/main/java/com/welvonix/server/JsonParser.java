/*
 * Turns one event node of a server JSON reply into an Event and files events into the local cache
 * tables. JsonToEventReceive fills a caller-supplied Event in place and hands each nested node to
 * a private helper that returns false instead of throwing; the first false stops the whole parse.
 * addEventToCache picks the table names, and addEventToDataBase and AddInDataBase then update,
 * insert or evict by comparing updatedOn stamps and date-times through CompareDates. AddExtra and
 * RequestImage ask for the poster image when no cached file exists, and the date helpers convert
 * between dd/MM/yyyy and yyyy-MM-dd forms.
 */
package com.welvonix.server;

import android.content.Context;
import android.util.Log;

import com.welvonix.database.DataBaseAccessEvent;
import com.welvonix.database.FileCache;
import com.welvonix.mobile.WelvoNix;
import com.welvonix.mobile.R;
import com.welvonix.model.Event;
import com.welvonix.model.EventTable;

import java.io.File;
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
 * Every method is static and the class keeps no fields; the cache state lives behind
 * DataBaseAccessEvent.getInstance() and FileCache.getInstance().
 */
public class JsonParser {
    /** Funcao para colocar um evento em json para um newEvent */
    public static boolean JsonToEventReceive(Event newEvent, JSONObject eventObject) {
        // Returns true only when every required key is present and both dates and categories are
        // non-empty. A JSONException from any get call is caught and yields false. Because
        // newEvent is filled in place, a false result can leave it holding the fields and list
        // items added before the failure.
        boolean result = false;
        try {
            // node - event
            newEvent.setIdEvent(eventObject.getInt("id"));

            newEvent.setNameEvent(eventObject.getString("name"));
            newEvent.setDescription(eventObject.getString("description"));
            newEvent.setNoteEvent(eventObject.getString("note"));
            newEvent.setEventFree(eventObject.getBoolean("isFree"));
            newEvent.setImagePoster(eventObject.getString("imageUrl"));

            // node - event - dates
            JSONArray eventDateTimeObject = eventObject.getJSONArray("dates");

            // An empty dates array fails the parse by falling through to result = false, even when
            // the other keys were fine. A single date node that fails ends the parse at once.
            if (eventDateTimeObject.length() > 0) {

                for (int j = 0; j < eventDateTimeObject.length(); j++) {
                    /*node - event -date*/
                    JSONObject dataTimeObject = eventDateTimeObject.getJSONObject(j);
                    if (!ObjectDateTime(newEvent, dataTimeObject)) {
                        return false;
                    }
                }


                //  node - event - location
                JSONObject eventAddressObject = eventObject.getJSONObject("location");
                // The location is written into the Event's existing Location object, not into a
                // new one.
                if (!ObjectAddress(newEvent.getLocation(), eventAddressObject)) {
                    return false;
                }

                // node - event - categories
                JSONArray eventCategoryObject = eventObject.getJSONArray("categories");

                // An empty categories array also fails the parse (the return false below).
                // Everything after this point is read only when at least one category exists.
                if (eventCategoryObject.length() > 0) {
                    for (int j = 0; j < eventCategoryObject.length(); j++) {

                        /*node - event - category  */
                        JSONObject categoryObject = eventCategoryObject.getJSONObject(j);
                        if (!ObjectCategory(newEvent, categoryObject)) {
                            return false;
                        }
                    }

                    //  node - event - organizer
                    JSONObject eventOrganizerObject = eventObject.getJSONObject("organizer");
                    if (!ObjectOrganizer(newEvent.getOrganizer(), eventOrganizerObject)) {
                        return false;
                    }

                    // node - event - tickets
                    JSONArray eventTicketObject = eventObject.getJSONArray("tickets");

                    // Unlike dates and categories, empty tickets and guests arrays are accepted;
                    // setTickets() and setGuess() are called with no argument instead.
                    if (eventTicketObject.length() > 0) {
                        for (int j = 0; j < eventTicketObject.length(); j++) {

                            /*node - event - ticket*/
                            JSONObject ticketObject = eventTicketObject.getJSONObject(j);
                            if (!ObjectTicket(newEvent, ticketObject)) {
                                return false;
                            }
                        }
                    } else newEvent.setTickets();

                    // node - event - guests
                    JSONArray eventGuessObject = eventObject.getJSONArray("guests");
                    if (eventGuessObject.length() > 0) {

                        for (int j = 0; j < eventGuessObject.length(); j++) {

                        /*node - event - guess*/
                            JSONObject guessObject = eventGuessObject.getJSONObject(j);
                            if (!ObjectGuess(newEvent, guessObject)) {
                                return false;
                            }
                        }

                    } else newEvent.setGuess();

                    // node - event - status
                    JSONObject eventStatusObject = eventObject.getJSONObject("status");
                    // status is a required object; a missing number or description throws, and the
                    // catch turns that into false.
                    newEvent.getStatus().setNumber(eventStatusObject.getInt("number"));
                    newEvent.getStatus().setDescription(eventStatusObject.getString("description"));

                    // node - event
                    newEvent.setCancellationReason(eventObject.getString("cancellationReason"));
                    // createdOn and updatedOn arrive as dd/MM/yyyy HH:mm:ss.SSS and are stored as
                    // yyyy-MM-dd HH:mm:ss.SSS. A value that does not parse is stored as null
                    // rather than failing the event.
                    String dateTime = formatDateTime(eventObject.getString("createdOn"));
                    newEvent.setCreatedOn(dateTime);
                    dateTime = formatDateTime(eventObject.getString("updatedOn"));
                    newEvent.setUpdatedOn(dateTime);
                    return true;
                }
                return false;
            }
            result = false;
        } catch (JSONException e) {
        }

        // This is reached only after a caught JSONException or an empty dates array, and both give
        // false.
        return result;
    }

    /** Funcao para colocar objeto data numa Event - dateTime */
    private static boolean ObjectDateTime(Event event, JSONObject jsonObject) {
            // Dates are converted from dd/MM/yyyy to yyyy-MM-dd; an unparsable date becomes null
            // without failing the node. Start and end times are copied exactly as received, and
            // only a missing key returns false.
            boolean result = false;
            try {
                Event.DateTimeEvent dateTime = new Event.DateTimeEvent();
                String date = formatDate(jsonObject.getString("startDate"));
                dateTime.setStartDate(date);
                dateTime.setStartTime(jsonObject.getString("startTime"));
                date = formatDate(jsonObject.getString("endDate"));
                dateTime.setEndDate(date);
                dateTime.setEndTime(jsonObject.getString("endTime"));
                // The item is appended only after all four keys were read, so a failing node adds
                // nothing to the event.
                event.addDateTimes(dateTime);
                result = true;
            } catch (JSONException e) {
            }
            return result;
    }

    /** Funcao para colocar objeto location numa Event - location */
    private static boolean ObjectAddress(Event.Location location, JSONObject jsonObject) {
        // Only id and name are required here; every other key is read with an opt call, so a
        // missing one does not fail the node.
        boolean result = false;
        try {
            location.setId(jsonObject.getInt("id"));
            location.setName(jsonObject.getString("name"));

            // optString returns an empty string for a missing key.
            location.setCountry(jsonObject.optString("country"));


            JSONObject locationProvince= jsonObject.optJSONObject("province");
            // Province and district are set only when the nested object is present, and optInt
            // gives 0 for a missing id. Without the nested object, the Location keeps whatever it
            // held before.
            if(locationProvince!=null) {
                location.setIdProvince(locationProvince.optInt("id"));

                location.setProvince(locationProvince.optString("name"));
            }

            JSONObject locationDistrict= jsonObject.optJSONObject("district");
            if(locationDistrict!=null ){
                location.setIdDistrict(locationDistrict.optInt("id"));

                location.setDistrict(locationDistrict.optString("name"));
            }


            // An empty or missing address1, address2 or postalCode is stored as the text "null"
            // instead of an empty string. Otherwise, getString reads the value again.
            location.setAddress1(jsonObject.optString("address1").equalsIgnoreCase("")? "null" : jsonObject.getString("address1"));
            location.setAddress2(jsonObject.optString("address2").equalsIgnoreCase("")? "null" : jsonObject.getString("address2"));

            location.setRefPoint(jsonObject.optString("refPoint"));

            location.setPostalCode(jsonObject.optString("postalCode").equalsIgnoreCase("")? "null" : jsonObject.getString("postalCode"));

            result = true;
        } catch (JSONException e) {
        }
        return result;
    }

    /** Funcao para colocar objeto category numa Event - category */
    private static boolean ObjectCategory(Event event, JSONObject jsonObject) {
        boolean result = false;
        try {
            // type, id, name and description are all required; a missing one leaves the event's
            // categories unchanged and returns false.
            Event.Category category = new Event.Category();
            category.setType(jsonObject.getInt("type"));
            category.setIdCategory(jsonObject.getInt("id"));
            category.setNameCategory(jsonObject.getString("name"));
            category.setDescription(jsonObject.getString("description"));
            event.addCategories(category);
            result = true;
        } catch (JSONException e) {
        }
        return result;
    }

    /** Funcao para colocar objeto organizer numa Event - organizer */
    private static boolean ObjectOrganizer(Event.Organizer organizer, JSONObject jsonObject) {
        // Fills the Event's existing Organizer. Every key read with a get call is required, so a
        // missing fax or website fails this node and, through JsonToEventReceive, the whole event.
        boolean result = false;
        try{
            organizer.setId(jsonObject.getInt("id"));
            organizer.setName(jsonObject.getString("name"));
            JSONObject typeObject= jsonObject.getJSONObject("type");
            organizer.getType().setType(typeObject.getInt("type"));
            organizer.getType().setDescription(typeObject.getString("description"));
            organizer.getAddress().setAddress1(jsonObject.getString("address1"));
            organizer.getAddress().setAddress2(jsonObject.getString("address2"));
            organizer.getAddress().setProvince(jsonObject.getString("province"));
            organizer.getAddress().setDistrict(jsonObject.getString("district"));
            // Each phone string is passed to setContact in array order; an empty array sets none.
            JSONArray contactPhone = jsonObject.getJSONArray("phoneNumber");
            for (int j = 0; j < contactPhone.length(); j++) {
                String phone = contactPhone.getString(j);
                organizer.setContact(phone);
            }

            // isNullOrEmpty maps both an empty string and the text "null" (in any case) to a real
            // null here. The email key itself must still exist.
            organizer.setEmail(JsonUtil.isNullOrEmpty(jsonObject.getString("email"))?null:jsonObject.getString("email"));
            // Runs the location parser on the organizer node itself. As a result, the address id
            // and name take the organizer's id and name, an empty address1, address2 or postalCode
            // is rewritten as the text "null", and country and refPoint come from optional keys.
            // The organizer's result does not depend on the boolean returned here.
            ObjectAddress(organizer.getAddress(), jsonObject);
            // website follows the same rule as email: an empty value or the text "null" becomes
            // null.
            organizer.setSite(!JsonUtil.isNullOrEmpty(jsonObject.getString("website"))?jsonObject.getString("website"):null);
            organizer.setContactFax(jsonObject.getString("fax"));
            result =true;
        } catch (JSONException e) {
        }
        return result;
    }

    /** Funcao para colocar objeto ticket numa Event - ticket */
    private static boolean ObjectTicket(Event event, JSONObject jsonObject) {
        boolean result = false;
        try {
            // Both ids and the price are read as longs, and every key in this node is required.
            Event.Ticket ticket = new Event.Ticket();
            ticket.setIdTicket(jsonObject.getLong("id"));
            ticket.setIdTicketEvent(jsonObject.getLong("eventId"));
            ticket.setName(jsonObject.getString("name"));

            String description = jsonObject.getString("description");
            // An empty description is stored as the text "null", matching the location fields.
            if (description.length() == 0) description = "null";
            ticket.setDescription(description);

            ticket.setIsFree(jsonObject.getBoolean("isFree"));
            ticket.setPrice(jsonObject.getLong("price"));
            ticket.setCurrency(jsonObject.getString("currency"));

            event.addTickets(ticket);
            result = true;
        } catch (JSONException e) {
        }
        return result;
    }

    /** Funcao para colocar objeto guess numa Event - guess */
    private static boolean ObjectGuess(Event event, JSONObject jsonObject) {
        boolean result = false;
        try {
            Event.Guess guess = new Event.Guess();
            // Only name and note are read; an empty note is stored as the text "null".
            guess.setGuessName(jsonObject.getString("name"));

            String description = jsonObject.getString("note");
            if (description.length() == 0) description = "null";
            guess.setDescription(description);
            event.addGuess(guess);
            result = true;
        } catch (JSONException e) {
        }
        return result;
    }

    /** Funcao para adiconar um evento a cache  */
    public static void addEventToCache(Context context, int table, Event newEvent) {
        // table selects the target: 0 is recent, 1 is next and 2 is free. Any other value files
        // the event in recent, plus next or free depending on isFree. For example, table 7 with a
        // free event goes to recent and free, never to next.
        switch (table) {
            case 0:
                addEventToDataBase(context, "recent", newEvent);
                break;
            case 1:
                addEventToDataBase(context, "next", newEvent);
                break;
            case 2:
                addEventToDataBase(context, "free", newEvent);
                break;

            /* Array caso receba tudo */
            default:
                addEventToDataBase(context, "recent", newEvent);
                if (!newEvent.getEventFree())
                    addEventToDataBase(context, "next", newEvent);
                else
                    addEventToDataBase(context, "free", newEvent);
                break;
        }


    }

    private static void addEventToDataBase(Context context, String table, Event newEvent) {
        // An event already in the table is rewritten only when its updatedOn text differs,
        // compared ignoring case; an equal stamp only logs. A new id goes through AddInDataBase,
        // which also checks capacity.
        DataBaseAccessEvent db = DataBaseAccessEvent.getInstance();
        boolean exitElement = db.ExistEvent(table, newEvent.getIdEvent());
        if (exitElement) {
            EventTable eventTableDataBase = db.getEventExist(table, newEvent.getIdEvent());
            if (!newEvent.getUpdatedOn().equalsIgnoreCase(eventTableDataBase.getUpdatedOn())) {
                // The stored copy is loaded by id to find its cached image path, and that file is
                // cleared before the new image is requested.
                Event eventDataBase = db.getTableEventsList(eventTableDataBase.getIdEvent());
                //eliminar  imagem antiga da cache
                FileCache.getInstance().Clear(eventDataBase.getExtra().getPathImageEvent());
                eventDataBase.getExtra().setPathImageEvent(null);
                ((WelvoNix)context.getApplicationContext()).numberEventAddIncrement();
                // AddExtra runs before updateEvent, so any image path it sets on newEvent is
                // already present when updateEvent receives it.
                AddExtra(context, newEvent);
                // adicionar as alteracoes e a nova imagem
                db.updateEvent(newEvent);
            } else
                Log.e("addEventToDataBase", "exit but is has update!!!!!");
        } else
            AddInDataBase(context, table, db, newEvent);
    }

    /**
     * Inserts a new event into a table while respecting its capacity. Below capacity, recent
     * accepts every event, while next and free accept only events that have not ended. At
     * capacity, recent swaps out its last row for an event whose updatedOn is later than its first
     * row's. At capacity, next and free swap out the first stored event that starts after the new
     * one. Any other event is not inserted.
     */
    private static void AddInDataBase(Context context, String table, DataBaseAccessEvent db, Event newEvent) {
        /*variable equals to actual date and time*/
        String currentDateAndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

       /*Data times of the event received*/
        Event.DateTimeEvent dataTime = WelvoNix.DateTime(newEvent);

        // Verifica se a tabela ( 'Recentes'; 'Proximos'; 'Gratuitos') esta cheia
        if (!db.isFull(table)) {

            // Download da imagem
            AddExtra(context, newEvent);

            // Em "Recentes" insere sempre; nas outras tabelas so se o evento ainda nao terminou
            if(table.equalsIgnoreCase("recent")){
                // recent takes the event without any date check. For next and free, the end moment
                // is built as endDate + " " + endTime + ":00.000", so it parses only when endDate
                // is yyyy-MM-dd and endTime is HH:mm; for example, 18:30 becomes 18:30:00.000. An
                // event ending exactly now compares as 0 and is not inserted.
                db.insertEvent(table, newEvent);
            }else
                if (CompareDates(dataTime.getEndDate() + " " + dataTime.getEndTime() + ":00.000", currentDateAndTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0)
                    db.insertEvent(table, newEvent);

        } else {

            // Verifica se esta tabela e' "Recentes"
            if (table.equalsIgnoreCase("recent")) {

                //Get all recent events
                ArrayList<Event> temporary = DataBaseAccessEvent.getInstance().getTable(table);

                // get the first event -- (newer)
                Event event = temporary.get(0);

                // compara se o data(received) e mais recente do que o evento antigo -- (First)
                if (CompareDates(newEvent.getUpdatedOn(), event.getUpdatedOn(), "yyyy-MM-dd HH:mm:ss.SSS") > 0) {
                    // get the final event -- (older)
                    Event event1 = temporary.get(temporary.size() - 1);

                    // apagar a imagem
                    if (event1.getExtra().getPathImageEvent() != null)
                        FileCache.getInstance().Clear(event1.getExtra().getPathImageEvent());

                    // apagar de recentes o ultimo elemento
                    db.deleteEventElement(table, event1.getIdEvent());

                    // Download da imagem
                    AddExtra(context, newEvent);

                    //Adicionar o novo elemento
                    db.insertEvent(table, newEvent);

                }

            } else {

                // Verifica se a data final do evento (recebido) e maior que a data atual
                if (CompareDates(dataTime.getEndDate() + " " + dataTime.getEndTime() + ":00.000", currentDateAndTime, "yyyy-MM-dd HH:mm:ss.SSS") > 0) {

                    //Get all events of the table
                    ArrayList<Event> temporary = DataBaseAccessEvent.getInstance().getTable(table);

                    //procura dentro da tabela
                    for (Event aux : temporary) {
                        //vai buscar a data inicial da tabela
                        Event.DateTimeEvent auxDataTime = WelvoNix.DateTime(aux);

                        // verifica se o evento da tabela comeca depois do evento recebido
                        int test = CompareDates(auxDataTime.getStartDate() + " " + auxDataTime.getStartTime() + ":00.000", dataTime.getStartDate() + " " + dataTime.getStartTime() + ":00.000", "yyyy-MM-dd HH:mm:ss.SSS");
                        // test > 0 means the stored event starts strictly later than the new one.
                        // The loop replaces the first such event in the order getTable returns
                        // them.
                        if (test > 0) {

                            // apagar a imagem
                            if (aux.getExtra().getPathImageEvent() != null)
                                FileCache.getInstance().Clear(aux.getExtra().getPathImageEvent());

                            // apagar da tabela o elemento
                            db.deleteEventElement(table, aux.getIdEvent());

                            // Download da imagem
                            AddExtra(context, newEvent);

                            //Adicionar o novo elemento
                            db.insertEvent(table, newEvent);
                            // Stops after one swap, so each incoming event evicts at most one row
                            // and is inserted only once.
                            break;
                        }
                    }
                }
            }
        }
    }

    /** Funcao para comparar 2 datas
     * positivo - date1 depois do date2
     * negativo - date1 antes do date2
     * 0 - datas iguais
     */
    public static int CompareDates(String dateTime1, String dateTime2, String formatterDataTime) {
        // Both strings must match the pattern. Otherwise Joda's parseDateTime throws
        // IllegalArgumentException, and since nothing here catches it, the exception reaches the
        // caller.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(formatterDataTime);
        DateTime dateTimeOne = formatter.parseDateTime(dateTime1);
        DateTime dateTimeTwo = formatter.parseDateTime(dateTime2);
        // compareTo orders the two instants; only the sign matters, and the callers here test for
        // > 0.
        return dateTimeOne.compareTo(dateTimeTwo);
    }

    /** Funcao para converter data dd/MM/yyyy para yyyy-MM-dd */
    private static String formatDate(String date) {
        // Every exception is swallowed and null is returned, including a NullPointerException for
        // null input. A fresh SimpleDateFormat is created per call, so no instance of that
        // non-thread-safe class is shared.
        String parsedDate = null;
        try {
            Date initDate = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            parsedDate = formatter.format(initDate);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    /** Funcao para converter data dd/MM/yyyy HH:mm:ss.SSS para yyyy-MM-dd HH:mm:ss.SSS */
    private static String formatDateTime(String date) {
        // Uses the same pattern as formatDate but with time and milliseconds; on failure the
        // caller stores null.
        String parsedDate = null;
        try {
            Date initDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            parsedDate = formatter.format(initDate);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    /** Funcao para converter a data de yyyy-MM-dd para dd/MM/yyyy */
    public static String formatDateChange(String date) {
        // The reverse of formatDate; returns null when the input does not parse.
        String parsedDate = null;
        try {
            Date initDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            parsedDate = formatter.format(initDate);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    /** Funcao para converter a data de yyyy-MM-dd HH:mm:ss.SSS para dd/MM/yyyy HH:mm:ss.SSS */
    public static String formatDateTimeChange(String date) {
        // The reverse of formatDateTime; returns null when the input does not parse.
        String parsedDate = null;
        try {
            Date initDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
            parsedDate = formatter.format(initDate);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    /** Funcao para pedir a imagem do evento caso ainda nao esteja em cache */
    private static void AddExtra(Context context, Event event) {
        //verifica se se a imagem e vazia
        if (event.getImagePoster().length() > 0)
            if (event.getExtra().getPathImageEvent() == null) RequestImage(context, event);
            else {
                // An empty imageUrl means no request at all, and a null cached path always
                // triggers one. Since File.length() is 0 for a missing file, this test amounts to
                // the file not existing, so an existing empty file is not requested again.
                File file = new File(event.getExtra().getPathImageEvent());
                if (!file.exists() && file.length() == 0) RequestImage(context, event);
            }
    }

    /** Funcao para fazer requests de imagens dos eventos */
    private static void RequestImage(Context context, Event event) {
        // The cache directory path is recorded on the event before the download call.
        event.getExtra().setPathEvent(FileCache.getInstance().cacheDir.getAbsolutePath());
        // The URL appends the view's pixel size; for example, width 300 and height 200 give
        // imageUrl + "?/300&/200". The file is named from the event id, for example 42_cartaz.png.
        NetworkServer.getInstance().DownloadImage(event.getImagePoster() + "?/" + context.getResources().getDimensionPixelSize(R.dimen.view_event_image_width) + "&/" + context.getResources().getDimensionPixelSize(R.dimen.view_event_image_height), event, event.getIdEvent() + "_cartaz.png");
    }

}
