/*
 * Stores and reads House records in an ObjectBox box through a lazily created singleton. Saves and
 * updates stamp the current User's username on each record, and lookups filter on it. saveHouse
 * also fills a blank name from the device number and upper-cases the communication address.
 * importHouses replaces the current user's rows with devices parsed from a JSON string and routes
 * each one through saveHouse, so imported rows get the same defaults as a manual save.
 */
package com.telvozo.cloud.house.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.house.entity.House_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton access to the House box. Every query here except removeByUsername filters on the
 * current user's name, so each user sees only their own rows.
 */
public class HouseDao {
    /**
     * Created on the first getInstance call. The constructor reads the BoxStore from
     * CloudApplication, so the application instance must already exist.
     */
    private static HouseDao instance;
    private Box<House> houseBox;
    private BoxStore boxStore;

    private HouseDao() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        houseBox = boxStore.boxFor(House.class);
    }

    /**
     * synchronized stops two threads from each building an instance on the first call.
     */
    public static synchronized HouseDao getInstance(){

        if (instance == null){
            instance = new HouseDao();
        }

        return instance;
    }

    public long saveHouse(House house){

        // Only a null or empty name is replaced. A name already set is kept, and so is its
        // address.
        if (TextUtils.isEmpty(house.houseName)){

            String houseAddr = "";
            if (!TextUtils.isEmpty(house.deviceNo)){
                try {
                    // Example: deviceNo "12345678" gives area "1234" and building "5678". A
                    // deviceNo shorter than 8 characters makes substring throw, the catch swallows
                    // it, and houseAddr stays empty.
                    String area = house.deviceNo.substring(0, 4);
                    String building = house.deviceNo.substring(4, 8);
                    // The home_address string resource is formatted with area first, then
                    // building.
                    houseAddr = String.format(CloudApplication.getContext().getString(R.string.home_address), area, building);
                } catch (Exception e){
                    // 设备编号格式不符时使用空名称
                }
            }
            // Name and address get the same value, which is empty when deviceNo is empty or too
            // short.
            house.houseName = houseAddr;
            house.houseAddr = houseAddr;
        }

        if (!TextUtils.isEmpty(house.deviceComAddr))
            house.deviceComAddr = house.deviceComAddr.toUpperCase(Locale.getDefault());

        // Overwrites any username already on the record, so a save always files the record under
        // the current user.
        house.username = User.getInstance().getUsername();

        // ObjectBox inserts when id is 0 and otherwise updates. It returns the id, which
        // HouseCursor also writes back onto the object.
        return houseBox.put(house);
    }

    public void saveHouses(List<House> houses){
        // Bulk put that skips the name, address and username handling done by saveHouse.
        houseBox.put(houses);
    }

    public void removeHouse(House house){
        // Removes by the entity's id, whatever its username.
        houseBox.remove(house);
    }

    /**
     * 删除该用户的小区，返回删除的数量
     */
    public long removeByUsername(String username){
        // Not limited to the current user: it deletes the named user's rows and returns how many
        // were removed.
        return houseBox.query().equal(House_.username,username).build().remove();
    }

    /**
     * 更新小区
     */
    public long updateHouse(House house){
        // Unlike saveHouse, no name, address or case handling is applied; only the username is
        // re-stamped.
        house.username = User.getInstance().getUsername();
        return houseBox.put(house);
    }

    public List<House> getHouses(){
      // All of the current user's rows; getHouseCount, getLastHouse and getHouseKey all build on
      // this list.
      return houseBox.query().equal(House_.username, User.getInstance().getUsername()).build().find();
    }

    /**
     * 查询对应id对象
     */
    public  House getHouse(long id){
        // Both conditions must hold, so an id that belongs to another user returns null.
        return houseBox.query().equal(House_.username, User.getInstance().getUsername())
                .equal(House_.id, id).build().findFirst();
    }

    public House findByComAddr(String comAddr){
        // Only this lookup checks for a null User instance; the other methods call getUsername
        // directly.
        if(User.getInstance() == null){
            return null;
        }
        return houseBox.query().equal(House_.username, User.getInstance().getUsername())
                .equal(House_.deviceComAddr, comAddr).build().findFirst();
    }

    /**
     * 根据当前用户 获取所有的设备数量
     */
    public int getHouseCount() {
        List <House> houses = getHouses();
        if(houses == null)
            return 0;
        return houses.size();
    }

    /**
     * 获取当前用户所有设备中的最后一个设备
     */
    public House getLastHouse() {
        List <House> houses = getHouses();
        if(houses == null || houses.size() <= 0)
            return null;
        else {
            // The last element of the query result, or null when the user has no rows.
            return houses.get(houses.size()-1);
        }
    }

    /**
     * 用户切换设备Key
     * 优先小区号+ 设备编号+用户名  如果找不到设备 则直接返回用户名
     */
    public String getHouseKey() {
        String key = null;
        List <House> houses = getHouses();
        if(houses != null && houses.size() > 0){
            House currentHouse = houses.get(0);
            // Example: neighNo "12", deviceNo "34" and username "bob" give "1234bob". Java string
            // concatenation writes a null field as "null".
            key = currentHouse.neighNo + currentHouse.deviceNo + User.getInstance().getUsername();
        } else {
            // With no rows, the key is the plain username.
            key = User.getInstance().getUsername();
        }
        return key;
    }


    /**
     * 导入小区表
     */
    public void importHouses(String houseStr){

        try {
            // The current user's rows are deleted before parsing, so an exception after this line
            // leaves only the houses saved before it.
            removeByUsername(User.getInstance().getUsername());
            JSONObject ret = JSON.parseObject(houseStr);
            // If "devices" is missing, jsonArray is null and the loop throws; the outer catch
            // handles it.
            JSONArray jsonArray = ret.getJSONArray("devices");
            for (Object ob : jsonArray){
                // Each element must be a Map (fastjson's JSONObject is one); any other element
                // ends the whole import at the outer catch.
                Map<String, Object> map = (Map<String, Object>) ob;
                House house = new House();
                // String.valueOf turns a number into its digits and a missing key into the text
                // "null".
                house.neighNo = String.valueOf(map.get("neighNo"));         //小区号
                house.neighName = (String) map.get("neighName");           //小区名
                house.deviceComAddr = (String) map.get("deviceAddr");        //设备通讯地址

                // Unboxing a missing value throws NullPointerException outside any inner try,
                // which aborts the rest of the import. The same applies to appOpenStatus.
                house.isOpened = (Integer) map.get("isOpened");         //开锁状态

                house.appOpenStatus = (Integer) map.get("appOpenStatus");      //APP开锁状态

                house.appSipUser = (String) map.get("sipUser");         //APP SIP账号
                house.appSipPwd = (String) map.get("sipPassword");     //APP SIP账号的密码

                house.deviceNo = (String) map.get("deviceNo");

                house.deviceBssid = (String) map.get("routerMac");          //路由器Mac
                house.deviceSsid = (String) map.get("routerSsid");         //路由器Ssid

                house.deviceIp = (String) map.get("ipv4");              //路由器上的Ip地址

                house.updateRouterTime = (String) map.get("updateRouterTime");     //更新路由信息的时间

                // From here on, each field has its own try block. A missing or wrongly typed value
                // only skips that field, and it keeps its default.
                try {
                    house.deviceDongid = (Integer) map.get("deviceId");         //门口机ID（家庭设备Id）
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    house.userPermission=(Integer) map.get("userPermission");    //家庭用户权限
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Casting an Object to int unboxes an Integer. A missing value or a
                    // non-Integer number throws, so appMemberType keeps its default of 1.
                    house.appMemberType=(int)(map.get("appMemberType"));
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // A missing or non-numeric value throws, so propertyAddr stays 0.
                    house.propertyAddr=((Number) map.get("propertyAddr")).longValue();
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    house.type= (int) (map.get("type"));
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Casting null to String does not throw, so a missing appPermission replaces
                    // the "" default with null. deviceMark and sn behave the same way.
                    house.appPermission=(String)(map.get("appPermission"));
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    house.cloudCallType= (int) (map.get("cloudCallType"));
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    house.deviceMark=(String) map.get("deviceMark");
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    house.sn=(String) map.get("sn");         //sn
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    house.transferPhoneType=(int) map.get("transferPhoneType");
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Goes through saveHouse, so imported rows get the name default, the upper-cased
                // address and the current username.
                getInstance().saveHouse(house);
            }

        } catch (Exception e){
            // The exception is printed and the method returns; rows saved before the failure
            // remain.
            e.printStackTrace();
        }
    }
}
