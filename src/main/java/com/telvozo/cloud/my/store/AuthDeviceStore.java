/*
 * Keeps AuthDeviceEntity records in an ObjectBox box and tags each one with the username that User
 * holds at call time. save replaces that user's rows wholesale, remove deletes by terminal id, and
 * the user queries filter by the current username. A lazily created, synchronized singleton opens
 * the box once from the application's BoxStore.
 */
package com.telvozo.cloud.my.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.my.entity.AuthDeviceEntity;
import com.telvozo.cloud.my.entity.AuthDeviceEntityInfo;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class AuthDeviceStore {

    /**
     * Created on first getInstance call, which requires CloudApplication's BoxStore to be
     * available by then.
     */
    private static AuthDeviceStore instance;
    private BoxStore boxStore;
    private Box<AuthDeviceEntity> authDeviceBox;

    private AuthDeviceStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        authDeviceBox = boxStore.boxFor(AuthDeviceEntity.class);
    }

    public synchronized static AuthDeviceStore getInstance() {
        if (instance == null) {
            instance = new AuthDeviceStore();
        }
        return instance;
    }

    public void save(List<AuthDeviceEntity> entities) {
        // Clears the user's rows before writing, so an empty list just deletes everything for that
        // user. A null list throws at size() after the clear has already run.
        clearForUser();
        String username = User.getInstance().getUsername();
        for (int i=0; i<entities.size(); i++) {
            AuthDeviceEntity entity = entities.get(i);
            // Overwrites any username already set on the entity, so callers need not fill it.
            entity.username = username;
        }
        authDeviceBox.put(entities);
    }

    /**
     * Matches on appTerminalId alone, so it deletes every row with that id regardless of which
     * username it carries.
     */
    public void remove(AuthDeviceEntity authDeviceEntity) {
        authDeviceBox.query()
                .equal(AuthDeviceEntityInfo.appTerminalId, authDeviceEntity.appTerminalId)
                .build()
                .remove();
    }

    public void clearForUser() {
        authDeviceBox.query()
                .equal(AuthDeviceEntityInfo.username, User.getInstance().getUsername())
                .build()
                .remove();
    }

    public List<AuthDeviceEntity> findForUser() {
        return authDeviceBox.query()
                .equal(AuthDeviceEntityInfo.username, User.getInstance().getUsername())
                .build()
                .find();
    }
}
