// Stands in for the Naver login SDK: the token and the last error of the last login.
package com.navercorp.nid

object NaverIdLoginSDK {
    @JvmStatic var accessToken: String? = null
    @JvmStatic var lastErrorCode = NidOAuthErrorCode("")
    @JvmStatic var lastErrorDescription: String? = null
}

class NidOAuthErrorCode(val code: String)
