package Model;

/**
 * One app of a list as the server's JSON gives it; Gson fills the fields by name.
 */
public class ListAdsDataModel {

    private String name;
    // Path of the app's image on the image host.
    private String image;
    // Store or affiliate link.
    private String url;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
