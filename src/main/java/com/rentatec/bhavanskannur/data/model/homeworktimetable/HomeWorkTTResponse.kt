/*
 * Carries status flags, an error text and a list of HomeWorkTT lists.
 */
package com.rentatec.bhavanskannur.data.model.homeworktimetable

import java.util.ArrayList

class HomeWorkTTResponse(val login:Boolean,val success:Boolean,val error:String,val homeworks:ArrayList<ArrayList<HomeWorkTT>>)
