/*
 * Carries one CityInfo value as a fixed event payload.
 */
package events;

import com.dornetec.therm.rest.model.CityInfo;

public final class CityInfoEvent {
    public final CityInfo city;

    public CityInfoEvent(CityInfo city) {
        this.city = city;
    }
}
