/*
 * Maps DeviceModel objects to rows of the DEVICE_MODEL SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id stored in the "_id" column. On writes, the base class hands a
 * prepared statement to bindValues, which fills 31 parameters from the entity's getters. On reads,
 * readEntity copies the columns of a cursor row into the entity's setters, starting at a
 * caller-given offset. After an insert, updateKeyAfterInsert stores the new row id back on the
 * entity. Four orderings must stay in step: the Properties ordinals, the column order in
 * createTable, the bind indexes (ordinal + 1) and the cursor positions (offset + ordinal).
 */
package com.rw.light.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rw.light.models.DeviceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic arguments fix the entity type as DeviceModel and the key type as Long, which must
 * match what getKey, readKey and updateKeyAfterInsert return.
 */
public class DeviceModelDao extends AbstractDao<DeviceModel, Long> {

    /**
     * The SQL in createTable and dropTable spells out the table name as a literal, so changing
     * this constant alone does not rename the table they create or drop.
     */
    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * Properties of entity DeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity reads at offset + 0 and
         * bindValues binds at index 1. The boolean true marks this as the primary key, and "_id"
         * is the actual column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceName = new Property(4, String.class, "deviceName", false, "DEVICE_NAME");
        /**
         * Properties typed with a primitive int or float match NOT NULL columns in createTable,
         * while the boxed Boolean and String properties match nullable columns.
         */
        public final static Property CurrentItem = new Property(5, int.class, "currentItem", false, "CURRENT_ITEM");
        public final static Property ColorTemp = new Property(6, int.class, "colorTemp", false, "COLOR_TEMP");
        public final static Property ColorTempBrightness = new Property(7, int.class, "colorTempBrightness", false, "COLOR_TEMP_BRIGHTNESS");
        public final static Property ColorTempIndex = new Property(8, int.class, "colorTempIndex", false, "COLOR_TEMP_INDEX");
        public final static Property ColorTempModeIndex = new Property(9, int.class, "colorTempModeIndex", false, "COLOR_TEMP_MODE_INDEX");
        public final static Property ColorTempSegmentedIndex = new Property(10, int.class, "colorTempSegmentedIndex", false, "COLOR_TEMP_SEGMENTED_INDEX");
        public final static Property Rgb = new Property(11, int.class, "rgb", false, "RGB");
        /**
         * Floats are stored in REAL columns, bound through bindDouble and read back with getFloat.
         */
        public final static Property RgbAngle = new Property(12, float.class, "rgbAngle", false, "RGB_ANGLE");
        public final static Property ActualRadius = new Property(13, float.class, "actualRadius", false, "ACTUAL_RADIUS");
        public final static Property RgbBrightness = new Property(14, int.class, "rgbBrightness", false, "RGB_BRIGHTNESS");
        public final static Property RgbIndex = new Property(15, int.class, "rgbIndex", false, "RGB_INDEX");
        public final static Property RgbModeIndex = new Property(16, int.class, "rgbModeIndex", false, "RGB_MODE_INDEX");
        public final static Property RgbSegmentedIndex = new Property(17, int.class, "rgbSegmentedIndex", false, "RGB_SEGMENTED_INDEX");
        public final static Property Speed = new Property(18, int.class, "speed", false, "SPEED");
        public final static Property Brightness = new Property(19, int.class, "brightness", false, "BRIGHTNESS");
        public final static Property ModeIndex = new Property(20, int.class, "modeIndex", false, "MODE_INDEX");
        public final static Property SegmentedIndex = new Property(21, int.class, "segmentedIndex", false, "SEGMENTED_INDEX");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, or as NULL when the entity's value is
         * null.
         */
        public final static Property On = new Property(22, Boolean.class, "on", false, "ON");
        public final static Property ColorTempOn = new Property(23, Boolean.class, "colorTempOn", false, "COLOR_TEMP_ON");
        public final static Property RgbOn = new Property(24, Boolean.class, "rgbOn", false, "RGB_ON");
        public final static Property AidOn = new Property(25, Boolean.class, "aidOn", false, "AID_ON");
        public final static Property FanOn = new Property(26, Boolean.class, "fanOn", false, "FAN_ON");
        public final static Property VoiceOn = new Property(27, Boolean.class, "voiceOn", false, "VOICE_ON");
        public final static Property Selected = new Property(28, Boolean.class, "selected", false, "SELECTED");
        public final static Property GroupedType = new Property(29, int.class, "groupedType", false, "GROUPED_TYPE");
        public final static Property DeviceType = new Property(30, int.class, "deviceType", false, "DEVICE_TYPE");
    }


    /**
     * Builds the DAO without a session, so the base class has no DaoSession to pass on.
     */
    public DeviceModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO tied to a DaoSession that the base class keeps.
     */
    public DeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes a no-op when the table already exists. With
        // false, running it on an existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because "_id INTEGER PRIMARY KEY" aliases SQLite's rowid, an insert that leaves it NULL
        // gets a new id from SQLite. Columns must stay in Properties ordinal order, because both
        // bindValues and readEntity address them by position.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"DEVICE_ID\" TEXT," + // 3: deviceId
                "\"DEVICE_NAME\" TEXT," + // 4: deviceName
                "\"CURRENT_ITEM\" INTEGER NOT NULL ," + // 5: currentItem
                "\"COLOR_TEMP\" INTEGER NOT NULL ," + // 6: colorTemp
                "\"COLOR_TEMP_BRIGHTNESS\" INTEGER NOT NULL ," + // 7: colorTempBrightness
                "\"COLOR_TEMP_INDEX\" INTEGER NOT NULL ," + // 8: colorTempIndex
                "\"COLOR_TEMP_MODE_INDEX\" INTEGER NOT NULL ," + // 9: colorTempModeIndex
                "\"COLOR_TEMP_SEGMENTED_INDEX\" INTEGER NOT NULL ," + // 10: colorTempSegmentedIndex
                "\"RGB\" INTEGER NOT NULL ," + // 11: rgb
                "\"RGB_ANGLE\" REAL NOT NULL ," + // 12: rgbAngle
                "\"ACTUAL_RADIUS\" REAL NOT NULL ," + // 13: actualRadius
                "\"RGB_BRIGHTNESS\" INTEGER NOT NULL ," + // 14: rgbBrightness
                "\"RGB_INDEX\" INTEGER NOT NULL ," + // 15: rgbIndex
                "\"RGB_MODE_INDEX\" INTEGER NOT NULL ," + // 16: rgbModeIndex
                "\"RGB_SEGMENTED_INDEX\" INTEGER NOT NULL ," + // 17: rgbSegmentedIndex
                "\"SPEED\" INTEGER NOT NULL ," + // 18: speed
                "\"BRIGHTNESS\" INTEGER NOT NULL ," + // 19: brightness
                "\"MODE_INDEX\" INTEGER NOT NULL ," + // 20: modeIndex
                "\"SEGMENTED_INDEX\" INTEGER NOT NULL ," + // 21: segmentedIndex
                "\"ON\" INTEGER," + // 22: on
                "\"COLOR_TEMP_ON\" INTEGER," + // 23: colorTempOn
                "\"RGB_ON\" INTEGER," + // 24: rgbOn
                "\"AID_ON\" INTEGER," + // 25: aidOn
                "\"FAN_ON\" INTEGER," + // 26: fanOn
                "\"VOICE_ON\" INTEGER," + // 27: voiceOn
                "\"SELECTED\" INTEGER," + // 28: selected
                "\"GROUPED_TYPE\" INTEGER NOT NULL ," + // 29: groupedType
                "\"DEVICE_TYPE\" INTEGER NOT NULL );"); // 30: deviceType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceModel entity) {
        // Null fields are skipped below rather than bound. Clearing first makes them bind as NULL;
        // otherwise the reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid as the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }
        // Primitive fields are always bound, with no null check, at index ordinal + 1. For
        // example, currentItem has ordinal 5 and binds at index 6.
        stmt.bindLong(6, entity.getCurrentItem());
        stmt.bindLong(7, entity.getColorTemp());
        stmt.bindLong(8, entity.getColorTempBrightness());
        stmt.bindLong(9, entity.getColorTempIndex());
        stmt.bindLong(10, entity.getColorTempModeIndex());
        stmt.bindLong(11, entity.getColorTempSegmentedIndex());
        stmt.bindLong(12, entity.getRgb());
        // The float getter result widens to double for bindDouble, and readEntity narrows it back
        // with getFloat.
        stmt.bindDouble(13, entity.getRgbAngle());
        stmt.bindDouble(14, entity.getActualRadius());
        stmt.bindLong(15, entity.getRgbBrightness());
        stmt.bindLong(16, entity.getRgbIndex());
        stmt.bindLong(17, entity.getRgbModeIndex());
        stmt.bindLong(18, entity.getRgbSegmentedIndex());
        stmt.bindLong(19, entity.getSpeed());
        stmt.bindLong(20, entity.getBrightness());
        stmt.bindLong(21, entity.getModeIndex());
        stmt.bindLong(22, entity.getSegmentedIndex());

        Boolean on = entity.getOn();
        if (on != null) {
            // True binds as 1 and false as 0. A null Boolean stays unbound and is stored as NULL,
            // so the column keeps three states.
            stmt.bindLong(23, on ? 1L : 0L);
        }

        Boolean colorTempOn = entity.getColorTempOn();
        if (colorTempOn != null) {
            stmt.bindLong(24, colorTempOn ? 1L : 0L);
        }

        Boolean rgbOn = entity.getRgbOn();
        if (rgbOn != null) {
            stmt.bindLong(25, rgbOn ? 1L : 0L);
        }

        Boolean aidOn = entity.getAidOn();
        if (aidOn != null) {
            stmt.bindLong(26, aidOn ? 1L : 0L);
        }

        Boolean fanOn = entity.getFanOn();
        if (fanOn != null) {
            stmt.bindLong(27, fanOn ? 1L : 0L);
        }

        Boolean voiceOn = entity.getVoiceOn();
        if (voiceOn != null) {
            stmt.bindLong(28, voiceOn ? 1L : 0L);
        }

        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(29, selected ? 1L : 0L);
        }
        // Ordinals 29 and 30 give bind indexes 30 and 31, the last two parameters, matching the
        // final two columns of createTable.
        stmt.bindLong(30, entity.getGroupedType());
        stmt.bindLong(31, entity.getDeviceType());
    }

    /**
     * Performs the same binding as the DatabaseStatement version, but on Android's
     * SQLiteStatement. Any change to one binding order must be copied to the other, or the two
     * write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceModel entity) {
        // Cleared for the same reason as in the other overload: skipped nulls must not inherit a
        // previous entity's bindings.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(5, deviceName);
        }
        stmt.bindLong(6, entity.getCurrentItem());
        stmt.bindLong(7, entity.getColorTemp());
        stmt.bindLong(8, entity.getColorTempBrightness());
        stmt.bindLong(9, entity.getColorTempIndex());
        stmt.bindLong(10, entity.getColorTempModeIndex());
        stmt.bindLong(11, entity.getColorTempSegmentedIndex());
        stmt.bindLong(12, entity.getRgb());
        stmt.bindDouble(13, entity.getRgbAngle());
        stmt.bindDouble(14, entity.getActualRadius());
        stmt.bindLong(15, entity.getRgbBrightness());
        stmt.bindLong(16, entity.getRgbIndex());
        stmt.bindLong(17, entity.getRgbModeIndex());
        stmt.bindLong(18, entity.getRgbSegmentedIndex());
        stmt.bindLong(19, entity.getSpeed());
        stmt.bindLong(20, entity.getBrightness());
        stmt.bindLong(21, entity.getModeIndex());
        stmt.bindLong(22, entity.getSegmentedIndex());

        Boolean on = entity.getOn();
        if (on != null) {
            stmt.bindLong(23, on ? 1L : 0L);
        }

        Boolean colorTempOn = entity.getColorTempOn();
        if (colorTempOn != null) {
            stmt.bindLong(24, colorTempOn ? 1L : 0L);
        }

        Boolean rgbOn = entity.getRgbOn();
        if (rgbOn != null) {
            stmt.bindLong(25, rgbOn ? 1L : 0L);
        }

        Boolean aidOn = entity.getAidOn();
        if (aidOn != null) {
            stmt.bindLong(26, aidOn ? 1L : 0L);
        }

        Boolean fanOn = entity.getFanOn();
        if (fanOn != null) {
            stmt.bindLong(27, fanOn ? 1L : 0L);
        }

        Boolean voiceOn = entity.getVoiceOn();
        if (voiceOn != null) {
            stmt.bindLong(28, voiceOn ? 1L : 0L);
        }

        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(29, selected ? 1L : 0L);
        }
        stmt.bindLong(30, entity.getGroupedType());
        stmt.bindLong(31, entity.getDeviceType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, so callers whose entity columns do not start at column
        // 0 pass that start. A NULL column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DeviceModel readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload, so both read
        // paths share one column mapping.
        DeviceModel entity = new DeviceModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DeviceModel entity, int offset) {
        // Each field is read at offset + ordinal. For example, with offset 0, deviceName comes
        // from column 4; with offset 3, it comes from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Primitive fields are read with no null check, relying on the NOT NULL constraints that
        // createTable puts on these columns.
        entity.setCurrentItem(cursor.getInt(offset + 5));
        entity.setColorTemp(cursor.getInt(offset + 6));
        entity.setColorTempBrightness(cursor.getInt(offset + 7));
        entity.setColorTempIndex(cursor.getInt(offset + 8));
        entity.setColorTempModeIndex(cursor.getInt(offset + 9));
        entity.setColorTempSegmentedIndex(cursor.getInt(offset + 10));
        entity.setRgb(cursor.getInt(offset + 11));
        entity.setRgbAngle(cursor.getFloat(offset + 12));
        entity.setActualRadius(cursor.getFloat(offset + 13));
        entity.setRgbBrightness(cursor.getInt(offset + 14));
        entity.setRgbIndex(cursor.getInt(offset + 15));
        entity.setRgbModeIndex(cursor.getInt(offset + 16));
        entity.setRgbSegmentedIndex(cursor.getInt(offset + 17));
        entity.setSpeed(cursor.getInt(offset + 18));
        entity.setBrightness(cursor.getInt(offset + 19));
        entity.setModeIndex(cursor.getInt(offset + 20));
        entity.setSegmentedIndex(cursor.getInt(offset + 21));
        // Reverses the 1/0 encoding from bindValues: a stored 1 reads as true, 0 as false, and
        // NULL as null.
        entity.setOn(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setColorTempOn(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setRgbOn(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setAidOn(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setFanOn(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setVoiceOn(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setSelected(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        // The last two columns, at offsets 29 and 30, fill groupedType and deviceType, matching
        // bind indexes 30 and 31.
        entity.setGroupedType(cursor.getInt(offset + 29));
        entity.setDeviceType(cursor.getInt(offset + 30));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceModel entity, long rowId) {
        // The rowId from the insert is the "_id" value, since that column aliases the rowid.
        // Storing it on the entity lets later calls to getKey and hasKey find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DeviceModel entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DeviceModel entity) {
        // Unlike getKey, this reads the entity without a null check. It returns false while the id
        // is null, for example before the first insert assigns one.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }

}
