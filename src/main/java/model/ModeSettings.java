package model;

/**
 * The units chosen in the mode dialog: each value is 0 for the first choice of its pair (Celsius,
 * hPa, m/s) and 1 for the second (Fahrenheit, mmHg, mph).
 */
public final class ModeSettings {
    public final int tempUnit;
    public final int pressureUnit;
    public final int windUnit;

    public ModeSettings(int tempUnit, int pressureUnit, int windUnit) {
        this.tempUnit = tempUnit;
        this.pressureUnit = pressureUnit;
        this.windUnit = windUnit;
    }

    public boolean isMetric() {
        return tempUnit == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModeSettings)) return false;
        ModeSettings other = (ModeSettings) o;
        return tempUnit == other.tempUnit && pressureUnit == other.pressureUnit && windUnit == other.windUnit;
    }

    @Override
    public int hashCode() {
        return (tempUnit * 31 + pressureUnit) * 31 + windUnit;
    }
}
