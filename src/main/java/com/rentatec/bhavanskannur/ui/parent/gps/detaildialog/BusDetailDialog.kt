/*
 * Shows one bus's name, status, speed, route, driver and assistant in a full-width dialog, and
 * opens the phone dialer for the driver's or assistant's number. newInstance packs eight strings
 * into the arguments Bundle under the ARG_PARAM keys. onCreate reads them back into fields, and
 * onViewCreated calls setUp, which writes them into the layout's text views and wires the two call
 * buttons. The presenter is injected lazily, with this dialog as its view.
 */
package com.rentatec.bhavanskannur.ui.parent.gps.detaildialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.utils.showToast
import kotlinx.android.synthetic.main.dialog_detail_bus.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Bundle keys: newInstance writes each one and onCreate reads it back, so a key must stay the same
 * in both places.
 */
private const val ARG_PARAM1 = "bus_old"
private const val ARG_PARAM2 = "status"
private const val ARG_PARAM3 = "speed"
private const val ARG_PARAM4 = "route"
private const val ARG_PARAM5 = "driver"
private const val ARG_PARAM6 = "drivermob"
private const val ARG_PARAM7 = "asistence"
private const val ARG_PARAM8 = "asistencemob"

/**
 * A dialog showing the details of a bus, with buttons to call its driver and assistant.
 * Use the [BusDetailDialog.newInstance] factory method to
 * create an instance of this dialog.
 */
class BusDetailDialog : BaseDialogFragment<BusDetailContract.Presenter>(), BusDetailContract.View {
    /**
     * Filled from the arguments in onCreate; each field stays null if the Bundle lacks its key.
     */
    private var bus: String? = null
    private var status: String? = null
    private var speed: String? = null
    private var route: String? = null
    private var driver: String? = null
            private var driverMob: String? = null
    private var assistent: String? = null
            private var assistentMob: String? = null

    /**
     * Koin resolves the presenter on first access and passes this dialog as the definition
     * parameter.
     */
    override val presenter: BusDetailContract.Presenter by inject { parametersOf(this) }

    override fun closePage() {
        super.closePage()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dialog is set again to full screen width, with its height
        // following the content, whenever it returns to the foreground.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, for example when the dialog is built directly instead of through
        // newInstance, every field stays null.
        arguments?.let {
            bus = it.getString(ARG_PARAM1)
            status = it.getString(ARG_PARAM2)
            speed = it.getString(ARG_PARAM3)

            route = it.getString(ARG_PARAM4)
            driver = it.getString(ARG_PARAM5)
            driverMob = it.getString(ARG_PARAM6)
            assistent = it.getString(ARG_PARAM7)
            assistentMob = it.getString(ARG_PARAM8)

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_detail_bus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp needs the inflated view, because it looks up each widget through requireView.
        setUp()
    }

    override fun setUp() {

        var tvBus = requireView().tv_bus
        // For example, bus "12" shows as "Bus : 12".
        tvBus.text = "Bus : " + bus

        var tvStatus = requireView().tv_status
        tvStatus.text = status

        var tvSpeed = requireView().tv_speed
        // The raw string only gets a unit suffix, with no numeric parsing, so "40" becomes "40
        // km/h".
        tvSpeed.text = speed + " km/h"

        var tvRoute = requireView().tv_route
        tvRoute.text = route

        var tvDriver = requireView().tv_driver
        tvDriver.text = driver

        var tvDriverAssistant = requireView().tv_driver_assistant
        tvDriverAssistant.text = assistent

        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        requireView().call_driver.setOnClickListener {
            try {
                // An empty number shows a toast instead, and any exception thrown while starting
                // the dialer is caught and ignored.
                if (driverMob != ""){
                    val number = driverMob
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    // fromParts builds a tel: URI from the scheme and the number, so the number is
                    // not parsed as a full URI string.
                    callIntent.data = Uri.fromParts("tel", number, null)
                    context!!.startActivity(callIntent)
                }else requireView().tv_bus.showToast("Sorry, Contact Number Not Available")
            }catch (ex : Exception){
            }

        }
        // Same flow as the driver button, using the assistant's number.
        requireView().call_driver_assistant.setOnClickListener {
            try {
                if (assistentMob != ""){
                    val number = assistentMob
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.fromParts("tel", number, null)
                    context!!.startActivity(callIntent)
                }else  requireView().tv_bus.showToast("Sorry, Contact Number Not Available")
            }catch (ex : Exception) {
            }
        }

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this dialog using the provided parameters.
         *
         * @param bus Bus name.
         * @param status Bus status.
         * @param speed Bus speed in km/h.
         * @param route Route name.
         * @param driver Driver name.
         * @param driverMob Driver phone number.
         * @param assistent Assistant name.
         * @param assistantMob Assistant phone number.
         * @return A new instance of BusDetailDialog.
         */
        @JvmStatic
        fun newInstance(bus: String, status: String,
                        speed: String, route: String,
                        driver: String, driverMob: String,
                                                assistent: String,
                                                assistantMob: String) =
                BusDetailDialog().apply {
                    // Arguments in a Bundle are kept when the system recreates the fragment,
                    // unlike constructor parameters, so onCreate can restore the fields from them.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, bus)
                        putString(ARG_PARAM2, status)
                        putString(ARG_PARAM3, speed)
                        putString(ARG_PARAM4, route)
                        putString(ARG_PARAM5, driver)
                        putString(ARG_PARAM6, driverMob)
                        putString(ARG_PARAM7, assistent)
                                                putString(ARG_PARAM8, assistantMob)
                    }
                }
    }
}
