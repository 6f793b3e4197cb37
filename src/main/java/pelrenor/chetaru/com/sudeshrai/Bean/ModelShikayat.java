/*
 * Holds one complaint or suggestion record as Gson fills it from the portal's JSON; it has getters
 * only, so the app only reads it.
 */
package pelrenor.chetaru.com.sudeshrai.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * One complaint or suggestion as the portal sends it.
 */
public class ModelShikayat {

    private String firstName;
    private String lastName;
    private String address;
    private String contact;
    private String subject;
    private String description;
    /**
     * Gson reads these two fields from snake_case keys, while the other fields use keys equal to
     * their names; any absent key leaves its field null.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("image_url")
    private String imageUrl;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
