/*
 * Carries login and success flags, an error text and two independent HomeWork lists.
 */
package com.rentatec.bhavanskannur.data.model.homework

import java.util.ArrayList

class HomeWorkResponse(val login:Boolean,val success:Boolean,val error:String,val homeworks:ArrayList<HomeWork>,val currenthomeworks:ArrayList<HomeWork>)
