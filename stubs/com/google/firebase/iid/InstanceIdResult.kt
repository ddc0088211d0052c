// Stand-in for Firebase Instance ID, for this app: the push token of this install.
package com.google.firebase.iid

class InstanceIdResult internal constructor(val token: String)
