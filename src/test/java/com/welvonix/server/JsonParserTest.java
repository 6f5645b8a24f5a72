/*
 * Tests how JsonParser turns a server event object into an Event, and its date helpers. Each test
 * starts from a fresh copy of one fully filled object from serverEvent and changes one part. It
 * then checks either the converted fields or that JsonToEventReceive returns false. Because every
 * call builds a new object, a key removed in one loop pass does not carry over into the next.
 */
package com.welvonix.server;

import com.welvonix.model.Event;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /** An event object as the server sends it, with one date, category, ticket and guest. */
    static JSONObject serverEvent() throws Exception {
        // The text uses the lenient syntax org.json accepts, with unquoted keys and single-quoted
        // values. Dates arrive as dd/MM/yyyy and timestamps as dd/MM/yyyy HH:mm:ss.SSS. An email
        // of 'NULL' and the empty strings exercise how optional texts are handled.
        return new JSONObject("{id:7, name:'Ciclo', description:'d', note:'', isFree:false, imageUrl:'',"
                + "dates:[{startDate:'31/01/2027', startTime:'18:30', endDate:'01/02/2027', endTime:'01:00'}],"
                + "location:{id:11, name:'Cine Tropical', country:'Angola', province:{id:11, name:'Luanda'},"
                + " district:{id:1101, name:'Luanda'}, address1:'Rua 1', address2:'', refPoint:'Largo', postalCode:''},"
                + "categories:[{type:3, id:5, name:'Cinema', description:'c'}],"
                + "organizer:{id:6, name:'Cineclube', type:{type:1, description:'Associação'}, address1:'a1', address2:'a2',"
                + " province:'Luanda', district:'Luanda', phoneNumber:['+244 1', '+244 2'], email:'NULL', website:'', fax:''},"
                + "tickets:[{id:70, eventId:7, name:'Sessão', description:'', isFree:false, price:800, currency:'Kz'}],"
                + "guests:[{name:'Joana', note:''}], status:{number:2, description:'Cancelado'}, cancellationReason:'Chuva',"
                + "createdOn:'05/03/2026 14:30:00.250', updatedOn:'06/03/2026 09:05:07.001'}");
    }

    @Test
    public void serverObjectIsConvertedWithTheOptionalFieldsAndEmptyTexts() throws Exception {
        JSONObject json = serverEvent();
        // This second date's start is in yyyy-MM-dd form, which the parser does not accept. The
        // converted start date is therefore expected to be null, while the conversion as a whole
        // still succeeds.
        json.getJSONArray("dates").put(new JSONObject("{startDate:'2027-02-03', startTime:'10:00', endDate:'03/02/2027', endTime:'12:00'}"));
        Event event = new Event();
        assertTrue(JsonParser.JsonToEventReceive(event, json));
        Event.DateTimeEvent date = event.getDateTimes().get(0);
        assertEquals("2027-01-31 18:30 2027-02-01 01:00", date.getStartDate() + " " + date.getStartTime() + " " + date.getEndDate() + " " + date.getEndTime());
        assertNull(event.getDateTimes().get(1).getStartDate());
        assertEquals("2026-03-05 14:30:00.250", event.getCreatedOn());
        assertEquals("2026-03-06 09:05:07.001", event.getUpdatedOn());
        Event.Location place = event.getLocation();
        // Province and district are split into a name and a numeric id, and the empty address2 and
        // postalCode come back as null.
        assertEquals("Cine Tropical|Luanda|11|Luanda|1101|Rua 1|null|null", place.getName() + "|" + place.getProvince() + "|" + place.getIdProvince()
                + "|" + place.getDistrict() + "|" + place.getIdDistrict() + "|" + place.getAddress1() + "|" + place.getAddress2() + "|" + place.getPostalCode());
        assertEquals(5, event.getCategories().get(0).getIdCategory());
        assertEquals(3, event.getCategories().get(0).getType());
        Event.Organizer organizer = event.getOrganizer();
        // Phone numbers stay a list, while the 'NULL' email and the empty website both become
        // null.
        assertEquals("[+244 1, +244 2]", organizer.getContact().toString());
        assertNull(organizer.getEmail());
        assertNull(organizer.getSite());
        // An empty ticket description or guest note becomes the literal text "null", unlike the
        // real null of the organizer fields.
        assertEquals("null", event.getTicket().get(0).getDescription());
        assertEquals(800, event.getTicket().get(0).getPrice());
        assertEquals("null", event.getGuess().get(0).getDescription());
        assertEquals(2, event.getStatus().getNumber());

        // Only the location's id and name are required; no tickets or guests give empty lists.
        json = serverEvent();
        // With only id and name given, the province id falls back to 0 and the address texts to
        // null.
        json.put("location", new JSONObject("{id:3, name:'Largo'}"));
        json.put("tickets", new JSONArray());
        json.put("guests", new JSONArray());
        // A timestamp already in yyyy-MM-dd form fails the conversion of this field, so it gives
        // null rather than making the whole event fail.
        json.put("updatedOn", "2026-03-06 09:05:07.001");
        event = new Event();
        assertTrue(JsonParser.JsonToEventReceive(event, json));
        assertEquals("Largo|0|null|null", event.getLocation().getName() + "|" + event.getLocation().getIdProvince() + "|"
                + event.getLocation().getAddress1() + "|" + event.getLocation().getPostalCode());
        assertTrue(event.getTicket().isEmpty() && event.getGuess().isEmpty());
        assertNull(event.getUpdatedOn());
    }

    @Test
    public void missingRequiredKeysOrEmptyDatesOrCategoriesGiveFalse() throws Exception {
        // Each entry names one key to delete. A slash means a key inside the nested object named
        // before it, so "status/number" removes number from status.
        String[] keys = {"id", "name", "description", "note", "isFree", "imageUrl", "dates", "location", "categories",
                "organizer", "tickets", "guests", "status", "cancellationReason", "createdOn", "updatedOn",
                "location/id", "location/name", "organizer/type", "organizer/province", "organizer/phoneNumber",
                "organizer/email", "organizer/website", "organizer/fax", "status/number", "status/description"};
        for (String key : keys) {
            JSONObject json = serverEvent();
            // Top-level keys split into one element and nested keys into two, and the last element
            // is always the key removed. For example, "organizer/fax" gives organizer and fax, so
            // fax is removed from the organizer object.
            String[] path = key.split("/");
            (path.length == 1 ? json : json.getJSONObject(path[0])).remove(path[path.length - 1]);
            assertFalse(key, JsonParser.JsonToEventReceive(new Event(), json));
        }
        String[] listKeys = {"dates", "categories", "tickets", "guests"};
        // These pair with listKeys by index. Removing one required field from the first element of
        // any list must make the whole conversion fail.
        String[] itemKeys = {"endTime", "type", "price", "note"};
        for (int i = 0; i < listKeys.length; i++) {
            JSONObject json = serverEvent();
            json.getJSONArray(listKeys[i]).getJSONObject(0).remove(itemKeys[i]);
            assertFalse(itemKeys[i], JsonParser.JsonToEventReceive(new Event(), json));
        }
        // An empty dates or categories array fails, unlike the empty tickets and guests accepted
        // in the previous test.
        for (String list : new String[]{"dates", "categories"}) {
            JSONObject json = serverEvent();
            json.put(list, new JSONArray());
            assertFalse(list, JsonParser.JsonToEventReceive(new Event(), json));
        }
    }

    @Test
    public void datesConvertBackAndCompare() {
        // formatDateChange turns yyyy-MM-dd back into dd/MM/yyyy. It returns null for input that
        // is not in that form.
        assertEquals("31/01/2027", JsonParser.formatDateChange("2027-01-31"));
        assertEquals("06/03/2026 09:05:07.001", JsonParser.formatDateTimeChange("2026-03-06 09:05:07.001"));
        assertNull(JsonParser.formatDateChange("31/01/2027"));
        assertNull(JsonParser.formatDateTimeChange("2026-03-06"));
        String format = "yyyy-MM-dd HH:mm:ss.SSS";
        // The sign follows the order of the parsed times: one millisecond later gives a positive
        // result, the earlier side of midnight gives a negative one, and equal texts give 0.
        assertTrue(JsonParser.CompareDates("2026-03-06 09:05:07.002", "2026-03-06 09:05:07.001", format) > 0);
        assertTrue(JsonParser.CompareDates("2026-03-05 23:59:59.999", "2026-03-06 00:00:00.000", format) < 0);
        assertEquals(0, JsonParser.CompareDates("2026-03-06 09:05:07.001", "2026-03-06 09:05:07.001", format));
    }
}
