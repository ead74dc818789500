/*
 * Writes BleScanInfoOB objects into ObjectBox in one native call. It uses the property ids from
 * BleScanInfoOB_ and hands the assigned id back to the entity. BleScanInfoOB_ reaches this class
 * through the nested Factory.
 */
package com.telvozo.cloud.access.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for BleScanInfoOB.
 */
public final class BleScanInfoOBCursor extends Cursor<BleScanInfoOB> {
	public BleScanInfoOBCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, BleScanInfoOB_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(BleScanInfoOB entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(BleScanInfoOB entity) {
		// A null string is sent with property id 0, so the native side skips that slot and does
		// not store the field.
		int __id1 = entity.username != null ? __ID_username : 0;
		int __id2 = entity.name != null ? __ID_name : 0;
		int __id3 = entity.address != null ? __ID_address : 0;
		// The method name gives the slot counts in order: 3 strings, 1 byte array, 3 long-sized, 3
		// int-sized, 1 float, 1 double. Unused slots get id 0. Booleans are packed as 1 or 0.
		// FIRST together with COMPLETE means this single call writes the whole object.
		long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
				__id1, entity.username, __id2, entity.name, __id3, entity.address,
				0, null, __ID_unlockTime, entity.getUnlockTime(), __ID_rssi, entity.getRssi(), __ID_scanId, entity.getScanId(), __ID_type, entity.getType(), __ID_enable, entity.getEnable() ? 1 : 0, __ID_hasPermision, entity.getHasPermision() ? 1 : 0,
				0, 0, 0, 0);
		// Writing the returned id back means a later put of the same object updates that row and
		// does not insert a new one.
		entity.id = __assignedId;
		return __assignedId;
	}

	private static final BleScanInfoOB_.BleScanInfoOBIdGetter ID_GETTER = BleScanInfoOB_.__ID_GETTER;

	/**
	 * These ids are read from the static Property objects in BleScanInfoOB_. They must match the
	 * ids passed to collect313311 in put.
	 */
	private static final int __ID_username = BleScanInfoOB_.username.id;
	private static final int __ID_name = BleScanInfoOB_.name.id;
	private static final int __ID_address = BleScanInfoOB_.address.id;
	private static final int __ID_rssi = BleScanInfoOB_.rssi.id;
	private static final int __ID_unlockTime = BleScanInfoOB_.unlockTime.id;
	private static final int __ID_scanId = BleScanInfoOB_.scanId.id;
	private static final int __ID_enable = BleScanInfoOB_.enable.id;
	private static final int __ID_type = BleScanInfoOB_.type.id;
	private static final int __ID_hasPermision = BleScanInfoOB_.hasPermision.id;

	static final class Factory implements CursorFactory<BleScanInfoOB> {
		@Override
		public Cursor<BleScanInfoOB> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new BleScanInfoOBCursor(tx, cursor, boxStore);
		}
	}
}
