// Stand-in for PayU Checkout Pro (billing), for this app: a payment mode for the checkout's ordering. It answers unpaid.
package com.payu.base.models

class PaymentMode
