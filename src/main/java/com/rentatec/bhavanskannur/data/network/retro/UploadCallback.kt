package com.rentatec.bhavanskannur.data.network.retro

import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Maps an upload's reply onto its page: progress hidden first, then the server's success or error
 * text (its message while signed in, its error otherwise).
 */
class UploadCallback(
    private val hideProgress: () -> Unit,
    private val showError: (String) -> Unit,
    private val showSuccess: (String) -> Unit
) : Callback<SuccessResponse> {

    override fun onResponse(call: Call<SuccessResponse>, response: Response<SuccessResponse>) {
        hideProgress()
        val body = response.body()
        when {
            // Retrofit gives no body for a non-2xx reply, so those replies land here.
            body == null -> showError("Server Error Please Try Again!!!")
            // Checked before login alone: a signed-in reply without success is an error that
            // carries its message.
            body.login && body.success -> showSuccess(body.message)
            body.login -> showError(body.message)
            else -> showError(body.error)
        }
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        hideProgress()
        showError("Server Error")
    }
}
