/*
 * Holds one to-do item; every field, date included, is a string.
 */
package com.rentatec.bhavanskannur.data.model.todo

class ToDo(val id: String, val title: String, val date: String, val details: String)
