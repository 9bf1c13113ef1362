/*
 * Maps GroupModel objects to rows of the GROUP_MODEL table and back, as a greenDAO AbstractDao
 * subclass with a nullable Long key. Properties gives each column an ordinal, and that ordinal
 * ties the other parts together: it is the column's place in the CREATE TABLE statement, its bind
 * position minus one in bindValues, and its cursor index minus offset in readEntity. AbstractDao
 * drives the calls: it binds values for inserts and updates, reads rows back through readEntity,
 * and stores the new row id through updateKeyAfterInsert. Adding, removing or reordering a column
 * means editing all four places in the same order.
 */
package com.rw.light.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rw.light.models.GroupModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "GROUP_MODEL".
 */
public class GroupModelDao extends AbstractDao<GroupModel, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out rather than using this
     * constant, so a rename must change both.
     */
    public static final String TABLENAME = "GROUP_MODEL";

    /**
     * Properties of entity GroupModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property is marked as the primary key; its column is "_id", not "ID", and its
         * ordinal 0 means cursor column offset + 0 and bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        /**
         * Every property typed int.class or float.class maps to a NOT NULL column, while the Long,
         * String and Boolean wrapper properties map to columns that accept NULL.
         */
        public final static Property CurrentItem = new Property(3, int.class, "currentItem", false, "CURRENT_ITEM");
        public final static Property ColorTemp = new Property(4, int.class, "colorTemp", false, "COLOR_TEMP");
        public final static Property ColorTempBrightness = new Property(5, int.class, "colorTempBrightness", false, "COLOR_TEMP_BRIGHTNESS");
        public final static Property ColorTempIndex = new Property(6, int.class, "colorTempIndex", false, "COLOR_TEMP_INDEX");
        public final static Property ColorTempModeIndex = new Property(7, int.class, "colorTempModeIndex", false, "COLOR_TEMP_MODE_INDEX");
        public final static Property ColorTempSegmentedIndex = new Property(8, int.class, "colorTempSegmentedIndex", false, "COLOR_TEMP_SEGMENTED_INDEX");
        public final static Property Rgb = new Property(9, int.class, "rgb", false, "RGB");
        /**
         * The float properties at ordinals 10 and 11 are stored as REAL columns and bound through
         * bindDouble.
         */
        public final static Property RgbAngle = new Property(10, float.class, "rgbAngle", false, "RGB_ANGLE");
        public final static Property ActualRadius = new Property(11, float.class, "actualRadius", false, "ACTUAL_RADIUS");
        public final static Property RgbBrightness = new Property(12, int.class, "rgbBrightness", false, "RGB_BRIGHTNESS");
        public final static Property RgbIndex = new Property(13, int.class, "rgbIndex", false, "RGB_INDEX");
        public final static Property RgbModeIndex = new Property(14, int.class, "rgbModeIndex", false, "RGB_MODE_INDEX");
        public final static Property RgbSegmentedIndex = new Property(15, int.class, "rgbSegmentedIndex", false, "RGB_SEGMENTED_INDEX");
        public final static Property Speed = new Property(16, int.class, "speed", false, "SPEED");
        public final static Property Brightness = new Property(17, int.class, "brightness", false, "BRIGHTNESS");
        public final static Property ModeIndex = new Property(18, int.class, "modeIndex", false, "MODE_INDEX");
        public final static Property SegmentedIndex = new Property(19, int.class, "segmentedIndex", false, "SEGMENTED_INDEX");
        /**
         * The Boolean properties at ordinals 20 to 26 are stored as INTEGER holding 1, 0 or NULL,
         * so an unset flag stays distinct from false.
         */
        public final static Property On = new Property(20, Boolean.class, "on", false, "ON");
        public final static Property ColorTempOn = new Property(21, Boolean.class, "colorTempOn", false, "COLOR_TEMP_ON");
        public final static Property RgbOn = new Property(22, Boolean.class, "rgbOn", false, "RGB_ON");
        public final static Property AidOn = new Property(23, Boolean.class, "aidOn", false, "AID_ON");
        public final static Property FanOn = new Property(24, Boolean.class, "fanOn", false, "FAN_ON");
        public final static Property VoiceOn = new Property(25, Boolean.class, "voiceOn", false, "VOICE_ON");
        public final static Property Selected = new Property(26, Boolean.class, "selected", false, "SELECTED");
        public final static Property GroupedType = new Property(27, int.class, "groupedType", false, "GROUPED_TYPE");
        public final static Property DeviceType = new Property(28, int.class, "deviceType", false, "DEVICE_TYPE");
    }


    public GroupModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand their arguments straight to AbstractDao; this one also passes the
     * DaoSession.
     */
    public GroupModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running the statement on a database that already has the table
        // succeeds without changes; without it, SQLite reports an error because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid, so inserting
        // a row with no id bound gives it a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"CURRENT_ITEM\" INTEGER NOT NULL ," + // 3: currentItem
                "\"COLOR_TEMP\" INTEGER NOT NULL ," + // 4: colorTemp
                "\"COLOR_TEMP_BRIGHTNESS\" INTEGER NOT NULL ," + // 5: colorTempBrightness
                "\"COLOR_TEMP_INDEX\" INTEGER NOT NULL ," + // 6: colorTempIndex
                "\"COLOR_TEMP_MODE_INDEX\" INTEGER NOT NULL ," + // 7: colorTempModeIndex
                "\"COLOR_TEMP_SEGMENTED_INDEX\" INTEGER NOT NULL ," + // 8: colorTempSegmentedIndex
                "\"RGB\" INTEGER NOT NULL ," + // 9: rgb
                "\"RGB_ANGLE\" REAL NOT NULL ," + // 10: rgbAngle
                "\"ACTUAL_RADIUS\" REAL NOT NULL ," + // 11: actualRadius
                "\"RGB_BRIGHTNESS\" INTEGER NOT NULL ," + // 12: rgbBrightness
                "\"RGB_INDEX\" INTEGER NOT NULL ," + // 13: rgbIndex
                "\"RGB_MODE_INDEX\" INTEGER NOT NULL ," + // 14: rgbModeIndex
                "\"RGB_SEGMENTED_INDEX\" INTEGER NOT NULL ," + // 15: rgbSegmentedIndex
                "\"SPEED\" INTEGER NOT NULL ," + // 16: speed
                "\"BRIGHTNESS\" INTEGER NOT NULL ," + // 17: brightness
                "\"MODE_INDEX\" INTEGER NOT NULL ," + // 18: modeIndex
                "\"SEGMENTED_INDEX\" INTEGER NOT NULL ," + // 19: segmentedIndex
                "\"ON\" INTEGER," + // 20: on
                "\"COLOR_TEMP_ON\" INTEGER," + // 21: colorTempOn
                "\"RGB_ON\" INTEGER," + // 22: rgbOn
                "\"AID_ON\" INTEGER," + // 23: aidOn
                "\"FAN_ON\" INTEGER," + // 24: fanOn
                "\"VOICE_ON\" INTEGER," + // 25: voiceOn
                "\"SELECTED\" INTEGER," + // 26: selected
                "\"GROUPED_TYPE\" INTEGER NOT NULL ," + // 27: groupedType
                "\"DEVICE_TYPE\" INTEGER NOT NULL );"); // 28: deviceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists as false makes the statement fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupModel entity) {
        // Statements are reused across entities and null fields are simply skipped, so without
        // clearing, a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the row id on insert.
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
        // Bind positions are ordinal + 1: currentItem has ordinal 3, so it binds to parameter 4;
        // the primitive getters can't return null, so these need no check.
        stmt.bindLong(4, entity.getCurrentItem());
        stmt.bindLong(5, entity.getColorTemp());
        stmt.bindLong(6, entity.getColorTempBrightness());
        stmt.bindLong(7, entity.getColorTempIndex());
        stmt.bindLong(8, entity.getColorTempModeIndex());
        stmt.bindLong(9, entity.getColorTempSegmentedIndex());
        stmt.bindLong(10, entity.getRgb());
        // The float is widened to double to bind it; readEntity narrows it back with getFloat.
        stmt.bindDouble(11, entity.getRgbAngle());
        stmt.bindDouble(12, entity.getActualRadius());
        stmt.bindLong(13, entity.getRgbBrightness());
        stmt.bindLong(14, entity.getRgbIndex());
        stmt.bindLong(15, entity.getRgbModeIndex());
        stmt.bindLong(16, entity.getRgbSegmentedIndex());
        stmt.bindLong(17, entity.getSpeed());
        stmt.bindLong(18, entity.getBrightness());
        stmt.bindLong(19, entity.getModeIndex());
        stmt.bindLong(20, entity.getSegmentedIndex());
 
        Boolean on = entity.getOn();
        if (on != null) {
            // true binds 1 and false binds 0; a null Boolean is left unbound, so the column gets
            // NULL.
            stmt.bindLong(21, on ? 1L: 0L);
        }
 
        Boolean colorTempOn = entity.getColorTempOn();
        if (colorTempOn != null) {
            stmt.bindLong(22, colorTempOn ? 1L: 0L);
        }
 
        Boolean rgbOn = entity.getRgbOn();
        if (rgbOn != null) {
            stmt.bindLong(23, rgbOn ? 1L: 0L);
        }
 
        Boolean aidOn = entity.getAidOn();
        if (aidOn != null) {
            stmt.bindLong(24, aidOn ? 1L: 0L);
        }
 
        Boolean fanOn = entity.getFanOn();
        if (fanOn != null) {
            stmt.bindLong(25, fanOn ? 1L: 0L);
        }
 
        Boolean voiceOn = entity.getVoiceOn();
        if (voiceOn != null) {
            stmt.bindLong(26, voiceOn ? 1L: 0L);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(27, selected ? 1L: 0L);
        }
        // groupedType (ordinal 27) binds to parameter 28 and deviceType (ordinal 28) to parameter
        // 29, the last of the 29 columns.
        stmt.bindLong(28, entity.getGroupedType());
        stmt.bindLong(29, entity.getDeviceType());
    }

    /**
     * This overload performs the same binding for the platform SQLiteStatement; it must stay
     * identical to the DatabaseStatement version above, position for position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupModel entity) {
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
        stmt.bindLong(4, entity.getCurrentItem());
        stmt.bindLong(5, entity.getColorTemp());
        stmt.bindLong(6, entity.getColorTempBrightness());
        stmt.bindLong(7, entity.getColorTempIndex());
        stmt.bindLong(8, entity.getColorTempModeIndex());
        stmt.bindLong(9, entity.getColorTempSegmentedIndex());
        stmt.bindLong(10, entity.getRgb());
        stmt.bindDouble(11, entity.getRgbAngle());
        stmt.bindDouble(12, entity.getActualRadius());
        stmt.bindLong(13, entity.getRgbBrightness());
        stmt.bindLong(14, entity.getRgbIndex());
        stmt.bindLong(15, entity.getRgbModeIndex());
        stmt.bindLong(16, entity.getRgbSegmentedIndex());
        stmt.bindLong(17, entity.getSpeed());
        stmt.bindLong(18, entity.getBrightness());
        stmt.bindLong(19, entity.getModeIndex());
        stmt.bindLong(20, entity.getSegmentedIndex());
 
        Boolean on = entity.getOn();
        if (on != null) {
            stmt.bindLong(21, on ? 1L: 0L);
        }
 
        Boolean colorTempOn = entity.getColorTempOn();
        if (colorTempOn != null) {
            stmt.bindLong(22, colorTempOn ? 1L: 0L);
        }
 
        Boolean rgbOn = entity.getRgbOn();
        if (rgbOn != null) {
            stmt.bindLong(23, rgbOn ? 1L: 0L);
        }
 
        Boolean aidOn = entity.getAidOn();
        if (aidOn != null) {
            stmt.bindLong(24, aidOn ? 1L: 0L);
        }
 
        Boolean fanOn = entity.getFanOn();
        if (fanOn != null) {
            stmt.bindLong(25, fanOn ? 1L: 0L);
        }
 
        Boolean voiceOn = entity.getVoiceOn();
        if (voiceOn != null) {
            stmt.bindLong(26, voiceOn ? 1L: 0L);
        }
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(27, selected ? 1L: 0L);
        }
        stmt.bindLong(28, entity.getGroupedType());
        stmt.bindLong(29, entity.getDeviceType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column within the cursor row, so the key is
        // read from column offset + 0 and a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupModel readEntity(Cursor cursor, int offset) {
        // Builds an empty model and fills it through the three-argument overload, so both read
        // paths share one column mapping.
        GroupModel entity = new GroupModel();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupModel entity, int offset) {
        // Only the columns that allow NULL (_id, the two strings and the Booleans) are checked
        // with isNull; the NOT NULL columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentItem(cursor.getInt(offset + 3));
        entity.setColorTemp(cursor.getInt(offset + 4));
        entity.setColorTempBrightness(cursor.getInt(offset + 5));
        entity.setColorTempIndex(cursor.getInt(offset + 6));
        entity.setColorTempModeIndex(cursor.getInt(offset + 7));
        entity.setColorTempSegmentedIndex(cursor.getInt(offset + 8));
        entity.setRgb(cursor.getInt(offset + 9));
        entity.setRgbAngle(cursor.getFloat(offset + 10));
        entity.setActualRadius(cursor.getFloat(offset + 11));
        entity.setRgbBrightness(cursor.getInt(offset + 12));
        entity.setRgbIndex(cursor.getInt(offset + 13));
        entity.setRgbModeIndex(cursor.getInt(offset + 14));
        entity.setRgbSegmentedIndex(cursor.getInt(offset + 15));
        entity.setSpeed(cursor.getInt(offset + 16));
        entity.setBrightness(cursor.getInt(offset + 17));
        entity.setModeIndex(cursor.getInt(offset + 18));
        entity.setSegmentedIndex(cursor.getInt(offset + 19));
        // Any nonzero stored value reads back as true, so 1 becomes true, 0 becomes false and NULL
        // becomes null, matching what bindValues writes.
        entity.setOn(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setColorTempOn(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setRgbOn(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setAidOn(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setFanOn(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setVoiceOn(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setSelected(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setGroupedType(cursor.getInt(offset + 27));
        entity.setDeviceType(cursor.getInt(offset + 28));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupModel entity, long rowId) {
        // Copies the row id from the insert into the entity, so it can later be updated or deleted
        // by key; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupModel entity) {
        // Returns null for a null entity instead of throwing; otherwise the key is whatever id the
        // entity holds, which may itself be null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupModel entity) {
        // True only once an id is set, for example after updateKeyAfterInsert or after readEntity
        // read a non-NULL _id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place.
        return true;
    }
    
}
