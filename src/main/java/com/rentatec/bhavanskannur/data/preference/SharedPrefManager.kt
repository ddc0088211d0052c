/*
 * Keeps the login session in the app's default SharedPreferences. It stores the token, user type,
 * credentials, the list of students as Gson JSON, the chosen student's details, and push-token
 * flags. Each setter opens an editor, puts its values and calls apply(), which updates memory at
 * once and writes to disk in the background. Getters fall back to an empty string, -1 or false for
 * missing keys, so callers never see null. clearData wipes every key, including push state, so
 * loginStatus reads false until setLogin runs again.
 */
package com.rentatec.bhavanskannur.data.preference

import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import com.rentatec.bhavanskannur.ChinmayaApp
import com.rentatec.bhavanskannur.data.model.login.Student
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SharedPrefManager(app: ChinmayaApp) {
    val PREF_TOKEN = "token"
    val PREF_LOGIN_STATUS = "loginStatus"
    val PREF_USER_TYPE = "user_type"
    val PREF_USER_NAME = "user_name"
    val PREF_USER_PASSWORD = "user_password"
    val PREF_USER_IMG = "user_img"
    val PREF_USER_PRO_NAME = "user_pro_name"
    val PREF_BASE_URL = "base_url"
    val PREF_CLASS_TYPE = "class_type"
    val PREF_USER_PUSH_TOKEN = "push_token"
    val PREF_USER_PUSH_TOKEN_STATUS = "push_token_status"
    val PREF_USER_PUSH_TOKEN_SERVER_STATUS = "push_token_server_status"
    val PREF_STUDENT_ID = "student_id"
    val PREF_CURRENT_CLASS = "current_class"
    val PREF_STUDENTS = "students"

    /**
     * This is assigned in the init block at the end of the class. The key strings above are set
     * first, because property initializers run in declaration order.
     */
    private var prefernce: SharedPreferences

    //Method to store the data received...
    fun setLogin(
        token: String,
        user_type: String,
        u_name: String,
        passkey: String,
        student:ArrayList<Student>
    ) {
        val editor = prefernce.edit()
        editor.putString(PREF_TOKEN, token)
        // Only this method sets the login flag to true, and only clearData resets it.
        editor.putBoolean(PREF_LOGIN_STATUS, true)
        editor.putString(PREF_USER_TYPE, user_type)
        editor.putString(PREF_USER_NAME, u_name)
        editor.putString(PREF_USER_PASSWORD, passkey)
        // The list is stored as one JSON array string, which the studentList getter parses back.
        val studentTxt = Gson().toJson(student)
        editor.putString(PREF_STUDENTS, studentTxt)
        editor.apply()
    }

    //Method to store the data received...
    fun setStudentList(
        student:ArrayList<Student>) {
        val editor = prefernce.edit()
        // This replaces the whole stored list rather than merging with it.
        val studentTxt = Gson().toJson(student)
        editor.putString(PREF_STUDENTS, studentTxt)
        editor.apply()
    }

    val studentList: ArrayList<Student>
        get() {
        // The anonymous TypeToken subclass keeps the generic type past erasure, so Gson builds
        // Student objects and not raw maps.
        val type: Type = object : TypeToken<ArrayList<Student?>?>() {}.type
        val students = Gson().fromJson<ArrayList<Student>>(prefernce.getString(PREF_STUDENTS,null),type)

        // Nothing stored before login or after clearData: no students
        return students ?: ArrayList()
    }

    //Method to store the data received...
    fun setDefaultStudent(
        id: String,
        name: String,
        current_class: String,
        img_url: String,
        class_type: Int,
        base_url:String
    ) {
        val editor = prefernce.edit()
        editor.putString(PREF_STUDENT_ID, id)
        editor.putString(PREF_CURRENT_CLASS, current_class)
        editor.putString(PREF_USER_PRO_NAME, name)
        editor.putString(PREF_USER_IMG, img_url)
        // This is the only write to the class type, so classType returns -1 until a default
        // student has been set.
        editor.putInt(PREF_CLASS_TYPE, class_type)
        editor.putString(PREF_BASE_URL, base_url)
        editor.apply()
    }

    //Method to store the data received...
    fun setUpdateUserData(
        img: Uri
    ) {
        val editor = prefernce.edit()
        // This overwrites the image URL stored by setDefaultStudent, so userImg returns whichever
        // value was written last.
        editor.putString(PREF_USER_IMG, img.toString())
        editor.apply()
    }

    val studentId: String
        get() {
            // The elvis operator turns the platform-typed, nullable result into a non-null String
            // for Kotlin callers.
            return prefernce.getString(PREF_STUDENT_ID, "") ?: ""
        }

    val userType: String
        get() {
            return prefernce.getString(PREF_USER_TYPE, "") ?: ""
        }
    val classType: Int
        get() {
            return prefernce.getInt(PREF_CLASS_TYPE, -1)
        }

    val userClass: String
        get() {
            return prefernce.getString(PREF_CURRENT_CLASS, "") ?: ""
        }

    val baseUrl: String
        get() {
            return prefernce.getString(PREF_BASE_URL, "") ?: ""
        }

    val userName: String
        get() {
            return prefernce.getString(PREF_USER_NAME, "") ?: ""
        }

    val password: String
        get() {
            return prefernce.getString(PREF_USER_PASSWORD, "") ?: ""
        }

    val userProName: String
        get() {
            return prefernce.getString(PREF_USER_PRO_NAME, "") ?: ""
        }

    val userImg: String
        get() {
            return prefernce.getString(PREF_USER_IMG, "") ?: ""
        }

    val loginStatus: Boolean
        get() {
            return prefernce.getBoolean(PREF_LOGIN_STATUS, false)
        }

    val token: String
        get() {
            return prefernce.getString(PREF_TOKEN, "") ?: ""
        }

    val pushToken: String
        get() {
            return prefernce.getString(PREF_USER_PUSH_TOKEN, "") ?: ""
        }

    fun setPushTokenStatus(flag: Boolean) {
        val editor = prefernce.edit()
        editor.putBoolean(PREF_USER_PUSH_TOKEN_STATUS, flag)
        editor.apply()
    }

    val pushTokenStatus: Boolean get() {
        return prefernce.getBoolean(PREF_USER_PUSH_TOKEN_STATUS, false)
    }

    fun setRefreshToken(
        token: String
    ) {
        val editor = prefernce.edit()
        // Only the token changes here, and the login status and credentials are left as they were.
        editor.putString(PREF_TOKEN, token)
        editor.apply()
    }

    fun setPushToken(
        token: String?
    ) {
        val editor = prefernce.edit()
        // On Android, putting a null string removes the key, so pushToken then reads as an empty
        // string.
        editor.putString(PREF_USER_PUSH_TOKEN, token)
        editor.apply()
    }

    fun setPushServerStatus(flag: Boolean) {
        val editor = prefernce.edit()
        editor.putBoolean(PREF_USER_PUSH_TOKEN_SERVER_STATUS, flag)
        editor.apply()
    }

    val pushServerStatus: Boolean get() {
        return prefernce.getBoolean(PREF_USER_PUSH_TOKEN_SERVER_STATUS, false)
    }

    fun clearData() {
        val editor = prefernce.edit()
        // clear() drops every key in this preferences file, not just the session keys.
        editor.clear()
        editor.apply()
    }

    init {
        // This is the context's default preferences file, so any other code that opens the default
        // preferences sees these keys too.
        prefernce = PreferenceManager.getDefaultSharedPreferences(app)
    }
}
