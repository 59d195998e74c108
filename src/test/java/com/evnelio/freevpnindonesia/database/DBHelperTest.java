/*
 * Checks DBHelper's queries against a small list. It holds three Indonesian servers of grades 2, 3
 * and 1, a grade-3 Japanese server and a grade-2 Singaporean one.
 */
package com.evnelio.freevpnindonesia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evnelio.freevpnindonesia.model.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private DBHelper db;

    @Before
    public void fill() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // A first fill that the second one replaces; the "Old" row must not survive.
        db.replaceServers(Arrays.asList(new Server("Old", "OL", "192.0.2.99", 3)));
        db.replaceServers(Arrays.asList(
                new Server("Indonesia", "ID", "192.0.2.1", 2),
                new Server("Indonesia", "ID", "192.0.2.2", 3),
                new Server("Indonesia", "ID", "192.0.2.3", 1),
                new Server("Japan", "JP", "198.51.100.1", 3),
                new Server("Singapore", "SG", "203.0.113.1", 2)));
    }

    @Test
    public void uniqueCountriesGiveEachCountryOnceWithItsBestServer() {
        List<Server> countries = db.getUniqueCountries();
        // Three countries come back in name order: Indonesia, Japan, Singapore. Indonesia's row is
        // its grade-3 server 192.0.2.2.
        assertEquals(3, countries.size());
        assertEquals("Indonesia", countries.get(0).getCountryLong());
        assertEquals("192.0.2.2", countries.get(0).getIp());
        assertEquals("Singapore", countries.get(2).getCountryLong());
        assertEquals(2, countries.get(2).getQuality());
    }

    @Test
    public void goodRandomServerIsOfTheGoodGradeAndTheCountryAsked() {
        Set<String> any = new HashSet<>();
        // Forty draws. Indonesia always yields its only grade-3 server. The draws without a
        // country should reach both grade-3 servers; the chance of missing one is 2^-39.
        for (int i = 0; i < 40; i++) {
            assertEquals("192.0.2.2", db.getGoodRandomServer("Indonesia").getIp());
            any.add(db.getGoodRandomServer(null).getIp());
        }
        assertEquals(new HashSet<>(Arrays.asList("192.0.2.2", "198.51.100.1")), any);
        // Singapore has only grade 2, and "Old" was replaced, so both give null.
        assertNull(db.getGoodRandomServer("Singapore"));
        assertNull(db.getGoodRandomServer("Old"));
    }
}
