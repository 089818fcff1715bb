/*
 * Declares the weather service's HTTP calls for Retrofit: each method sends a GET on a path
 * relative to the Retrofit instance's base URL, with every argument written as the named query
 * parameter. Each returns an RxJava Single that emits the parsed response once or fails.
 */
package thermo.app.core.api;

import com.dornetec.therm.rest.model.currentweather.CurrentWeatherResponse;
import com.dornetec.therm.rest.model.daysweather.MultipleDaysWeatherResponse;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The weather web API: current weather by city or coordinates, and the daily forecast. */
public interface WeatherApi {
    @GET("weather")
    Single<CurrentWeatherResponse> getWeatherByCity(@Query("q") String q, @Query("units") String units,
            @Query("lang") String lang, @Query("appid") String appId);

    /**
     * Coordinates go over the wire as strings, so their precision and decimal separator are
     * whatever the caller produced.
     */
    @GET("weather")
    Single<CurrentWeatherResponse> getWeatherByCoords(@Query("lat") String lat, @Query("lon") String lon,
            @Query("units") String units, @Query("lang") String lang, @Query("appid") String appId);

    @GET("weather")
    Single<CurrentWeatherResponse> getCurrentWeather(@Query("q") String q, @Query("units") String units,
            @Query("lang") String lang, @Query("appid") String appId);

    @GET("weather")
    Single<CurrentWeatherResponse> getCurrentWeatherByLocation(@Query("lat") String lat, @Query("lon") String lon,
            @Query("units") String units, @Query("lang") String lang, @Query("appid") String appId);

    /**
     * The only call on forecast/daily; cnt is an int and goes into the query as its decimal text.
     */
    @GET("forecast/daily")
    Single<MultipleDaysWeatherResponse> getMultipleDaysWeather(@Query("q") String q, @Query("units") String units,
            @Query("lang") String lang, @Query("cnt") int cnt, @Query("appid") String appId);
}
