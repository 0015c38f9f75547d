/*
 * Plain holder for a contact entry's title, subtitle, message and footer, set by the constructor
 * and exposed as public mutable fields.
 */
package c.a.a.typeadapters;

import java.util.Date;

public class ContactPayload {
    public String title;
    public String subtitle;
    public String message;
    public String footer;
    public ContactPayload(String title, String subtitle, String message,
                    Boolean isSelected, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.footer = footer;
        new Date();
    }
}
