// Stand-in for the GDT SDK's error type (no registry serves it).
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
