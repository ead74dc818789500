/*
 * Persists the home-page and property-service menu entries per house in the shared ObjectBox
 * store, tagging each row with the HouseDao house key. Each public menu getter first calls
 * initDefaultMenus, which rewrites the house's menus to a fixed set of nine whenever the stored
 * count differs, and then filters by serviceType. setOpenState and setRedDot patch one stored row
 * by menu type, so they only take effect on rows that already exist.
 */
package com.telvozo.cloud.community.data;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.cloud.community.entity.MenuEntity_;
import com.telvozo.cloud.house.data.HouseDao;

import com.telvozo.core.common.TelvozoType;
import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单管理类，负责所有跟主页菜单、服务菜单有交互的操作方法
 */
public class MenuManager {

    private static MenuManager instance;
    private BoxStore store;
    private Box<MenuEntity> box;

    private MenuManager() {
        store = CloudApplication.getInstance().getBoxStore();
        box = store.boxFor(MenuEntity.class);
    }

    public static synchronized MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }

        return instance;
    }

    /**
     * Overwrites username with the current house key before put. An entity read from this box
     * keeps its id, so put updates that row rather than adding a new one.
     */
    public void save(MenuEntity table) {
        String key = HouseDao.getInstance().getHouseKey();
        table.username = key;
        box.put(table);
    }

    public void saveAll(List<MenuEntity> list) {
        String key = HouseDao.getInstance().getHouseKey();

        for (MenuEntity table : list) {
            table.username = key;
            box.put(table);
        }
    }

    public void clearAll() {
        String key = HouseDao.getInstance().getHouseKey();
        box.query().equal(MenuEntity_.username, key).build().remove();
    }

    public List<MenuEntity> getAll() {
        String key = HouseDao.getInstance().getHouseKey();
        return box.query().equal(MenuEntity_.username, key).build().find();
    }

    /**
     * Both conditions must match, so the result only holds the current house's entries of that
     * serviceType.
     */
    public List<MenuEntity> getByServiceType(int serviceType) {
        String key = HouseDao.getInstance().getHouseKey();
        return box.query().equal(MenuEntity_.username, key).equal(MenuEntity_.serviceType, serviceType).
                build().find();
    }

    /**
     * Any count other than nine, including zero for a house with no rows yet, triggers a full
     * reset. Because replaceAll clears the old rows first, the reset drops any stored openState
     * and red-dot values.
     */
    private void initDefaultMenus() {
        List<MenuEntity> menus = getAll();

        //不是9个菜单时重置为默认菜单
        if (menus != null && menus.size() == 9) {
            return;
        }

        menus = new ArrayList<>();

        // Only the first three defaults set openState to 1; the rest keep whatever MenuEntity
        // gives by default until a functional-authority broadcast calls setOpenState.
        MenuEntity table = new MenuEntity();
        table.name = "访客";
        table.type = TelvozoType.MenuType.APPOINTMENT;
        table.openState = 1;
        menus.add(table);

        table = new MenuEntity();
        table.name = "开门";
        table.type = TelvozoType.MenuType.OPEN_DOOR;
        table.openState = 1;
        menus.add(table);

        table = new MenuEntity();
        table.name = "云对讲";
        table.type = TelvozoType.MenuType.CLOUD_INTERCOM;
        table.openState = 1;
        menus.add(table);

        table = new MenuEntity();
        table.name = "物业缴费";
        table.type = TelvozoType.MenuType.PROPERTY_PAY_COST;
        menus.add(table);

        table = new MenuEntity();
        table.name = "物业报修";
        table.type = TelvozoType.MenuType.REPORT_REPAIR;
        menus.add(table);

        table = new MenuEntity();
        table.name = "报警";
        table.type = TelvozoType.MenuType.ALARM;
        menus.add(table);

        table = new MenuEntity();
        table.name = "云停车";
        table.type = TelvozoType.MenuType.LOCK_CAR;
        menus.add(table);

        table = new MenuEntity();
        table.name = "呼梯";
        table.type = TelvozoType.MenuType.CALLING_LANDING;
        // serviceType 1 moves this entry and the next one to the property-service page read by
        // getServiceMenus. The others keep the entity default and appear on the main page only if
        // that default is 0.
        table.serviceType = 1;
        menus.add(table);

        table = new MenuEntity();
        table.name = "社区反馈";
        table.type = TelvozoType.MenuType.COMMUNITY_FEEDBACK;
        table.serviceType = 1;
        menus.add(table);

        replaceAll(menus);
    }

    /**
     * 主页菜单，末尾加上“更多”
     */
    public List<MenuEntity> getMenusWithMore() {
        // The More entry is added only to the returned list and is never saved, so it is not
        // counted by the nine-menu check. The repeated initDefaultMenus call inside getMainMenus
        // finds nine rows and returns at once.
        initDefaultMenus();
        List<MenuEntity> list = getMainMenus();

        //最后一个是更多
        MenuEntity table = new MenuEntity();
        table.name = "更多";
        table.type = TelvozoType.MenuType.MORE;
        table.openState = 1;
        list.add(table);

        return list;
    }

    /**
     * 主页菜单，不含“更多”
     */
    public List<MenuEntity> getMainMenus() {
        initDefaultMenus();
        return getByServiceType(0);
    }

    /**
     * 物业服务里面的菜单
     */
    public List<MenuEntity> getServiceMenus() {
        initDefaultMenus();
        return getByServiceType(1);
    }

    public void replaceAll(List<MenuEntity> data) {
        //先清空，然后保存
        clearAll();
        saveAll(data);
    }

    /**
     * Updates only the first stored menu whose type matches; with no match nothing is written.
     * setOpenState below follows the same rule.
     */
    public void setRedDot(int type, boolean isShowRedDot) {
        List<MenuEntity> list = getAll();

        for (int i = 0; i < list.size(); i++) {
            MenuEntity table = list.get(i);

            if (table.type == type) {
                table.isShowRedDot = isShowRedDot;
                save(table);
                break;
            }
        }
    }

    public void setOpenState(int type, int openState) {
        List<MenuEntity> list = getAll();

        for (int i = 0; i < list.size(); i++) {
            MenuEntity table = list.get(i);

            if (table.type == type) {
                table.openState = openState;
                save(table);
                break;
            }
        }
    }
}
