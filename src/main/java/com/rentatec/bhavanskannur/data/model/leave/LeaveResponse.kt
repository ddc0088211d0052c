/*
 * Carries login and success flags, an error text and Leave records.
 */
package com.rentatec.bhavanskannur.data.model.leave

import java.util.ArrayList

class LeaveResponse (val login:Boolean,val success:Boolean,val error:String,val leave:ArrayList<Leave>)
