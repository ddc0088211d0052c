// Stand-in for Fast Android Networking's Priority, written for this app.
package com.androidnetworking.common

enum class Priority { MEDIUM }
