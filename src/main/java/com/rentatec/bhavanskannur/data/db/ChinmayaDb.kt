/*
 * Keeps push messages (title, text, time) in one SQLite table and offers insert, newest-first
 * query, delete by id and clear-all. Each method opens the database, does one operation and closes
 * it again, so no connection stays open between calls. Callers get plain PushMsg lists, never
 * cursors.
 */
package com.rentatec.bhavanskannur.data.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.rentatec.bhavanskannur.data.model.pushmsg.PushMsg

val DATABASE_NAME = "MyDB"
val TABLE_NAME = "Student"
val COL_ID = "_id"
val COL_TITLE = "title"
val COL_MSG = "msg"
val COL_TIME = "time"

/**
 * The schema version is 1 and onUpgrade is empty, so raising the version would leave the existing
 * table unchanged.
 */
class ChinmayaDb(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
    override fun onCreate(db: SQLiteDatabase?) {
        val createTable =
            ("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                    + COL_ID + " INTEGER PRIMARY KEY, "
                    + COL_TITLE + " VARCHAR(256),"
                    + COL_MSG + " VARCHAR(256), "
                    + COL_TIME + " VARCHAR(256))")

        db?.execSQL(createTable)

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }


    fun insertData(title: String, msg: String, time: String) {

        val db = this.writableDatabase

        val cv = ContentValues()
        cv.put(COL_TITLE, title)
        cv.put(COL_MSG, msg)
        cv.put(COL_TIME, time)

        db.insert(TABLE_NAME, null, cv)


        db.close()
    }

    fun queryMessages(): ArrayList<PushMsg> {
        val pushMsgs = ArrayList<PushMsg>()

        val db = this.readableDatabase

        val cursor = db.query(
            TABLE_NAME, null, null, null, null,
            null, COL_ID + " DESC"
        )

        // The result of moveToFirst is ignored; reading from an empty cursor throws inside the try
        // below.
        cursor.moveToFirst()

        // An empty table makes the first read throw; the list is then returned empty
        try {
            do {
                // Column indexes are looked up again for each row, by name.
                val id = cursor.getInt(cursor.getColumnIndex(COL_ID))
                val title = cursor.getString(cursor.getColumnIndex(COL_TITLE))
                val msg = cursor.getString(cursor.getColumnIndex(COL_MSG))
                val time = cursor.getString(cursor.getColumnIndex(COL_TIME))

                val pushMsg = PushMsg(id, title, msg, time)
                pushMsgs.add(pushMsg)

            } while (cursor.moveToNext())
        } catch (e: Exception) {

        }


        cursor.close()
        db.close()


        return pushMsgs

    }

    /**
     * Because _id is the primary key, this removes at most one row; an unknown id removes nothing.
     */
    fun deleteData(id: Int) {
        val db = this.writableDatabase


        val selection = "_id=?"
        val selectionArgs = arrayOf(id.toString())

        db.delete(TABLE_NAME, selection, selectionArgs)


        db.close()

    }

    fun clearData() {
        val db = this.writableDatabase

        // This deletes all rows but keeps the table; with the table empty, SQLite gives the next
        // insert _id 1 again.
        db.execSQL("delete from $TABLE_NAME")
        db.close()

    }

}
