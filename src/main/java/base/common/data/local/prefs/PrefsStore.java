/*
 * Stores the user in the shared preferences: a UserBean is serialized with Java object streams,
 * Base64-encoded and committed under "USER", and a null user removes that key. The static editor
 * must be set before saving; while it is null, saving does nothing.
 */
package base.common.data.local.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import com.telvozo.cloud.intercom.entity.UserBean;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Preferences of the intercom ("TelvozoSDK", opened by IntercomManager.initIntercom). The user is
 * kept under "USER" as a Base64 serialized UserBean, as IntercomUser reads it.
 */
public class PrefsStore {

    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    public static void saveUserBean(UserBean userBean) {
        if (editor == null) {
            return;
        }
        // Null clears the stored user rather than writing an empty value.
        if (userBean == null) {
            editor.remove("USER").commit();
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userBean);
            oos.close();
            // commit() writes synchronously on the calling thread; a serialization failure is only
            // logged and leaves the old value in place.
            editor.putString("USER", new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT))).commit();
        } catch (IOException e) {
            IntercomLogUtils.e("PrefsStore", "saveUserBean IOException:" + e.getMessage());
        }
    }
}
