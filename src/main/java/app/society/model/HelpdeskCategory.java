package app.society.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_sub_categories.json: the sub-categories of one helpdesk category.
 */
public class HelpdeskCategory {

    @SerializedName("sub_categories")
    private List<HelpdeskSubCategory> subCategories;

    public List<HelpdeskSubCategory> getSubCategories() {
        return subCategories;
    }
}
