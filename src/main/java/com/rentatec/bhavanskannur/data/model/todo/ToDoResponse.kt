/*
 * To-do reply: login and success flags, error text and the item list.
 */
package com.rentatec.bhavanskannur.data.model.todo

class ToDoResponse(val login: Boolean, val success: Boolean,
                   val error: String, val todo: ArrayList<ToDo>)
