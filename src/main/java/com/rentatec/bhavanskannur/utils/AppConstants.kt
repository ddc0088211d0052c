/*
 * Shared app constants: view-type codes, a server error message, folder path fragments for
 * assignments, homework, class tests, question banks, study materials, circulars and their
 * uploads, and some numeric codes.
 */
package com.rentatec.bhavanskannur.utils

object AppConstants {
    const val VIEW_TYPE_EMPTY = 0
    const val VIEW_TYPE_NORMAL = 1
    const val SERVER_ERROR_MSG = "Server Error!!!"
    const val ASSIGNMENT_PATH = "/bhavans/assignments/"
    const val HOMEWORK_PATH = "/bhavans/homeworks/"
    const val HOMEWORK_EVAL_PATH = "/bhavans/homeworks/evaluated"
    const val CLASS_TEST_PATH = "/bhavans/class test/"
    const val QUESTION_BANK_PATH = "/bhavans/question bank/"
    const val STUDY_MATERIAL_PATH = "/bhavans/study materials/"
    const val UPLOAD_ASSIGNMENT_PATH = "/bhavans/assignments/uploads/"
    const val UPLOAD_CLASS_TEST_PATH = "/bhavans/class test/uploads/"
    const val UPLOAD_HOMEWORK_PATH = "/bhavans/homeworks/uploads/"
    const val CIRCULAR_PATH = "/bhavans/circulars/"
    /**
     * Unlike the const vals above, these plain vals are read through the object at runtime rather
     * than inlined at each use.
     */
    val DURATION = 500L
    val ACTIVITY_FEE = 1000
    val ACTIVITY_TRANSPORT = 1001
    val YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY"
}
