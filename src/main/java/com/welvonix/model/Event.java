/*
 * Models an event as one mutable object tree: top-level fields, lists of date ranges, categories,
 * tickets and guests, and nested objects for location, organizer, status and poster paths. None of
 * the lists or nested objects has a setter, so their getters never return null. Getters return the
 * live instances, so callers fill the tree by writing into what they get back. setTickets and
 * setGuess install new empty lists instead of clearing the old ones. Text fields without an
 * initial value start null.
 */
package com.welvonix.model;

import java.util.ArrayList;

/**
 * An event as the app shows it: filled from the server's JSON or from the cache tables. The lists
 * start empty and each add method appends to them; location, organizer, status and extra are
 * created with the event, ready to be filled.
 */
public class Event {

    private int idEvent;
    private String nameEvent;
    private String description;
    private String note;
    /**
     * Event-wide free flag, read through getEventFree; each Ticket has its own isFree, and nothing
     * here keeps the two consistent.
     */
    private boolean isFree;
    /**
     * Starts as an empty string, so an event with no poster reads as empty text rather than null;
     * setImagePoster(null) can still make it null.
     */
    private String imagePoster = "";
    /**
     * One DateTimeEvent for each start and end range, kept in the order they were appended.
     */
    private ArrayList<DateTimeEvent> dateTimes = new ArrayList<>();
    private Location location = new Location();
    /**
     * Inside this class, the simple name Category means the nested Event.Category, not the model
     * package's Category, so the two cannot be swapped.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private Organizer organizer = new Organizer();
    private ArrayList<Ticket> tickets = new ArrayList<>();
    private ArrayList<Guess> guess = new ArrayList<>();
    private Status status = new Status();
    /**
     * An empty string, not null, until a reason is set.
     */
    private String cancellationReason = "";
    /**
     * Kept as the text received; nothing in this class parses or compares it.
     */
    private String createdOn;
    private String updatedOn;
    private Extra extra = new Extra();

    public Event() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNoteEvent() {
        return note;
    }

    public void setNoteEvent(String note) {
        this.note = note;
    }

    public boolean getEventFree() {
        return isFree;
    }

    public void setEventFree(boolean isFree) {
        this.isFree = isFree;
    }

    public String getImagePoster() {
        return imagePoster;
    }

    public void setImagePoster(String imagePoster) {
        this.imagePoster = imagePoster;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * This is the live list, so adding to it has the same effect as calling addDateTimes.
     */
    public ArrayList<DateTimeEvent> getDateTimes() {
        return dateTimes;
    }

    public void addDateTimes(DateTimeEvent dateTime) {
        dateTimes.add(dateTime);
    }

    /**
     * No setter exists; the location is filled by setting fields on the returned object.
     */
    public Location getLocation() {
        return location;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void addCategories(Category category) {
        categories.add(category);
    }

    public Organizer getOrganizer() {
        return organizer;
    }

    /**
     * Returns the list held now; after setTickets, a list obtained earlier is no longer the
     * event's list.
     */
    public ArrayList<Ticket> getTicket() {
        return tickets;
    }

    public void addTickets(Ticket ticket) {
        tickets.add(ticket);
    }

    /**
     * Leaves the event with no tickets.
     */
    public void setTickets() {
        // Replaces the list instead of clearing it, so a list taken earlier from getTicket keeps
        // its tickets but is detached from the event.
        tickets = new ArrayList<>();
    }

    public ArrayList<Guess> getGuess() {
        return guess;
    }

    public void addGuess(Guess guess) {
        this.guess.add(guess);
    }

    /**
     * Leaves the event with no guests.
     */
    public void setGuess() {
        // Same replacement as setTickets: a list taken earlier from getGuess keeps its entries.
        guess = new ArrayList<>();
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Like getLocation, the only way to fill this part is through the returned object.
     */
    public Extra getExtra() {
        return extra;
    }

    /**
     * One start and end of the event: dates as yyyy-MM-dd, times as HH:mm.
     */
    public static class DateTimeEvent {

        /**
         * All four fields start null. Nothing in this class checks their format or that the end
         * comes after the start.
         */
        private String startDate;
        private String startTime;
        private String endDate;
        private String endTime;

        public DateTimeEvent() {
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Where the event takes place; also the address of an organizer. The address lines and the
     * province start empty, not null, since callers compare them as text.
     */
    public static class Location {

        private int id;
        private String name;
        private String country;
        private int idProvince;
        private String province = "";
        private int idDistrict;
        /**
         * district, refPoint and postalCode have no default and start null, unlike province and
         * the two address lines.
         */
        private String district;
        private String address1 = "";
        private String address2 = "";
        private String refPoint;
        private String postalCode;

        public Location() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getIdProvince() {
            return idProvince;
        }

        public void setIdProvince(int idProvince) {
            this.idProvince = idProvince;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getIdDistrict() {
            return idDistrict;
        }

        public void setIdDistrict(int idDistrict) {
            this.idDistrict = idDistrict;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getRefPoint() {
            return refPoint;
        }

        public void setRefPoint(String refPoint) {
            this.refPoint = refPoint;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }

    /**
     * A category of the event; type is the drawer group it belongs to.
     */
    public static class Category {

        private int type;
        private int idCategory;
        private String nameCategory;
        private String description;

        public Category() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * The organizer of the event, with its type, address and phone numbers.
     */
    public static class Organizer {

        private int id;
        private String name;
        /**
         * Created with the organizer, so writing getType().setDescription(...) needs no setup; the
         * address reuses Location, with that class's defaults.
         */
        private Type type = new Type();
        private Location address = new Location();
        /**
         * Phone numbers in the order setContact appended them; the same number added twice is
         * stored twice.
         */
        private ArrayList<String> contact = new ArrayList<>();
        private String email;
        private String site;
        private String contactFax;

        public Organizer() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getContactFax() {
            return contactFax;
        }

        public void setContactFax(String contactFax) {
            this.contactFax = contactFax;
        }

        public Type getType() {
            return type;
        }

        public Location getAddress() {
            return address;
        }

        public ArrayList<String> getContact() {
            return contact;
        }

        /**
         * Appends one phone number.
         */
        public void setContact(String phone) {
            contact.add(phone);
        }
    }

    /**
     * The type of an organizer.
     */
    public static class Type {

        private int type;
        private String description;

        public Type() {
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * One ticket of the event; ids and price are whole numbers.
     */
    public static class Ticket {

        /**
         * Ticket ids are long, unlike the int ids used elsewhere in the event.
         */
        private long idTicket;
        private long idTicketEvent;
        private String name;
        private String description;
        /**
         * The ticket's own flag, separate from the event-wide isFree.
         */
        private boolean isFree;
        /**
         * A long holds no fraction, so a price such as 12.50 cannot be stored as it is, and no
         * scale is recorded here.
         */
        private long price;
        private String currency;

        public Ticket() {
        }

        public long getIdTicket() {
            return idTicket;
        }

        public void setIdTicket(long idTicket) {
            this.idTicket = idTicket;
        }

        public long getIdTicketEvent() {
            return idTicketEvent;
        }

        public void setIdTicketEvent(long idTicketEvent) {
            this.idTicketEvent = idTicketEvent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean getIsFree() {
            return isFree;
        }

        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    /**
     * A guest of the event.
     */
    public static class Guess {

        /**
         * All three guest fields start null until they are set.
         */
        private String guessName;
        private String description;
        private String imageGuess;

        public Guess() {
        }

        public String getGuessName() {
            return guessName;
        }

        public void setGuessName(String guessName) {
            this.guessName = guessName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageGuess() {
            return imageGuess;
        }

        public void setImageGuess(String imageGuess) {
            this.imageGuess = imageGuess;
        }
    }

    /**
     * The status of the event, as a number and a description.
     */
    public static class Status {

        /**
         * number is 0 and description is null until they are set.
         */
        private int number;
        private String description;

        public Status() {
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Where the event's poster is kept in the file cache: the folder and the image file.
     */
    public static class Extra {

        /**
         * Both paths start null; FileCache.Clear deletes nothing when given a null path.
         */
        private String pathEvent;
        private String pathImageEvent;

        public Extra() {
        }

        public String getPathEvent() {
            return pathEvent;
        }

        public void setPathEvent(String pathEvent) {
            this.pathEvent = pathEvent;
        }

        public String getPathImageEvent() {
            return pathImageEvent;
        }

        public void setPathImageEvent(String pathImageEvent) {
            this.pathImageEvent = pathImageEvent;
        }
    }
}
