/*
 * Static call helpers, plus a lookup that maps an intercom device address to the app's SIP user by
 * scanning the stored house list.
 */
package com.telvozo.cloud.phone.store;

import android.content.Context;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;

import java.util.List;

public class CallHelper {

    private static String defaultPrefix = "600";
    public static void placeCall(Context context, String username, String tokenString,
                                 String targetName, boolean flag) {
        // Returns at once when the configured call SDK type is DONG.
        if (TelvozoConst.CALLSDKTYPE == TelvozoType.CallSDKType.DONG) {
            return;
        }
    }

    public static void endCall(String userName) {
        if (TelvozoConst.CALLSDKTYPE == TelvozoType.CallSDKType.DONG) {
            return;
        }
    }

    /**
     * Returns the appSipUser of the first house whose deviceComAddr contains address as a
     * substring, so address "12" matches "A1203". It returns null when the list is null or empty,
     * when no house matches, or when the matching house has a null appSipUser. A null address
     * throws NullPointerException once a house with a non-null address is reached.
     */
    public static String findSipUserByAddress(String address) {
        List<House> houses = HouseDao.getInstance().getHouses();
        if (houses == null)
        {
            return null;
        }
        if (houses.size() <= 0) {
            return null;
        }
        String sipUser = null;
        for (House house : houses) {
            // match the device address against the user's house list
            if(house.deviceComAddr != null && (house.deviceComAddr.indexOf(address)) >=0)
            {
                sipUser = house.appSipUser;
                break;
            }
        }
        return sipUser;
    }
}
