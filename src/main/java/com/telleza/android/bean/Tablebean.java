package com.telleza.android.bean;

import java.io.Serializable;

import org.zw.android.framework.db.ColumnInt;
import org.zw.android.framework.db.core.ColumnPrimaryKey;
import org.zw.android.framework.db.core.ColumnPrimaryKey$PrimaryKeyType;

/**
 * Base of the beans stored by the org.zw database layer. The auto key id stays 0 until the
 * row is read back from the database; DataRepository.saveTablebean updates when it is above 0.
 */
public class Tablebean extends AnimViewBean implements Serializable {

	@ColumnInt
	@ColumnPrimaryKey(Type = ColumnPrimaryKey$PrimaryKeyType.AUTO)
	private int id;

	public int getId() {
		return id;
	}
}
