package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Instant;

import org.junit.Test;

public class SunPositionCalculatorTest {
    private static final double ROME_LATITUDE = 41.895817, ROME_LONGITUDE = 12.490333;

    private static float at(double latitude, double longitude, String instant) {
        return SunPositionCalculator.calculatePosition(latitude, longitude, Instant.parse(instant).toEpochMilli());
    }

    // almanac: sunset in Rome on 21 June 2026 at 20:48 CEST (18:48 UTC)
    @Test
    public void italicHourCountsFromTheAlmanacSunset() {
        assertEquals(1.0, at(ROME_LATITUDE, ROME_LONGITUDE, "2026-06-21T19:48:00Z"), 0.05);
        // ten minutes before that sunset the hour counts from the day before
        assertEquals(23.83, at(ROME_LATITUDE, ROME_LONGITUDE, "2026-06-21T18:38:00Z"), 0.06);
    }

    // midnight sun at Tromsø: no sunset that day, still an hour from 0 to 24
    @Test
    public void dayWithoutSunsetStillGivesAnHour() {
        float position = at(69.65, 18.96, "2026-06-21T12:00:00Z");
        assertTrue(String.valueOf(position), position >= 0 && position <= 24);
    }
}
