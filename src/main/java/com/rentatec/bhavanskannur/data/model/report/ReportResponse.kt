/*
 * Pairs a login flag with a mutable list of Report entries; equality stays by reference.
 */
package com.rentatec.bhavanskannur.data.model.report

import java.util.ArrayList

class ReportResponse(val login: Boolean, val report: ArrayList<Report>)
