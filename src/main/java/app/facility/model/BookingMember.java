package app.facility.model;

/**
 * One person added to a facility booking from the add-member form: name, contact number, member
 * type as picked and the charge shown for that type.
 */
public class BookingMember {
    public String name;
    public String contact;
    public String type;
    public String charge;

    public BookingMember(String name, String contact, String type, String charge) {
        this.name = name;
        this.contact = contact;
        this.type = type;
        this.charge = charge;
    }
}
