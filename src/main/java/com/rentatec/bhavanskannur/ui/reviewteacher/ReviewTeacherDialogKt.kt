package com.rentatec.bhavanskannur.ui.reviewteacher

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
