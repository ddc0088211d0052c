package com.rentatec.bhavanskannur.helper

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Device checks shared by the screens: network, storage permission, downloaded files and
 * vibration.
 */
class ValidCheckHelper(private val context: Context) {

    /**
     * Some callers read this as a property and others call isNetworkAvailable(); both give the
     * same answer, the getter only has its own JVM name so the two do not clash.
     */
    val isNetworkAvailable: Boolean
        @JvmName("networkAvailable") get() = isNetworkAvailable()

    fun isNetworkAvailable(): Boolean {
        // activeNetworkInfo is null when there is no network, which reads as false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun vibrate(context: Context, ms: Long) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from Android 8 on; older releases take only a duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(ms)
        }
    }

    /**
     * Files live in the app's own folders, which need no permission from Android 10 on, where the
     * storage permission is no longer granted; before that the write permission is required.
     */
    fun checkPermission(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Whether name has already been downloaded into path, one of the AppConstants folders.
     */
    fun checkFileExistence(name: String, path: String): Boolean {
        // name must be the same cleaned name a download saved, or an existing file reads as
        // absent.
        return File(appFolder(context, path), name).exists()
    }

    /**
     * Sends the user to this app's settings page, where the storage permission can be granted.
     */
    fun showPermissionDialog() {
        // An AppCompat AlertDialog needs a themed activity context, so the helper's context must
        // be one here.
        AlertDialog.Builder(context)
            .setTitle("Storage Permission Needed")
            .setMessage("This app needs the Storage permission to work properly, Please enable permission from settings")
            .setPositiveButton("Settings") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The package URI opens this app's own details page rather than the general app
                // list.
                intent.data = Uri.parse("package:" + context.packageName)
                // Lets the settings page start even when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            .setNegativeButton("cancel", null)
            .show()
    }
}

/**
 * The local folder for one of the AppConstants paths, under the app's external files (its
 * internal files when no external storage is mounted). Downloads, existence checks and opening
 * all resolve names here, so a path with or without a trailing slash maps to the same folder.
 */
internal fun appFolder(context: Context, path: String): File {
    return File(context.getExternalFilesDir(null) ?: context.filesDir, path)
}
