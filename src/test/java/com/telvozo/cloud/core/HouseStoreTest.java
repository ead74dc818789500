/*
 * Checks the local house store against the test backend. A fresh device list replaces the
 * logged-in user's houses, the last stored house is the current one, and houses are kept apart per
 * username. Each test edits shared data on the server and restores it in a finally block, so later
 * tests see the original.
 */
package com.telvozo.cloud.core;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.alibaba.fastjson.JSONArray;
import com.telvozo.cloud.Backend;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.core.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The house store the jobs rest on: a device list replaces the user's own houses; the last one is current. */
@RunWith(RobolectricTestRunner.class)
public class HouseStoreTest {

    @Test
    public void deviceListReplacesOnlyTheUsersOwnHouses() throws Exception {
        BackendServer server = Backend.start();
        Backend.logIn();
        assertEquals(2, HouseDao.getInstance().getHouseCount());
        assertEquals("01020305", HouseDao.getInstance().getLastHouse().deviceNo);

        JSONArray houses = server.users.get(Backend.USER).getJSONArray("houses");
        // Removes the second house from the server's record for the user; the finally block puts
        // the same object back at index 1, so the list keeps its order.
        Object removed = houses.remove(1);
        try {
            AccountUtils.fetchDeviceList(null);
            // Waits for the count to move off 2 before checking that it is exactly 1.
            Backend.waitFor("refreshed list", () -> HouseDao.getInstance().getHouseCount() != 2);
            assertEquals(1, HouseDao.getInstance().getHouseCount());
            assertEquals("01020304", HouseDao.getInstance().getLastHouse().deviceNo);
        } finally {
            houses.add(1, removed);
        }

        Backend.typeLogin("13800000002", "pass5678");
        Backend.waitFor("second user's houses", () -> "13800000002".equals(User.getInstance().getUsername())
                && HouseDao.getInstance().getHouseCount() > 0);
        assertEquals(1, HouseDao.getInstance().getHouseCount());
        assertEquals("01020401", HouseDao.getInstance().getLastHouse().deviceNo);
        // The first user's houses stay in the store, as that user would read them.
        User.getInstance().setUsername(Backend.USER);
        assertEquals(1, HouseDao.getInstance().getHouseCount());
    }

    @Test
    public void aPropertyAddressThatFitsAnIntIsKept() throws Exception {
        BackendServer server = Backend.start();
        Object seeded = server.community.get("propertyAddr");
        // The address is put as a long, and the same value must come back on the stored house
        // after login.
        server.community.put("propertyAddr", 4097L);
        try {
            Backend.logIn();
            assertEquals(4097L, HouseDao.getInstance().getLastHouse().propertyAddr);
        } finally {
            server.community.put("propertyAddr", seeded);
        }
    }
}
