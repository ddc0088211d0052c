package com.rentatec.bhavanskannur.data.network

/**
 * Most paths here are relative and are resolved against BASE_URL, so they carry no leading slash.
 */
object ApiEndPoint {
    /**
     * Ends in a slash so that relative paths append to "api/user/" rather than replacing its last
     * segment. The system property campus.base_url, read at each use, points it at another server.
     */
    val BASE_URL: String get() = System.getProperty("campus.base_url", "https://campus.example/api/user/")
    val LOGIN_URL = "login"
    val LOGOUT_URL = "logout"
    val DASH_URL = "dashboard"
    val TIMETABLE_URL = "timetable"
    val ASSIGNMENT_URL = "assignment"
    val DELETE_ASSIGNMENT_URL = "deleteassignment"
    val CIRCULAR_URL = "circulars"
    val MATERIAL_URL = "materials"

    val QUESTION_URL = "questionbank"

    val HOME_WORK_TT_URL = "homeworktimetable"

    val WEEK_TEST_URL = "weeklytestschedule"

    val HOME_WORK_URL = "homework"
    val DELETE_HOME_WORK_URL = "deletehomework"

    val TEACHER_LIST_URL = "getteacherlist"

    val RATING_URL = "addteacherreview"

    val CHANGE_PWD_URL = "changepwd"

    val TODO_URL = "todo"

    val ADD_TODO_URL = "addtodo"

    val DELETE_TODO_URL = "deletetodo"

    val EXAM_SCHEDULE_URL = "examschedule"

    val INBOX_URL = "inbox"

    val SENT_ITEM_URL = "sentitems"

    val COMPOSE_URL = "composemsg"

    val COMPLAINT_URL = "complaint"

    val LEAVE_URL = "leave"

    val APPLY_LEAVE_URL = "applyleave"

    val REMARK_URL = "remark"

    val NOTICE_URL = "noticeboard"

    val WEEKLY_ACTIVITY_URL = "weeklyactivity"

    val ACADEMIC_FEE_RECEIPT = "viewfee"

    val ACADEMIC_FEES = "getfee"

    val ACADEMIC_FEE_CONFIRM = "feeconfirm"

    val ACADEMIC_FEE_PAYU_RESPONSE_CHECK = "paymentresponse"

    val REFRESH_TOKEN_URL = "refreshtoken"

    val PUSH_REGISTER_URL = "pushregister"

    val TRANSPORT_FEES = "transportfees"

    val TRANSPORT_FEES_PAYU_RESPONSE_CHECK = "transportpaymentresponse"

    val TRANSPORT_FEE_RECEIPT = "transportfeereceipt"

    /**
     * This one is a full URL outside BASE_URL, so it must be called as-is, not joined to the base.
     * The system property campus.gps_url, read at each use, points it at another server.
     */
    val GPS_POSITION: String get() = System.getProperty("campus.gps_url", "https://campus.example/app/api/gps/deviceposition")

    /**
     * Declared const, unlike most entries, so it can be used in annotation arguments such as
     * endpoint paths.
     */
    const val CALENDAR_EVENTS_URL = "calendarevents"

    val GET_PROFILE = "getstudentdetails"

    val VIDEO_URL = "videos"

    val WATCH_VIDEO_URL = "watchvideo"

    val SUBJECT_URL = "subject"

    val CLASS_TEST_MARK_URL = "classtestmarks"

    val CLASS_TEST_URL = "classtest"

    const val CLASS_TEST_SUBMIT_URL = "submitclasstest"

    val CLASS_TEST_DELETE_URL = "deleteclasstest"

    const val BATCH_LIST_URL = "batchlist"

    const val RESULT_URL = "accademicsresults"

    const val REPORT_URL = "reportcard"

    const val UPLOAD_ASSIGNMENT_URL = "uploadassignment"

    const val ATTENDANCE_URL = "attendance"

    const val UPLOAD_PRO_PIC_URL = "updateprofilephotos"

    const val SUBMIT_HOME_WORK_URL = "uploadhomework"

    const val CENTRALIZED_INFO = "centralizedinfo"


}
