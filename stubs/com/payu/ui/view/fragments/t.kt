// Stand-in for PayU Checkout Pro (billing), for this app: named by com.payu.ui.view.a's imports only.
package com.payu.ui.view.fragments

class t
