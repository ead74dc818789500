/*
 * Keeps one process-wide manager that owns the LinphoneCore and acts as its listener.
 * createAndStart builds the instance, wires a ListenerDispatcher to the given CallStateDelegate,
 * and creates the core through LinphoneCoreFactory with this object as the callback target. Call
 * state events from the core go through callState to the dispatcher, which reaches the delegate
 * and each registered CallStateListener in the static list. destroy tears the core down and clears
 * the instance, after which getInstance reports that it was destroyed rather than never created.
 */
package com.melrarel;

import app.listener.CallStateDelegate;
import app.listener.SimpleListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.Log;

import com.melrarel.core.LinphoneCall;
import com.melrarel.core.LinphoneCall.State;
import com.melrarel.core.LinphoneCore;
import com.melrarel.core.LinphoneCore.GlobalState;
import com.melrarel.core.LinphoneCoreException;
import com.melrarel.core.LinphoneCoreFactory;
import com.melrarel.core.LinphoneCoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager of the low level LibLinphone stuff.
 * 管理低层LibLinphone stuff*
 */
public class LinphoneManager implements  LinphoneCoreListener{
	public static final String TAG = LinphoneManager.class.getSimpleName();

	public LinphoneCore mLc;
	/**
	 * Written by createAndStart and cleared in doDestroy, both reached only through synchronized
	 * static methods; isInstanciated reads it without the lock.
	 */
	public static LinphoneManager instance;
	/**
	 * Lets getInstance tell a destroyed manager from one never created; the constructor sets it
	 * back to false so a fresh start is not reported as destroyed.
	 */
	public static boolean mExited = false;
	/**
	 * Static, so registrations outlive destroy and carry over to a later createAndStart; the list
	 * itself is not synchronized.
	 */
	public static List<SimpleListener> simpleListeners = new ArrayList<SimpleListener>();
	public ListenerDispatcher mListenerDispatcher;
	public Context mServiceContext;

	public static void addListener(SimpleListener listener) {
		// contains uses equals, so registering the same listener twice keeps a single entry.
		if (!simpleListeners.contains(listener)) {
			simpleListeners.add(listener);
		}
	}

	public LinphoneManager(Context serviceContext, CallStateDelegate delegate) {
		mExited = false;
		mServiceContext = serviceContext;
		mListenerDispatcher = new ListenerDispatcher(this, delegate);
	}
	/**
	 * 创建LinphoneManager实例
	 *
	 * @param context 用于启动LinphoneCore的Context
	 * @param delegate 通话状态回调
	 * @return LinphoneManager实例
	 */
	public static final synchronized LinphoneManager createAndStart(Context context, CallStateDelegate delegate) {
		// A second call without destroy in between throws, so the order is createAndStart, use,
		// destroy, and only then createAndStart again.
		if (instance != null) throw new RuntimeException("Linphone Manager is already initialized");
		Log.i(TAG, "createAndStart");
		instance = new LinphoneManager(context, delegate);
		// startLibLinphone reads mServiceContext, so it must run after the constructor has set it.
		instance.startLibLinphone(context);
		return instance;
	}

	/**
	 * @return LinphoneManager实例
	 * @throws RuntimeException 如果尚未创建或者已经被销毁过引发这个异常
	 */
	public static final synchronized LinphoneManager getInstance() {
		if (instance != null) return instance;
		if (mExited) {
			throw new RuntimeException("Linphone Manager was already destroyed. ");
		}
		throw new RuntimeException("Linphone Manager should be created before accessed");
	}

	/**
	 * 获取mLc实例
	 * @return the {@link LinphoneCore} instance.
	 */
	public static final synchronized LinphoneCore getLc() {
		// Turns both getInstance failures into null, so callers such as VideoCallFragment check
		// for null instead of catching.
		try {
			return getInstance().mLc;
		}catch (RuntimeException e){
			return null;
		}
	}

	/**
	 * 销毁LinphoneCore并清除实例
	 */
	public static synchronized void destroy() {
		if (instance == null) return;
		// mExited is set before doDestroy clears instance, so any later getInstance throws the
		// destroyed message.
		mExited = true;
		instance.doDestroy();
	}

	public static final boolean isInstanciated() {
		return instance != null;
	}

	public static void removeListener(SimpleListener listener) {
		simpleListeners.remove(listener);
	}

	private synchronized void startLibLinphone(Context context) {
		try {
			Log.i("manager", "startLibLinphone");
			LinphoneCoreFactory.instance().setDebugMode(false,"IntercomNDK");
			// Passing this registers the manager as the core's listener, so callState and
			// globalState receive its events.
			mLc = LinphoneCoreFactory.instance().createLinphoneCore(this, null, null, null, context);
			mLc.setContext(mServiceContext);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e + "Cannot start org.linphone");
		}
	}

	private synchronized void initLiblinphone() throws LinphoneCoreException {
		Log.i(TAG, "initLiblinphone");
	}

	@TargetApi(11)
	private void doDestroy() {
		try {
			// If mLc is null or destroy throws, the RuntimeException is printed and the finally
			// block still clears both references so the manager can be created again.
			mLc.destroy();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			mLc = null;
			instance = null;
		}
	}

	/**
	 * Returns a new list, so dispatch iterates a snapshot and a listener that adds or removes
	 * itself during a callback does not disturb this loop; the unchecked cast is backed by the
	 * isInstance test.
	 */
	final <T> List<T> getSimpleListeners(Class<T> listenerClass) {
		List<T> list = new ArrayList<T>();
		for (SimpleListener listener : simpleListeners) {
			if (listenerClass.isInstance(listener)) {
				list.add((T) listener);
			}
		}
		return list;
	}

	@Override
	@SuppressLint("Wakelock")
	public void callState(LinphoneCore lc, LinphoneCall call,
	                      LinphoneCall.State state, String message) {
		// Forwards every call state change unchanged; the lc argument is dropped because the
		// dispatcher reaches listeners through the manager.
		mListenerDispatcher.onCallStateChanged(call, state, message);
	}

	@Override
	public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state,
	                        String message) {
		Log.i(TAG, " global_new_state ["+state+"]");
		// Only the GlobalOn transition calls initLiblinphone; every other state is just logged.
		if (state == LinphoneCore.GlobalState.GlobalOn) {
			try {
				initLiblinphone();
			} catch (LinphoneCoreException e) {
				e.printStackTrace();
			}
		}
	}
}
