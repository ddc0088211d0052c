package com.rentatec.bhavanskannur.data.db

/**
 * Table and column names shared by the schema, queries and ContentValues keys.
 */
val DATABASE_NAME = "MyDB"
val TABLE_NAME = "Student"
val COL_ID = "_id"
val COL_TITLE = "title"
val COL_MSG = "msg"
val COL_TIME = "time"
