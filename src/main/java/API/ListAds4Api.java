/*
 * Asynchronously fetches a JSON list of ad models from path 73 through Retrofit.
 */
package API;

import Model.ListAdsDataModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface ListAds4Api {

    @GET("/73/?format=json")
    void getData(Callback<List<ListAdsDataModel>> mcallback);
}
