/*
 * Carries a login flag, an error text, one User and a Student list.
 */
package com.rentatec.bhavanskannur.data.model.login

import java.util.ArrayList

class LoginResponse (val login:Boolean,val error:String,val user:User,val students:ArrayList<Student>)
