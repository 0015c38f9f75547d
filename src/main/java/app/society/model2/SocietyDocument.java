package app.society.model2;

/**
 * Only id, name and iconUrl have getters. societyId, position, the timestamps and docType cannot
 * be read outside this class.
 */
public class SocietyDocument {

    @d.h.d.u.b_2(value = "id")
    private Integer id;

    @d.h.d.u.b_2(value = "society_id")
    private Integer societyId;

    @d.h.d.u.b_2(value = "name")
    private String name;

    @d.h.d.u.b_2(value = "position")
    private Object position;

    @d.h.d.u.b_2(value = "created_at")
    private String createdAt;

    @d.h.d.u.b_2(value = "updated_at")
    private String updatedAt;

    @d.h.d.u.b_2(value = "icon_url")
    private String iconUrl;

    @d.h.d.u.b_2(value = "doc_type")
    private String docType;

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
