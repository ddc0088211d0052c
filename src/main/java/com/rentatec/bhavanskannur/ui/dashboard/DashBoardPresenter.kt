/*
 * Fetches dashboard data for the stored student from the server and passes it to the view, and
 * reads or changes the selected student in shared preferences. getDashData posts the student id
 * with a bearer token, showing progress first and hiding it on every outcome. getStudents and
 * setStudent work synchronously on the stored student list.
 */
package com.rentatec.bhavanskannur.ui.dashboard

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.dashboard.DashboardResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DashBoardPresenter(
         override val view: DashBoardContract.View
) : BasePresenter<DashBoardContract.View>, DashBoardContract.Presenter, KoinComponent {
   /**
    * Injected lazily by Koin; it supplies the base URL, token, student id and student list for
    * each call.
    */
   private val sharedPrefManager : SharedPrefManager by inject()

    override fun getDashData() {
        view.showProgress()
        // The URL is the stored base URL plus DASH_URL, and the tag "dash" labels this request.
        AndroidNetworking.post(sharedPrefManager.baseUrl+ApiEndPoint.DASH_URL)
                .setTag("dash").
                addBodyParameter("student_id",sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token).
                        setPriority(Priority.MEDIUM).build().
                        getAsObject(DashboardResponse::class.java,object :ParsedRequestListener<DashboardResponse>{
                    override fun onResponse(response: DashboardResponse?) {
                        try {
                            // A null response throws at !! and is caught, producing the generic
                            // message; when login is false, the server's error text is shown
                            // instead.
                            if (response!!.login) {
                                view.addItems(response)
                            }else view.showServerErrorResponse(response.error)
                        }catch (e: Exception){
                            view.showServerErrorResponse("Something Went Wrong!!!")
                        }
                        // Runs after the try so the progress indicator is hidden whether the
                        // response was shown or reported.
                        view.hideProgress()
                    }
                    // On a network or parsing failure, progress is hidden and the generic message
                    // is shown.
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })
    }

    override fun getStudents() {
        // Hands over the stored list directly, without a network call.
        view.getStudents(sharedPrefManager.studentList)
    }

    /**
     * The position must be a valid index into the stored list or this throws; the chosen student's
     * id, name, class, image, class type and base URL become the default student.
     */
    override fun setStudent(position: Int) {
        val studentList=sharedPrefManager.studentList
        sharedPrefManager.setDefaultStudent(studentList[position].id,studentList[position].name,
                studentList[position].current_class,studentList[position].img_url,
                studentList[position].class_type,studentList[position].base_url)
    }
}
