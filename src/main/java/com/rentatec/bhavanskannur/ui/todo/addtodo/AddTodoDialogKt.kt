package com.rentatec.bhavanskannur.ui.todo.addtodo

/**
 * These keys are private to this file and nothing shown reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
